// Stand-in server for the app's remote APIs (cannot be had here): the courses area: the course
// home (banners, course categories, special topics), course lists and search, special topics and
// their courses, the experts strip, a course's details and lessons, enrolment and praise.
//
// Tables (rows made with State.insert):
//   "courses": commodityType (1 video, 2 text), commodityName, pic, sign, professorId,
//       professorName, viewCount, isVip (Boolean), topicId (a "lessonTopics" id), specialId (a
//       "specialTopics" id), details, teacherName, lessons (list of maps: lessonTopic, videoUrl,
//       shareUrl, content)
//   "lessonTopics": topicName, sort, icon          "banners": label, picUrl, linkUrl, eventId
//   "specialTopics": topicName, cover, summary, recommend (Boolean)
//   "professors": name, avatar, fansCount
//   "enrolments": userId, commodityId              "praises": userId, commodityId, action, desc
package com.standin.server;

import static com.standin.server.Envelope.obj;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseRoutes implements Routes {

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        // ParentsCourseBean.
        server.app("shengxueApi/openapp/commodity/index", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> topics = new ArrayList<>();
                for (Map<String, Object> topic : state.table("specialTopics")) {
                    topics.add(obj("id", topic.get("id"), "topicName", topic.get("topicName"), "cover", topic.get("cover")));
                }
                List<Object> banners = new ArrayList<>();
                for (Map<String, Object> banner : state.table("banners")) {
                    banners.add(obj("title", banner.get("label"), "image", banner.get("picUrl"), "link", banner.get("linkUrl"),
                            "eventId", banner.get("eventId")));
                }
                return obj("banners", banners, "lessonTopics", state.table("lessonTopics"),
                        "commodityTopicPageVOList", topics);
            }
        });

        // CourseTotalBean: the home tabs, the all-courses tabs and search; each filter only when sent
        // (topicId 0, the "全部" topic, filters nothing).
        server.app("shengxueApi/openapp/commodity/getIndexCommodityList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String name = r.str("commodityName");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> course : state.table("courses")) {
                    if (matches(course, "commodityType", r.str("commodityType"))
                            && ("0".equals(r.str("topicId")) || matches(course, "topicId", r.str("topicId")))
                            && matches(course, "professorId", r.str("professorId"))
                            && (name == null || name.isEmpty() || String.valueOf(course.get("commodityName")).contains(name))) {
                        rows.add(course);
                    }
                }
                return obj("list", listItems(page(rows, r)));
            }
        });

        // Body: a JSON list of course ids; answers [{id, commodityType}] for the known ones.
        server.app("shengxueApi/openapp/commodity/getBatchCommodityType", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> types = new ArrayList<>();
                if (r.json() != null && r.json().isJsonArray()) {
                    for (JsonElement id : r.json().getAsJsonArray()) {
                        Map<String, Object> course = find(state, "courses", id.getAsString());
                        if (course != null) {
                            types.add(obj("id", course.get("id"), "commodityType", course.get("commodityType")));
                        }
                    }
                }
                return types;
            }
        });

        // SpecialCourseBean: a page of special topics (recommend 1: only recommended ones).
        server.app("shengxueApi/openapp/getCommodityTopicPageList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> topic : state.table("specialTopics")) {
                    if (r.integer("recommend", 0) != 1 || Boolean.TRUE.equals(topic.get("recommend"))) {
                        rows.add(topic);
                    }
                }
                return obj("total", rows.size(), "list", specialItems(state, page(rows, r)));
            }
        });

        // SpecialCourseAllBean: the first page of topics and the experts strip.
        server.app("shengxueApi/openapp/getAllCommodityTopicPageList", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Map<String, Object>> rows = state.table("specialTopics");
                return obj("commodityTopicPageVOList", specialItems(state, rows.subList(0, Math.min(10, rows.size()))),
                        "professors", state.table("professors"));
            }
        });

        // ExpertExistBean: exist 1 when the expert is known.
        server.app("shengxueApi/agencyUser/exist", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return obj("exist", find(state, "professors", r.need("id")) != null ? 1 : 0);
            }
        });

        // SpecialDetialBean: a topic and a page of its courses of one commodityType.
        server.app("shengxueApi/openapp/getCommodityTopicDetail", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> topic = find(state, "specialTopics", r.need("id"));
                if (topic == null) {
                    throw new ApiError(ApiError.FAILED, "专题不存在");
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> course : state.table("courses")) {
                    if (String.valueOf(topic.get("id")).equals(String.valueOf(course.get("specialId")))
                            && matches(course, "commodityType", r.str("commodityType"))) {
                        rows.add(course);
                    }
                }
                return obj("topicName", topic.get("topicName"), "cover", topic.get("cover"), "summary", topic.get("summary"),
                        "commoditiesPage", obj("total", rows.size(), "list", listItems(page(rows, r))));
            }
        });

        // CourseDetailBean: onClick counts the caller's praises, totalEnroll all enrolments.
        server.app("shengxueApi/openapp/info", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> course = course(state, r.need("id"));
                User user = r.user();
                int praised = 0;
                for (Map<String, Object> praise : state.table("praises")) {
                    if (user != null && user.id == (Integer) praise.get("userId") && course.get("id").equals(praise.get("commodityId"))) {
                        praised++;
                    }
                }
                Object lessons = course.get("lessons");
                return obj("commodityInfoByCidVO", obj("id", course.get("id"), "commodityName", course.get("commodityName"),
                        "pic", course.get("pic"), "details", course.get("details"), "teacherName", course.get("teacherName"),
                        "totalEnroll", enrolled(state, course, null), "onClick", praised, "pics", course.get("pics")),
                        "lessonsVOList", lessons == null ? new ArrayList<Object>() : lessons);
            }
        });

        // EnrollBean: enrols the caller once.
        server.app("shengxueApi/openapp/commodity/signUp", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                Map<String, Object> course = course(state, r.need("id"));
                if (enrolled(state, course, user) == 0) {
                    state.insert("enrolments", obj("userId", user.id, "commodityId", course.get("id")));
                }
                return obj();
            }
        });

        // Boolean: keeps the caller's praise (action 0 or 1) with its feedback text.
        server.app("shengxueApi/openapp/research", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                Map<String, Object> course = course(state, r.need("commodityId"));
                state.insert("praises", obj("userId", user.id, "commodityId", course.get("id"),
                        "action", r.integer("action", 0), "desc", r.str("desc")));
                return true;
            }
        });
    }

    private static boolean matches(Map<String, Object> row, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || sameId(row.get(key), wanted);
    }

    private static boolean sameId(Object value, String wanted) {
        try {
            return value != null && (int) Double.parseDouble(String.valueOf(value)) == (int) Double.parseDouble(wanted);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static Map<String, Object> find(State state, String table, String id) {
        for (Map<String, Object> row : state.table(table)) {
            if (sameId(row.get("id"), id)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> course(State state, String id) throws ApiError {
        Map<String, Object> course = find(state, "courses", id);
        if (course == null) {
            throw new ApiError(ApiError.FAILED, "课程不存在");
        }
        return course;
    }

    /** Enrolments of the course, of the user only when one is given. */
    private static int enrolled(State state, Map<String, Object> course, User user) {
        int count = 0;
        for (Map<String, Object> row : state.table("enrolments")) {
            if (course.get("id").equals(row.get("commodityId")) && (user == null || row.get("userId").equals(user.id))) {
                count++;
            }
        }
        return count;
    }

    private static <T> List<T> page(List<T> rows, Request r) throws ApiError {
        int size = Math.max(1, r.integer("pageSize", 10));
        int from = Math.max(0, (r.integer("pageNo", 1) - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** CourseListBean fields of each course. */
    private static List<Object> listItems(List<Map<String, Object>> courses) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : courses) {
            items.add(obj("id", c.get("id"), "commodityType", c.get("commodityType"), "pic", c.get("pic"),
                    "commodityName", c.get("commodityName"), "sign", c.get("sign"), "professorId", c.get("professorId"),
                    "professorName", c.get("professorName"), "viewCount", c.get("viewCount"), "title", c.get("commodityName"),
                    "isVip", Boolean.TRUE.equals(c.get("isVip")), "pics", c.get("pics")));
        }
        return items;
    }

    /** SpecialCourseBean.ListBean fields, count = the topic's courses. */
    private static List<Object> specialItems(State state, List<Map<String, Object>> topics) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> topic : topics) {
            int count = 0;
            for (Map<String, Object> course : state.table("courses")) {
                if (topic.get("id").equals(course.get("specialId"))) {
                    count++;
                }
            }
            items.add(obj("id", topic.get("id"), "topicName", topic.get("topicName"), "cover", topic.get("cover"), "count", count));
        }
        return items;
    }
}
