// Stand-in server for the app's remote APIs (cannot be had here): universities (library pages with
// filters, batches, follows, details, score lines, majors, questions and answers, common questions)
// and information articles (sections' labels, articles by section, label and province).
package com.standin.server;

import static com.standin.server.Envelope.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Tables (rows are maps; a test seeds them through state().insert):
 * <ul>
 * <li>"academies": academyCode, academyName, icon, image, feature, ranking, arts, science, enroll,
 * province, level (school type: 综合, 理工...), attr (公办/民办), labels (List of feature ids),
 * batchs (List of batch ids), address, telephone, website, introduction, video, catalog.</li>
 * <li>"academyBatches": desc (the row's id is the batch id).</li>
 * <li>"academyFollows": userId, academyCode.</li>
 * <li>"userAreas": uid (the user's userVoId), area ("浙江,杭州").</li>
 * <li>"academyExaminees": academyCode, province, type, year, level, minScore, minRanking, numPlan,
 * numArchive.</li>
 * <li>"academyMajorExaminees": academyCode, province, level, type, year, majorName, minScore,
 * minRanking, number, maxScore, avgScore.</li>
 * <li>"academyMajors": academyCode, collegeName, majorName, majorCode, information, jyqj, kskc, pymb,
 * pyyq.</li>
 * <li>"academyQuestions": academyCode, userId, title, pictures, createTime.</li>
 * <li>"academyAnswers": questionId, userId, name, avatar, text, createTime.</li>
 * <li>"academyCommonAsks": academyCode, text.</li>
 * <li>"infoSections": sectionId, name.</li>
 * <li>"infoLabels": sectionId, labelName (the row's id is the label id).</li>
 * <li>"infoArticles": sectionId, labelIds (List), province (null or "全国": everywhere), title,
 * cover, viewCount, labelNameArr, adMaterials (ads: a List of adIconUrl/adName/hrefUrl maps).</li>
 * </ul>
 */
public class UniRoutes implements Routes {

    /** Follow state as the app reads it (type, followStatus): 0 followed, 1 not followed. */
    static final int FOLLOWED = 0;
    static final int NOT_FOLLOWED = 1;

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        server.app("shengxueApi/academyService/pageList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                JsonObject body = body(r);
                List<String> provinces = strings(body, "provinceIds");
                List<String> levels = strings(body, "levels");
                List<String> attrs = strings(body, "attrs");
                List<String> labels = strings(body, "labels");
                List<String> batchs = strings(body, "batchs");
                String name = r.str("academyName");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> row : state.table("academies")) {
                    if ((provinces.isEmpty() || provinces.contains(text(row.get("province"))))
                            && (levels.isEmpty() || levels.contains(text(row.get("level"))))
                            && (attrs.isEmpty() || attrs.contains(text(row.get("attr"))))
                            && (labels.isEmpty() || containsAll(row.get("labels"), labels))
                            && (batchs.isEmpty() || containsAny(row.get("batchs"), batchs))
                            && (name == null || text(row.get("academyName")).contains(name))) {
                        found.add(row);
                    }
                }
                if ("ranking".equals(r.str("sort"))) {
                    Collections.sort(found, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return Integer.compare(rank(a), rank(b));
                        }
                    });
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : page(found, r)) {
                    list.add(obj("id", row.get("id"), "academyCode", row.get("academyCode"),
                            "academyName", row.get("academyName"), "icon", row.get("icon"), "image", row.get("image"),
                            "feature", row.get("feature"), "ranking", row.get("ranking"), "arts", row.get("arts"),
                            "science", row.get("science"), "enroll", row.get("enroll"),
                            "type", followType(state, user.id, text(row.get("academyCode")))));
                }
                return obj("list", list);
            }
        });

        server.app("shengxueApi/academyService/getbatch", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : state.table("academyBatches")) {
                    list.add(obj("id", row.get("id"), "desc", row.get("desc")));
                }
                return list;
            }
        });

        server.app("thirdParty/user/getUserInfoById", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String uid = r.need("uid");
                for (Map<String, Object> row : state.table("userAreas")) {
                    if (uid.equals(text(row.get("uid")))) {
                        return obj("area", row.get("area"));
                    }
                }
                // A known user without an area has an empty one (the app then loads nationwide data).
                for (User user : state.users.values()) {
                    if (user.userVoId().equals(uid)) {
                        return obj("area", "");
                    }
                }
                throw new ApiError(ApiError.FAILED, "用户不存在");
            }
        });

        // action 1 follows, 0 unfollows.
        server.app("shengxueApi/academyService/followUser", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                String code = r.need("academyCode");
                academy(state, code);
                Map<String, Object> follow = follow(state, user.id, code);
                if (r.integer("action", -1) == 1) {
                    if (follow == null) {
                        state.insert("academyFollows", obj("userId", user.id, "academyCode", code));
                    }
                } else if (r.integer("action", -1) == 0) {
                    state.table("academyFollows").remove(follow);
                } else {
                    throw new ApiError(ApiError.FAILED, "参数错误 action");
                }
                return obj();
            }
        });

        server.app("shengxueApi/academyService/detail", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                Map<String, Object> row = academy(state, r.need("academyCode"));
                return obj("icon", row.get("icon"), "address", row.get("address"), "image", row.get("image"),
                        "feature", row.get("feature"), "website", row.get("website"),
                        "academyName", row.get("academyName"), "telephone", row.get("telephone"),
                        "followStatus", followType(state, user.id, text(row.get("academyCode"))));
            }
        });

        server.app("shengxueApi/academyService/profile", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> row = academy(state, r.need("academyCode"));
                return obj("introduction", row.get("introduction"), "video", row.get("video"),
                        "catalog", row.get("catalog"));
            }
        });

        server.app("shengxueApi/academyService/examinees", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : rows(state, "academyExaminees", r, "academyCode", "province", "type", "year")) {
                    list.add(obj("level", row.get("level"), "minScore", row.get("minScore"),
                            "minRanking", row.get("minRanking"), "numPlan", row.get("numPlan"),
                            "numArchive", row.get("numArchive")));
                }
                return list;
            }
        });

        server.app("shengxueApi/academyService/majorExaminees", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : rows(state, "academyMajorExaminees", r, "academyCode", "province", "level", "type", "year")) {
                    list.add(obj("majorName", row.get("majorName"), "minScore", row.get("minScore"),
                            "minRanking", row.get("minRanking"), "number", row.get("number"),
                            "maxScore", row.get("maxScore"), "avgScore", row.get("avgScore")));
                }
                return list;
            }
        });

        // Majors grouped by college, in the order the colleges first appear.
        server.app("shengxueApi/academyService/academyMajorInfos", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Map<String, Object>> colleges = new ArrayList<>();
                for (Map<String, Object> row : rows(state, "academyMajors", r, "academyCode")) {
                    Map<String, Object> college = null;
                    for (Map<String, Object> c : colleges) {
                        if (c.get("collegeName").equals(row.get("collegeName"))) {
                            college = c;
                        }
                    }
                    if (college == null) {
                        college = obj("collegeName", row.get("collegeName"), "academyMajorInfoVos", new ArrayList<Object>());
                        colleges.add(college);
                    }
                    @SuppressWarnings("unchecked")
                    List<Object> majors = (List<Object>) college.get("academyMajorInfoVos");
                    majors.add(obj("majorName", row.get("majorName")));
                }
                return colleges;
            }
        });

        // The app sends the major's name as majorCode.
        server.app("shengxueApi/academyService/getInformation", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String code = r.need("academyCode");
                String major = r.need("majorCode");
                for (Map<String, Object> row : state.table("academyMajors")) {
                    if (code.equals(text(row.get("academyCode")))
                            && (major.equals(text(row.get("majorName"))) || major.equals(text(row.get("majorCode"))))) {
                        return obj("majorName", row.get("majorName"), "information", row.get("information"),
                                "jyqj", row.get("jyqj"), "kskc", row.get("kskc"), "pymb", row.get("pymb"),
                                "pyyq", row.get("pyyq"));
                    }
                }
                throw new ApiError(ApiError.FAILED, "专业不存在");
            }
        });

        // Newest questions first, each with its asker and its answers.
        server.app("shengxueApi/answerService/questionAnswer", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Map<String, Object>> questions = new ArrayList<>(rows(state, "academyQuestions", r, "academyCode"));
                Collections.reverse(questions);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> q : page(questions, r)) {
                    User asker = state.users.get(q.get("userId"));
                    List<Object> answers = new ArrayList<>();
                    for (Map<String, Object> a : answers(state, q.get("id"))) {
                        answers.add(obj("name", a.get("name"), "avatar", a.get("avatar"), "text", a.get("text")));
                    }
                    list.add(obj("questionId", q.get("id"), "userId", q.get("userId"), "title", q.get("title"),
                            "createTime", q.get("createTime"), "answerVos", answers,
                            "author", asker == null ? null : obj("name", asker.nickName, "avatar", asker.avatar,
                                    "professionVo", obj("profession", asker.title == null ? "" : asker.title, "color", "#FFAD0D"))));
                }
                return obj("list", list);
            }
        });

        server.app("shengxueApi/answerService/getAnswerDetail", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                int questionId = r.integer("questionId", -1);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> a : answers(state, questionId)) {
                    list.add(obj("userId", a.get("userId"), "name", a.get("name"), "avatar", a.get("avatar"),
                            "text", a.get("text"), "createTime", a.get("createTime")));
                }
                return list;
            }
        });

        server.app("shengxueApi/answerService/quiz", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                String code = r.need("academyCode");
                academy(state, code);
                String text = r.need("text");
                JsonElement pictures = body(r).get("pictures");
                state.insert("academyQuestions", obj("academyCode", code, "userId", user.id, "title", text,
                        "pictures", pictures == null ? null : pictures.toString(),
                        "createTime", System.currentTimeMillis()));
                return obj();
            }
        });

        // The common questions' text (HTML) of one academy, or "" when it has none.
        server.app("shengxueApi/answerService/getCommonAnser", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                StringBuilder text = new StringBuilder();
                for (Map<String, Object> row : rows(state, "academyCommonAsks", r, "academyCode")) {
                    text.append(text(row.get("text")));
                }
                return text.toString();
            }
        });

        // ---- information articles ----

        // All articles (and ads), newest first.
        server.app("shengxueApi/information/topic/infoHomePageMoreByProvince", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Map<String, Object>> all = new ArrayList<>(state.table("infoArticles"));
                Collections.reverse(all);
                return topics(page(all, r));
            }
        });

        server.app("shengxueApi/information/topic/sectionTopicLabels", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                int sectionId = r.integer("id", -1);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : state.table("infoLabels")) {
                    if (Integer.valueOf(sectionId).equals(number(row.get("sectionId")))) {
                        list.add(obj("labelId", row.get("id"), "labelName", row.get("labelName")));
                    }
                }
                return list;
            }
        });

        // One section's articles, newest first, with the label when sent, for the province
        // (articles without a province, or for 全国, show everywhere).
        server.app("shengxueApi/information/topic/infosInSectionByProvince", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                int sectionId = r.integer("sectionId", -1);
                int labelId = r.integer("labelId", -1);
                String province = r.str("province");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> row : state.table("infoArticles")) {
                    Object where = row.get("province");
                    if (Integer.valueOf(sectionId).equals(number(row.get("sectionId")))
                            && (labelId == -1 || containsAll(row.get("labelIds"), Collections.singletonList(String.valueOf(labelId))))
                            && (where == null || "全国".equals(where) || "全国".equals(province) || where.equals(province))) {
                        found.add(row);
                    }
                }
                Collections.reverse(found);
                return obj("articleInfo", obj("data", topics(page(found, r))), "sectionInfo", obj("name", sectionName(state, sectionId)));
            }
        });
    }

    // ---- helpers ----

    private static JsonObject body(Request r) {
        JsonElement json = r.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A JSON array parameter as texts (numbers as integers), empty when absent. */
    private static List<String> strings(JsonObject body, String name) {
        List<String> out = new ArrayList<>();
        JsonElement value = body.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : (JsonArray) value) {
                out.add(text(e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsInt() : e.getAsString()));
            }
        }
        return out;
    }

    private static String text(Object value) {
        if (value instanceof Number) {
            return String.valueOf(((Number) value).intValue());
        }
        return value == null ? "" : value.toString();
    }

    private static Integer number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    private static boolean containsAll(Object have, List<String> wanted) {
        List<String> values = texts(have);
        return values.containsAll(wanted);
    }

    private static boolean containsAny(Object have, List<String> wanted) {
        List<String> values = texts(have);
        for (String w : wanted) {
            if (values.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(Object list) {
        List<String> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                out.add(text(o));
            }
        }
        return out;
    }

    /** Ranking 0 means no ranking: those go last. */
    private static int rank(Map<String, Object> row) {
        Integer ranking = number(row.get("ranking"));
        return ranking == null || ranking == 0 ? Integer.MAX_VALUE : ranking;
    }

    /** pageNo (from 1) and pageSize (default 15) over rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r) throws ApiError {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int pageSize = Math.max(1, r.integer("pageSize", 15));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    /** Rows of table whose given columns equal the request's parameters of the same names. */
    private static List<Map<String, Object>> rows(State state, String table, Request r, String... columns) throws ApiError {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : state.table(table)) {
            boolean match = true;
            for (String column : columns) {
                String wanted = r.str(column);
                if (wanted != null && !wanted.equals(text(row.get(column)))) {
                    match = false;
                }
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> academy(State state, String code) throws ApiError {
        for (Map<String, Object> row : state.table("academies")) {
            if (code.equals(text(row.get("academyCode")))) {
                return row;
            }
        }
        throw new ApiError(ApiError.FAILED, "院校不存在");
    }

    private static Map<String, Object> follow(State state, int userId, String code) {
        for (Map<String, Object> row : state.table("academyFollows")) {
            if (Integer.valueOf(userId).equals(row.get("userId")) && code.equals(row.get("academyCode"))) {
                return row;
            }
        }
        return null;
    }

    private static int followType(State state, int userId, String code) {
        return follow(state, userId, code) == null ? NOT_FOLLOWED : FOLLOWED;
    }

    private static List<Map<String, Object>> answers(State state, Object questionId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : state.table("academyAnswers")) {
            if (text(questionId).equals(text(a.get("questionId")))) {
                out.add(a);
            }
        }
        return out;
    }

    private static List<Object> topics(List<Map<String, Object>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean ad = row.get("adMaterials") != null;
            list.add(obj("id", row.get("id"), "title", row.get("title"), "cover", row.get("cover"),
                    "viewCount", row.get("viewCount"), "labelNameArr", row.get("labelNameArr"),
                    "adMaterials", row.get("adMaterials"), "isAd", ad ? 1 : 0));
        }
        return list;
    }

    private static String sectionName(State state, int sectionId) {
        for (Map<String, Object> row : state.table("infoSections")) {
            if (Integer.valueOf(sectionId).equals(number(row.get("sectionId")))) {
                return text(row.get("name"));
            }
        }
        return null;
    }
}
