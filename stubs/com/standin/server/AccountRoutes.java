// Stand-in server for the app's remote APIs (cannot be had here): app start and login area:
// SMS codes, login, register, passwords, logout, own profile, VIP state, global links, update
// check and the unread count.
package com.standin.server;

import static com.standin.server.Envelope.obj;

import java.util.ArrayList;
import java.util.Map;

public class AccountRoutes implements Routes {

    /** codeType values the app sends with sendMessageCode. */
    static final int CODE_LOGIN = 1;
    static final int CODE_REGISTER = 2;
    static final int CODE_FORGET_PASSWORD = 3;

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
                state.issueCode(phone, codeType, r.integer("codeLength", 6));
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
                        throw new ApiError(ApiError.FAILED, "该手机号未注册");
                    }
                } else if (user == null || !user.password.equals(server.password(credentials, r.str("loginTime")))) {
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

        // Query string: mobile, newPassword = RSA.encode(password). No code comes with it, so
        // only the logged-in owner of that mobile may do it.
        server.app("shengxueApi/identity/resetPassword", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                if (!user.phone.equals(r.need("mobile"))) {
                    throw new ApiError(ApiError.FAILED, "手机号与当前账号不符");
                }
                user.password = server.password(r.need("newPassword"), null);
                return obj();
            }
        });

        // credentials = RSA.encode(modifyTime + old), password = RSA.encode(modifyTime + new).
        server.app("shengxueApi/identity/modifyPassword", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                String time = r.str("modifyTime");
                if (!user.password.equals(server.password(r.need("credentials"), time))) {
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
                    grades.add(obj("gradeId", grade.get("id"), "gradeName", grade.get("name")));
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
}
