// Stand-in server for the app's remote APIs (cannot be had here): user centre area: the "me"
// service menu, VIP perks, profile edits and avatar upload, followed experts and schools, school
// messages, tool results, feedback and the children bound to an account.
package com.standin.server;

import static com.standin.server.Envelope.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables (rows made with State.insert):
 * <ul>
 * <li>"serviceMenus": module ("me"...), name, url, module_type, event_id, icon_url, is_vip, is_info.</li>
 * <li>"vipPerks": name (the row's id is the perk id the app asks with isContainsId).</li>
 * <li>"experts", "expertFollows" (userId, expertId): as the experts area keeps them.</li>
 * <li>"academies", "academyFollows" (userId, academyCode): as the universities area keeps them.</li>
 * <li>"schoolMessages": userId, academyName, title, createTime.</li>
 * <li>"toolResults": userId, title, fallBack.</li>
 * <li>"feedbacks": userId, description, device.</li>
 * <li>"grades" (name) and "schools" (schoolName, areaId): as the login area keeps them (it answers
 * getGradeList; "areas": id, lable, parentId). "children": userId, childName, childMobile, childSex, childClass,
 * gradeId, schoolId, schoolName, provinceId, cityId, areaId.</li>
 * </ul>
 */
public class UserRoutes implements Routes {

    /** How many children one account may bind. */
    static final int MAX_CHILDREN = 10;

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        // Bare JSON list (no envelope), the rows of the module in their stored order.
        server.route("GET", "api/menu/service", Envelope.RAW, new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String module = r.need("module");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : state.table("serviceMenus")) {
                    if (module.equals(row.get("module"))) {
                        list.add(row);
                    }
                }
                return list;
            }
        });

        // VipPerBean: the perks come with a VIP account only.
        server.app("shengxueApi/appUserInfoService/getAstrict", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Object> list = new ArrayList<>();
                if (user.vip) {
                    for (Map<String, Object> perk : state.table("vipPerks")) {
                        list.add(obj("id", perk.get("id"), "name", perk.get("name")));
                    }
                }
                return list;
            }
        });

        // HeadImgModel: one URL per uploaded file.
        server.app("tools/oss/upload", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                r.requireUser();
                if (r.files().isEmpty()) {
                    throw new ApiError(ApiError.FAILED, "没有文件");
                }
                List<Object> urls = new ArrayList<>();
                for (Request.Part part : r.files()) {
                    Map<String, Object> upload = state.insert("uploads", obj("name", part.filename, "data", part.data));
                    urls.add(server.getBaseUrl() + "files/" + upload.get("id") + "/" + part.filename);
                }
                return obj("picUrlList", urls);
            }
        });

        // FollowProfessorBean: the experts the user follows, a page of them.
        server.app("shengxueApi/userFollow/person/followProfessorList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Map<String, Object>> followed = new ArrayList<>();
                for (Map<String, Object> follow : state.table("expertFollows")) {
                    if (Integer.valueOf(user.id).equals(follow.get("userId"))) {
                        Map<String, Object> expert = byId(state.table("experts"), follow.get("expertId"));
                        if (expert != null) {
                            followed.add(expert);
                        }
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> expert : page(followed, r)) {
                    list.add(ExpertsRoutes.expertVo(state, expert, user));
                }
                return obj("professorList", list);
            }
        });

        // FollowSchoolBean: the schools the user follows, a page of them.
        server.app("shengxueApi/userFollow/followList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Map<String, Object>> followed = new ArrayList<>();
                for (Map<String, Object> follow : state.table("academyFollows")) {
                    if (Integer.valueOf(user.id).equals(follow.get("userId"))) {
                        for (Map<String, Object> academy : state.table("academies")) {
                            if (String.valueOf(follow.get("academyCode")).equals(String.valueOf(academy.get("academyCode")))) {
                                followed.add(academy);
                            }
                        }
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> academy : page(followed, r)) {
                    list.add(obj("academyCode", academy.get("academyCode"), "academyName", academy.get("academyName"),
                            "feature", academy.get("feature"), "icon", academy.get("icon"),
                            "image", academy.get("image"), "followStatus", UniRoutes.FOLLOWED));
                }
                return obj("list", list);
            }
        });

        // MyNewsFragmentListBean: the user's school messages, newest first.
        server.app("shengxueApi/mine/messageList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> message : state.table("schoolMessages")) {
                    if (Integer.valueOf(user.id).equals(message.get("userId"))) {
                        mine.add(0, message);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> message : page(mine, r)) {
                    list.add(obj("id", message.get("id"), "academyName", message.get("academyName"),
                            "title", message.get("title"), "createTime", message.get("createTime")));
                }
                return obj("list", list);
            }
        });

        // MyTestModule: the user's tool results, newest first.
        server.app("shengxueApi/tool/toolFeedBackList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> result : state.table("toolResults")) {
                    if (Integer.valueOf(user.id).equals(result.get("userId"))) {
                        mine.add(0, result);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> result : page(mine, r)) {
                    list.add(obj("title", result.get("title"), "fallBack", result.get("fallBack")));
                }
                return obj("list", list);
            }
        });

        server.app("shengxueApi/feedbackService/addFeedback", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                state.insert("feedbacks", obj("userId", user.id, "description", r.need("description"),
                        "device", r.str("device")));
                return obj();
            }
        });

        // ---- children bound to the account ----

        server.app("shengxueApi/relMobileService/queryRelMobile", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> child : state.table("children")) {
                    if (Integer.valueOf(user.id).equals(child.get("userId"))) {
                        list.add(obj("id", child.get("id"), "childName", child.get("childName"),
                                "school", child.get("schoolName")));
                    }
                }
                return list;
            }
        });

        server.app("shengxueApi/relMobileService/queryRelChildById", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> child = ownChild(state, r);
                Map<String, Object> grade = byId(state.table("grades"), child.get("gradeId"));
                Map<String, Object> info = new java.util.LinkedHashMap<>(child);
                info.remove("userId");
                info.put("gradeName", grade == null ? null : grade.get("name"));
                info.put("school", obj("schoolId", child.get("schoolId"), "schoolName", child.get("schoolName")));
                info.put("grade", obj("gradeId", child.get("gradeId"), "gradeName", info.get("gradeName")));
                // ChildInfo.area: the county the child's school is in, its city and province.
                Map<String, Object> county = byId(state.table("areas"), child.get("areaId"));
                Map<String, Object> city = county == null ? null : byId(state.table("areas"), county.get("parentId"));
                Map<String, Object> province = city == null ? null : byId(state.table("areas"), city.get("parentId"));
                info.put("area", obj("areaId", child.get("areaId"),
                        "cityId", city == null ? 0 : city.get("id"), "provinceId", province == null ? 0 : province.get("id"),
                        "areaName", province == null ? null : province.get("lable") + "," + city.get("lable") + "," + county.get("lable")));
                return info;
            }
        });

        server.app("shengxueApi/relMobileService/delRelMobile", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                state.table("children").remove(ownChild(state, r));
                return obj();
            }
        });

        server.app("shengxueApi/relMobileService/addRelMobile", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                int count = 0;
                for (Map<String, Object> child : state.table("children")) {
                    if (Integer.valueOf(user.id).equals(child.get("userId"))) {
                        count++;
                    }
                }
                if (count >= MAX_CHILDREN) {
                    throw new ApiError(ApiError.FAILED, "最多绑定" + MAX_CHILDREN + "个孩子");
                }
                Map<String, Object> child = obj("userId", user.id);
                fillChild(state, child, r);
                state.insert("children", child);
                return obj();
            }
        });

        server.app("shengxueApi/relMobileService/editRelMobile", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                fillChild(state, ownChild(state, r), r);
                return obj();
            }
        });
    }

    private static void fillChild(State state, Map<String, Object> child, Request r) throws ApiError {
        child.put("childName", r.need("childName"));
        child.put("childMobile", r.str("childMobile"));
        child.put("childSex", r.integer("childSex", 0));
        child.put("childClass", r.str("childClass"));
        child.put("gradeId", r.integer("gradeId", 0));
        child.put("schoolId", r.integer("schoolId", 0));
        child.put("areaId", r.integer("areaId", 0));
        Map<String, Object> school = byId(state.table("schools"), child.get("schoolId"));
        child.put("schoolName", school == null ? null : school.get("schoolName"));
    }

    /** The child the "id" parameter names, if it belongs to the logged-in user. */
    private static Map<String, Object> ownChild(State state, Request r) throws ApiError {
        User user = r.requireUser();
        Map<String, Object> child = byId(state.table("children"), r.integer("id", 0));
        if (child == null || !Integer.valueOf(user.id).equals(child.get("userId"))) {
            throw new ApiError(ApiError.FAILED, "孩子信息不存在");
        }
        return child;
    }

    static Map<String, Object> byId(List<Map<String, Object>> rows, Object id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    /** pageNo (from 1) and pageSize (default 10) of the rows. */
    static <T> List<T> page(List<T> rows, Request r) throws ApiError {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int pageSize = Math.max(1, r.integer("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }
}
