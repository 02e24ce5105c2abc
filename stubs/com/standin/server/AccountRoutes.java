// Stand-in server for the app's remote APIs (cannot be had here): app start and login area:
// SMS codes, login (a code login signs an unknown phone up), register, passwords, logout, own
// profile, VIP state, global links, update check and the unread count; WeChat/QQ sign-in
// (accredit) and binding; the area, school and grade lists the profile screens pick from (tables
// "areas": id, lable, parentId (0 for a province); "schools": id, schoolName, areaId; "grades":
// id, name).
package com.standin.server;

import static com.standin.server.Envelope.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountRoutes implements Routes {

    /** codeType values the app sends with sendMessageCode. */
    static final int CODE_LOGIN = 1;
    static final int CODE_REGISTER = 2;
    static final int CODE_FORGET_PASSWORD = 3;

    /** The code WechatLoginPresenter reads as "this WeChat/QQ account has no account here yet". */
    static final int NOT_REGISTERED = 11000215;

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        server.app("shengxueApi/identity/sendMessageCode", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String phone = r.need("mobile");
                int codeType = r.integer("codeType", CODE_LOGIN);
                User user = state.userByPhone(phone);
                if (codeType == CODE_REGISTER && user != null) {
                    throw new ApiError(ApiError.FAILED, "该手机号已注册");
                }
                if (codeType == CODE_FORGET_PASSWORD && user == null) {
                    throw new ApiError(ApiError.FAILED, "该手机号未注册");
                }
                state.issueCode(phone, codeType, r.integer("codeLength", 4));
                return obj();
            }
        });

        // verifyType 1: credentials = RSA.encode(loginTime + password); 2: credentials = SMS code.
        server.app("shengxueApi/identity/login", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String phone = r.need("account");
                String credentials = r.need("credentials");
                User user = state.userByPhone(phone);
                if (r.integer("verifyType", 1) == 2) {
                    if (!state.useCode(phone, CODE_LOGIN, credentials)) {
                        throw new ApiError(ApiError.FAILED, "验证码错误");
                    }
                    if (user == null) {
                        // A code login is the sign-up: the new account has no name and no area
                        // yet, and no password.
                        user = state.addUser(phone, null);
                        user.name = "";
                    }
                } else if (user == null || user.password == null || !user.password.equals(server.password(credentials, r.str("loginTime")))) {
                    throw new ApiError(ApiError.FAILED, "账号或密码错误");
                }
                return obj("userId", user.id, "id", user.id, "accessToken", state.newSession(user),
                        "name", user.name, "account", user.phone, "userType", user.userType,
                        "userVoId", user.userVoId(), "isBinding", 0, "tags", new ArrayList<String>(),
                        "headImage", user.avatar);
            }
        });

        server.app("shengxueApi/identity/logout", new Handler() {
            @Override
            public Object handle(Request r) {
                state.sessions.remove(r.token());
                return obj();
            }
        });

        server.mall("api/user/logout", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String userVoId = r.need("sx_uid");
                for (User user : state.users.values()) {
                    if (user.userVoId().equals(userVoId)) {
                        return obj();
                    }
                }
                throw new ApiError(ApiError.FAILED, "用户不存在");
            }
        });

        server.app("shengxueApi/identity/register", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String phone = r.need("account");
                if (state.userByPhone(phone) != null) {
                    throw new ApiError(ApiError.FAILED, "该手机号已注册");
                }
                String password = server.password(r.need("password"), r.str("registerTime"));
                if (!state.useCode(phone, CODE_REGISTER, r.str("credentials"))) {
                    throw new ApiError(ApiError.FAILED, "验证码错误");
                }
                User user = state.addUser(phone, password);
                user.userType = r.integer("userType", 0);
                user.provinceId = r.integer("provinceId", 0);
                user.cityId = r.integer("cityId", 0);
                user.areaId = r.integer("areaId", 0);
                user.schoolId = r.integer("schoolId", 0);
                user.gradeId = r.integer("gradeId", 0);
                user.name = r.str("name");
                user.className = r.str("className");
                describePlace(state, user);
                Map<String, Object> school = row(state, "schools", user.schoolId);
                user.title = school == null ? null : (String) school.get("schoolName");
                return obj();
            }
        });

        // credentials = SMS code (codeType 3), password = RSA.encode(forgetTime + password).
        server.app("shengxueApi/identity/forgetPassword", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String phone = r.need("account");
                User user = state.userByPhone(phone);
                if (user == null) {
                    throw new ApiError(ApiError.FAILED, "该手机号未注册");
                }
                String password = server.password(r.need("password"), r.str("forgetTime"));
                if (!state.useCode(phone, CODE_FORGET_PASSWORD, r.str("credentials"))) {
                    throw new ApiError(ApiError.FAILED, "验证码错误");
                }
                user.password = password;
                return obj();
            }
        });

        // JSON body: mobile, newPassword = RSA.encode(password); the URL's query string is not
        // read. No code comes with it, so only the logged-in owner of that mobile may do it.
        server.app("shengxueApi/identity/resetPassword", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                Map<?, ?> body = r.body(Map.class);
                if (body == null || !user.phone.equals(body.get("mobile"))) {
                    throw new ApiError(ApiError.FAILED, "手机号与当前账号不符");
                }
                user.password = server.password((String) body.get("newPassword"), null);
                return obj();
            }
        });

        // credentials = RSA.encode(modifyTime + old), password = RSA.encode(modifyTime + new).
        server.app("shengxueApi/identity/modifyPassword", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                String time = r.str("modifyTime");
                if (user.password == null || !user.password.equals(server.password(r.need("credentials"), time))) {
                    throw new ApiError(ApiError.FAILED, "原密码错误");
                }
                user.password = server.password(r.need("password"), time);
                return obj();
            }
        });

        // Read as MyPersonalInfo and as PersonalEditInfos.
        server.app("shengxueApi/users/myPersonalInfo", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                // PersonalEditInfos.list: the grades the edit screen names the user's grade from.
                ArrayList<Object> grades = new ArrayList<>();
                for (Map<String, Object> grade : state.table("grades")) {
                    grades.add(obj("id", grade.get("id"), "name", grade.get("name")));
                }
                return obj("userId", user.id, "name", user.name, "nickName", user.nickName,
                        "avatar", user.avatar, "sex", user.sex, "userType", user.userType,
                        "gradeId", user.gradeId, "className", user.className, "labels", user.labels,
                        "title", user.title, "intro", user.intro, "profession", false, "list", grades);
            }
        });

        // UserCenterModel.
        server.app("shengxueApi/users/mySimpleInfo", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                return obj("avatar", user.avatar, "nickName", user.nickName, "hasProfession", false,
                        "userType", user.userType);
            }
        });

        // VipBean: unpaid unless a test set the user's VIP state.
        server.app("shengxueApi/appUserInfoService/myVip", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                return obj("isVIP", user.vip, "grade", user.vip ? 1 : 0);
            }
        });

        server.app("shengxueApi/appGlobal/getGlobalLinks", new Handler() {
            @Override
            public Object handle(Request r) {
                return state.links;
            }
        });

        // CheckUpdateModel: an update only when an apk is published that is newer than the
        // client's versionCode (when the client sends one).
        server.app("shengxueApi/autoUpdateService/apk/checkUpdate", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> release = state.release;
                if (release == null) {
                    return obj("update", false);
                }
                int clientVersion = r.integer("versionCode", -1);
                boolean newer = clientVersion < 0 || ((Number) release.get("versionCode")).intValue() > clientVersion;
                return newer ? obj("update", true, "minForceUpdate", release.get("minForceUpdate"),
                        "newVersion", release.get("newVersion"), "apkUrl", release.get("apkUrl"),
                        "updateLog", release.get("updateLog"), "targetSize", release.get("targetSize"))
                        : obj("update", false);
            }
        });

        // WechatAuthLoginBean for the account bound to this WeChat unionid or QQ openid.
        server.app("shengxueApi/identity/accredit", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = userByThirdParty(state, r.need("unionId"));
                if (user == null) {
                    throw new ApiError(NOT_REGISTERED, "该账号尚未注册");
                }
                return obj("userId", user.id, "name", user.name, "account", user.phone,
                        "userVoId", user.userVoId(), "accessToken", state.newSession(user),
                        "userType", user.userType, "tags", new ArrayList<String>());
            }
        });

        // BindWechatBean: uid is the user's userVoId; only its own session may ask.
        server.app("thirdParty/isBoolen", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = ownUser(r);
                return obj("isBinding", user.unionId == null ? 0 : 1, "isBindingQQ", user.qqOpenId == null ? 0 : 1);
            }
        });

        server.app("thirdParty/userBinding", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = ownUser(r);
                String unionId = r.need("unionId");
                User holder = userByThirdParty(state, unionId);
                if (holder != null && holder != user) {
                    throw new ApiError(ApiError.FAILED, "该微信已绑定其他账号");
                }
                user.unionId = unionId;
                return obj();
            }
        });

        server.app("thirdParty/userUnbind", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = ownUser(r);
                if (user.unionId == null) {
                    throw new ApiError(ApiError.FAILED, "未绑定微信");
                }
                user.unionId = null;
                return obj();
            }
        });

        server.app("thirdParty/userBindingQQ", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = ownUser(r);
                String openId = r.need("unionId");
                User holder = userByThirdParty(state, openId);
                if (holder != null && holder != user) {
                    throw new ApiError(ApiError.FAILED, "该QQ已绑定其他账号");
                }
                user.qqOpenId = openId;
                return obj();
            }
        });

        server.app("thirdParty/userUnbindQQ", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = ownUser(r);
                if (user.qqOpenId == null) {
                    throw new ApiError(ApiError.FAILED, "未绑定QQ");
                }
                user.qqOpenId = null;
                return obj();
            }
        });

        // ProvinceCityBean tree (province > city > area) from the "areas" rows.
        server.app("shengxueApi/area/getCascadeArea", new Handler() {
            @Override
            public Object handle(Request r) {
                return areaChildren(state, 0, 3);
            }
        });

        // SchoolBean list of the area.
        server.app("shengxueApi/area/getSchoolsById/{areaId}", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                int areaId = r.integer("areaId", 0);
                List<Object> schools = new ArrayList<>();
                for (Map<String, Object> school : state.table("schools")) {
                    if (Integer.valueOf(areaId).equals(school.get("areaId"))) {
                        schools.add(obj("schoolId", school.get("id"), "schoolName", school.get("schoolName")));
                    }
                }
                return schools;
            }
        });

        // ChildGradeBean list.
        server.app("shengxueApi/relMobileService/getGradeList", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> grades = new ArrayList<>();
                for (Map<String, Object> grade : state.table("grades")) {
                    grades.add(obj("id", grade.get("id"), "name", grade.get("name")));
                }
                return grades;
            }
        });

        // Own profile: PerfectInformationActivity's map (areaId, schoolId, gradeId, className) and
        // the user centre's PersonalEditInfos or map of changed fields.
        server.app("shengxueApi/users/modifyPersonalInfo", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                String nickName = r.str("nickName");
                String name = r.str("name");
                if ((nickName != null && nickName.length() > 20) || (name != null && name.length() > 20)) {
                    throw new ApiError(ApiError.FAILED, "昵称或姓名不能超过20个字");
                }
                if (r.str("areaId") != null) {
                    Map<String, Object> area = row(state, "areas", r.integer("areaId", 0));
                    Map<String, Object> city = area == null ? null : row(state, "areas", (Integer) area.get("parentId"));
                    if (city == null) {
                        throw new ApiError(ApiError.FAILED, "区域不存在");
                    }
                    user.areaId = (Integer) area.get("id");
                    user.cityId = (Integer) city.get("id");
                    user.provinceId = (Integer) city.get("parentId");
                    describePlace(state, user);
                }
                if (r.str("schoolId") != null) {
                    Map<String, Object> school = row(state, "schools", r.integer("schoolId", 0));
                    if (school == null || !Integer.valueOf(user.areaId).equals(school.get("areaId"))) {
                        throw new ApiError(ApiError.FAILED, "学校不存在");
                    }
                    user.schoolId = (Integer) school.get("id");
                    user.title = (String) school.get("schoolName");
                }
                if (nickName != null) {
                    user.nickName = nickName;
                }
                if (name != null) {
                    user.name = name;
                }
                if (r.str("avatar") != null) {
                    user.avatar = r.str("avatar");
                }
                if (r.str("sex") != null) {
                    user.sex = r.integer("sex", user.sex);
                }
                if (r.str("gradeId") != null) {
                    user.gradeId = r.integer("gradeId", 0);
                }
                if (r.str("className") != null) {
                    user.className = r.str("className");
                }
                if (r.str("title") != null) {
                    user.title = r.str("title");
                }
                if (r.str("intro") != null) {
                    user.intro = r.str("intro");
                }
                return obj();
            }
        });

        // UnReadMessageBean: the user's unread rows of the "notices" table.
        server.app("shengxueApi/moments/notify/getUnReadNum", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                int unread = 0;
                for (Map<String, Object> notice : state.table("notices")) {
                    if (Integer.valueOf(user.id).equals(notice.get("userId")) && !Boolean.TRUE.equals(notice.get("read"))) {
                        unread++;
                    }
                }
                return obj("unReadNum", unread);
            }
        });
    }

    /** The account whose WeChat unionid or QQ openid this is, or null. */
    static User userByThirdParty(State state, String id) {
        for (User user : state.users.values()) {
            if (id.equals(user.unionId) || id.equals(user.qqOpenId)) {
                return user;
            }
        }
        return null;
    }

    /** The logged-in user, who must be the one the "uid" (userVoId) parameter names. */
    static User ownUser(Request r) throws ApiError {
        User user = r.requireUser();
        if (!user.userVoId().equals(r.need("uid"))) {
            throw new ApiError(ApiError.FAILED, "账号不符");
        }
        return user;
    }

    static Map<String, Object> row(State state, String table, Integer id) {
        for (Map<String, Object> row : state.table(table)) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** Areas under parentId as {id, lable, list}, levels deep. */
    static List<Object> areaChildren(State state, int parentId, int levels) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> area : state.table("areas")) {
            if (Integer.valueOf(parentId).equals(area.get("parentId"))) {
                int id = (Integer) area.get("id");
                list.add(levels > 1 ? obj("id", id, "lable", area.get("lable"), "list", areaChildren(state, id, levels - 1))
                        : obj("id", id, "lable", area.get("lable")));
            }
        }
        return list;
    }

    /** myPersonalInfo's labels, "province,city,area", from the user's area ids (unset without). */
    static void describePlace(State state, User user) {
        Map<String, Object> province = row(state, "areas", user.provinceId);
        Map<String, Object> city = row(state, "areas", user.cityId);
        Map<String, Object> area = row(state, "areas", user.areaId);
        user.labels = province == null ? null : province.get("lable")
                + (city == null ? "" : "," + city.get("lable")) + (area == null ? "" : "," + area.get("lable"));
    }
}
