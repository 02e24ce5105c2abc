// Stand-in server for the app's remote APIs (cannot be had here): the parents circle
// (ZmTeacherApiService): sections, topics, pictures, replies, likes, collections, follows, hidden
// topics, reports, shares, notices, personal pages and the community profile, all kept in
// State's tables.
package com.standin.server;

import static com.standin.server.Envelope.obj;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CircleRoutes implements Routes {

    static final String SECTIONS = "circle_sections";
    static final String TOPICS = "circle_topics";
    static final String REPLIES = "circle_replies";
    /** kind ("topic"/"reply"), targetId, userId */
    static final String LIKES = "circle_likes";
    static final String COLLECTS = "circle_collects";
    /** userId follows toUserId */
    static final String FOLLOWS = "circle_follows";
    /** userId hid topicId */
    static final String HIDDEN = "circle_hidden";
    static final String REPORTS = "circle_reports";
    static final String SHARES = "circle_shares";
    /** userId: users who may delete, promote, recommend and forbid */
    static final String ADMINS = "circle_admins";
    /** userId: the experts agencyUser/exist knows */
    static final String EXPERTS = "circle_experts";
    static final String NOTICES = "notices";

    /** getInformList: the reasons a topic can be reported for. */
    static final String[] REPORT_REASONS = {"广告营销", "色情低俗", "人身攻击", "虚假信息", "其他"};

    private static final String UPLOAD_PREFIX = "circle/pictures/";

    // ---- seeding, for tests ----

    /** Adds a section (sectionType 1) and returns its id. */
    public static int addSection(StandInServer server, String name) {
        synchronized (server.state()) {
            return (Integer) server.state().insert(SECTIONS, obj("name", name, "type", 1)).get("id");
        }
    }

    /** Adds a topic written by authorId in sectionId and returns its id. */
    public static int addTopic(StandInServer server, int authorId, int sectionId, String title, String content) {
        synchronized (server.state()) {
            return (Integer) newTopic(server.state(), authorId, sectionId, title, content, new ArrayList<String>()).get("id");
        }
    }

    /** userId answers the topic (a first-level reply, with its notice to the author); returns the reply's id. */
    public static int addReply(StandInServer server, int userId, int topicId, String content) {
        synchronized (server.state()) {
            State state = server.state();
            Map<String, Object> t = find(state, TOPICS, topicId);
            Map<String, Object> row = state.insert(REPLIES, obj("topicId", topicId, "userId", userId, "level", 1,
                    "content", content, "time", System.currentTimeMillis(), "floor", nextFloor(state, t)));
            notice(state, (Integer) t.get("authorId"), state.users.get(userId), 1, 2, content, (String) t.get("content"), topicId);
            return (Integer) row.get("id");
        }
    }

    /** userId follows toUserId (with its notice to toUserId). */
    public static void addFollow(StandInServer server, int userId, int toUserId) {
        synchronized (server.state()) {
            server.state().insert(FOLLOWS, obj("userId", userId, "toUserId", toUserId));
            notice(server.state(), toUserId, server.state().users.get(userId), 2, 1, "关注了你", null, null);
        }
    }

    /** Lets userId delete, promote, recommend and forbid. */
    public static void addAdmin(StandInServer server, int userId) {
        synchronized (server.state()) {
            server.state().insert(ADMINS, obj("userId", userId));
        }
    }

    // ---- routes ----

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        server.circle("shengxueApi/moments/open/querySections", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> sections = new ArrayList<>();
                for (Map<String, Object> s : state.table(SECTIONS)) {
                    sections.add(obj("sectionId", s.get("id"), "sectionName", s.get("name"), "sectionType", s.get("type")));
                }
                return obj("sectionVoList", sections);
            }
        });

        // sectionType 1 with sectionId 0: all; sectionType 2: sectionId 2 the top, 3 the essential topics.
        server.circle("shengxueApi/moments/open/queryTopicsBySection", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.user();
                int type = r.integer("sectionType", 1);
                int sectionId = r.integer("sectionId", 0);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : visibleTopics(state, me)) {
                    if (type == 2 && sectionId == 2 ? isSet(t, "isTop")
                            : type == 2 && sectionId == 3 ? isSet(t, "isEssential")
                            : sectionId == 0 || t.get("sectionId").equals(sectionId)) {
                        rows.add(t);
                    }
                }
                Map<String, Object> page = topicPage(state, me, rows, r.integer("startIndex", 0), r.integer("pageSize", 10));
                page.put("isAdmin", me != null && isAdmin(state, me.id) ? 1 : 0);
                return page;
            }
        });

        server.circle("shengxueApi/moments/topic/getFollowTopics", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : visibleTopics(state, me)) {
                    if (follows(state, me.id, (Integer) t.get("authorId"))) {
                        rows.add(t);
                    }
                }
                return topicPage(state, me, rows, r.integer("startIndex", 0), r.integer("pageSize", 10));
            }
        });

        server.circle("shengxueApi/moments/open/checkTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return obj("existTopic", find(state, TOPICS, r.integer("topicId", 0)) != null ? 1 : 0);
            }
        });

        server.circle("shengxueApi/moments/open/topic/searchPageByType", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.user();
                String word = r.str("searchWord") == null ? "" : r.str("searchWord");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : visibleTopics(state, me)) {
                    if (String.valueOf(t.get("title")).contains(word) || String.valueOf(t.get("content")).contains(word)) {
                        rows.add(t);
                    }
                }
                return topicPage(state, me, rows, r.integer("startIndex", 0), r.integer("pageSize", 10));
            }
        });

        server.circle("shengxueApi/moments/topic/add", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                if (isForbidden(state, me.id)) {
                    throw new ApiError(ApiError.FAILED, "您已被禁言");
                }
                String content = r.need("content");
                int sectionId = r.integer("selectionId", 0);
                if (find(state, SECTIONS, sectionId) == null) {
                    throw new ApiError(ApiError.FAILED, "版块不存在");
                }
                if (content.length() < 15 || content.length() > 4000) {
                    throw new ApiError(ApiError.FAILED, "内容需为15-4000字");
                }
                List<String> pictures = new ArrayList<>();
                JsonElement json = r.json();
                if (json != null && json.isJsonObject() && json.getAsJsonObject().has("picUrlList")
                        && json.getAsJsonObject().get("picUrlList").isJsonArray()) {
                    for (JsonElement url : json.getAsJsonObject().getAsJsonArray("picUrlList")) {
                        pictures.add(url.getAsString());
                    }
                }
                if (pictures.size() > 9) {
                    throw new ApiError(ApiError.FAILED, "最多9张图片");
                }
                newTopic(state, me.id, sectionId, r.str("title"), content, pictures);
                return null;
            }
        });

        // Each file part is kept; the answer names them by URL under this server.
        server.route("POST", "tools/oss/uploadFiles", Envelope.CIRCLE, new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                r.requireUser();
                if (r.files().isEmpty()) {
                    throw new ApiError(ApiError.FAILED, "没有文件");
                }
                List<String> urls = new ArrayList<>();
                for (Request.Part part : r.files()) {
                    Map<String, Object> row = state.insert("circle_files", obj("size", part.data.length));
                    urls.add(server.getBaseUrl() + UPLOAD_PREFIX + row.get("id") + ".jpg");
                }
                return obj("picUrlList", urls);
            }
        });

        server.circle("shengxueApi/moments/open/detail/queryTopicInfo", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.user();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                t.put("viewCount", (Integer) t.get("viewCount") + 1);
                List<Map<String, Object>> firsts = new ArrayList<>();
                for (Map<String, Object> reply : state.table(REPLIES)) {
                    if (reply.get("topicId").equals(t.get("id")) && reply.get("level").equals(1)) {
                        firsts.add(reply);
                    }
                }
                int start = Math.max(0, r.integer("replyStartIndex", 0));
                int size = r.integer("pageSize", 10);
                List<Object> replies = new ArrayList<>();
                for (int i = start; i < firsts.size() && i < start + size; i++) {
                    replies.add(firstReply(state, me, firsts.get(i)));
                }
                int next = Math.min(firsts.size(), start + size);
                Map<String, Object> topic = topicRow(state, me, t);
                topic.put("content", t.get("content"));
                topic.put("collected", me != null && has(state, COLLECTS, "topicId", t.get("id"), me.id) ? 1 : 0);
                topic.put("following", me == null ? 0 : followStatus(state, me.id, (Integer) t.get("authorId")));
                topic.put("isAuthor", me != null && me.id == (Integer) t.get("authorId") ? 1 : 0);
                topic.put("topicIdStr", String.valueOf(t.get("id")));
                return obj("shareUrl", server.getBaseUrl() + "h5/topic?topicId=" + t.get("id"), "topic", topic,
                        "replyList", replies, "isLastPage", next >= firsts.size() ? 1 : 0, "nextStartIndex", next);
            }
        });

        // level 1 answers the topic (a first-level reply), level 2 answers a reply in its thread.
        server.circle("shengxueApi/moments/topic/detail/replyTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                String content = r.need("content");
                int level = r.integer("level", 1);
                Map<String, Object> row = obj("topicId", t.get("id"), "userId", me.id, "level", level, "content", content,
                        "time", System.currentTimeMillis());
                int receiver = (Integer) t.get("authorId");
                if (level == 2) {
                    Map<String, Object> parent = find(state, REPLIES, r.integer("parentReplyId", 0));
                    if (parent == null || !parent.get("topicId").equals(t.get("id"))) {
                        throw new ApiError(ApiError.FAILED, "评论已删除");
                    }
                    row.put("parentReplyId", parent.get("id"));
                    receiver = r.integer("toUserId", (Integer) parent.get("userId"));
                    row.put("toUserId", receiver);
                    row.put("toUserName", r.str("toUserName"));
                } else {
                    row.put("floor", nextFloor(state, t));
                }
                state.insert(REPLIES, row);
                notice(state, receiver, me, 1, 2, content, (String) t.get("content"), (Integer) t.get("id"));
                return level == 2 ? secondReply(state, me, row) : firstReply(state, me, row);
            }
        });

        server.circle("shengxueApi/moments/open/detail/getReplyDetail", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> reply = find(state, REPLIES, r.integer("replyId", 0));
                if (reply == null) {
                    throw new ApiError(ApiError.FAILED, "评论已删除");
                }
                return firstReply(state, r.user(), reply);
            }
        });

        // Only the writer of a reply, or an admin, deletes it; a first-level reply takes its thread along.
        server.circle("shengxueApi/moments/topic/detail/delReply", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> reply = find(state, REPLIES, r.integer("replyId", 0));
                if (reply == null) {
                    throw new ApiError(ApiError.FAILED, "评论已删除");
                }
                if (!reply.get("userId").equals(me.id) && !isAdmin(state, me.id)) {
                    throw new ApiError(ApiError.FAILED, "无权删除");
                }
                Iterator<Map<String, Object>> it = state.table(REPLIES).iterator();
                while (it.hasNext()) {
                    Map<String, Object> row = it.next();
                    if (row == reply || reply.get("id").equals(row.get("parentReplyId"))) {
                        it.remove();
                    }
                }
                return null;
            }
        });

        server.circle("shengxueApi/moments/topic/likeTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                if (toggle(state, LIKES, obj("kind", "topic", "targetId", t.get("id"), "userId", me.id), r.integer("action", 1) == 1)) {
                    notice(state, (Integer) t.get("authorId"), me, 2, 71, "赞了你的话题", (String) t.get("content"), (Integer) t.get("id"));
                }
                return null;
            }
        });

        server.circle("shengxueApi/moments/topic/detail/likeReply", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> reply = find(state, REPLIES, r.integer("replyId", 0));
                if (reply == null) {
                    throw new ApiError(ApiError.FAILED, "评论已删除");
                }
                toggle(state, LIKES, obj("kind", "reply", "targetId", reply.get("id"), "userId", me.id), r.integer("action", 1) == 1);
                return null;
            }
        });

        server.circle("shengxueApi/moments/topic/collectTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                int topicId = r.integer("topicId", 0);
                boolean on = r.integer("action", 1) == 1;
                if (on) {
                    needTopic(state, topicId);
                }
                toggle(state, COLLECTS, obj("topicId", topicId, "userId", me.id), on);
                return null;
            }
        });

        server.circle("shengxueApi/moments/person/followUser", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return follow(state, r);
            }
        });

        server.circle("shengxueApi/agencyUser/followUser", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                if (!has(state, EXPERTS, "userId", r.integer("toUserId", 0), null)) {
                    return StandInServer.PASS; // the experts area's experts (ExpertsRoutes)
                }
                return follow(state, r);
            }
        });

        server.circle("shengxueApi/agencyUser/exist", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                if (!has(state, EXPERTS, "userId", r.integer("id", 0), null)) {
                    return StandInServer.PASS; // the experts' and courses' own tables answer
                }
                return obj("exist", 1);
            }
        });

        server.circle("shengxueApi/moments/topic/hasDelTopicAuth", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return obj("hasDelTopicAuth", isAdmin(state, r.requireUser().id) ? 1 : 0);
            }
        });

        server.circle("shengxueApi/moments/topic/hideOneTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                toggle(state, HIDDEN, obj("topicId", t.get("id"), "userId", me.id), true);
                return null;
            }
        });

        // The author or an admin deletes a topic, with its replies.
        server.circle("shengxueApi/moments/topic/delTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                if (!t.get("authorId").equals(me.id) && !isAdmin(state, me.id)) {
                    throw new ApiError(ApiError.FAILED, "无权删除");
                }
                state.table(TOPICS).remove(t);
                Iterator<Map<String, Object>> it = state.table(REPLIES).iterator();
                while (it.hasNext()) {
                    if (it.next().get("topicId").equals(t.get("id"))) {
                        it.remove();
                    }
                }
                return null;
            }
        });

        server.circle("shengxueApi/moments/topic/promoteTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                needAdmin(state, r);
                needTopic(state, r.integer("topicId", 0)).put("isTop", r.integer("action", 1) == 1 ? 1 : 0);
                return null;
            }
        });

        server.circle("shengxueApi/moments/topic/recommendTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                needAdmin(state, r);
                needTopic(state, r.integer("topicId", 0)).put("isEssential", r.integer("action", 1) == 1 ? 1 : 0);
                return null;
            }
        });

        server.circle("shengxueApi/users/userForbidden", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                needAdmin(state, r);
                int userId = r.integer("userId", 0);
                if (!state.users.containsKey(userId)) {
                    throw new ApiError(ApiError.FAILED, "用户不存在");
                }
                toggle(state, "circle_forbidden", obj("userId", userId), r.integer("action", 1) == 1);
                return null;
            }
        });

        server.circle("shengxueApi/moments/inform/getInformList", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> reasons = new ArrayList<>();
                for (int i = 0; i < REPORT_REASONS.length; i++) {
                    reasons.add(obj("index", i + 1, "name", REPORT_REASONS[i]));
                }
                return reasons;
            }
        });

        server.circle("shengxueApi/moments/inform/informTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                int type = r.integer("informType", 0);
                if (type < 1 || type > REPORT_REASONS.length) {
                    throw new ApiError(ApiError.FAILED, "请选择举报类型");
                }
                state.insert(REPORTS, obj("topicId", t.get("id"), "userId", me.id, "informType", type));
                return null;
            }
        });

        server.circle("shengxueApi/moments/person/recordShareTopic", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                Map<String, Object> t = needTopic(state, r.integer("topicId", 0));
                return state.insert(SHARES, obj("topicId", t.get("id"), "userId", me.id, "beShareUserId", r.integer("beShareUserId", 0),
                        "time", System.currentTimeMillis()));
            }
        });

        // section 1: replies to me; section 2: likes (action 71) and follows (action 1, about a user: target
        // type 3). Listing marks them read.
        server.circle("shengxueApi/moments/notify/getNotifyList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                int section = r.integer("section", 1);
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> n : state.table(NOTICES)) {
                    if (Integer.valueOf(me.id).equals(n.get("userId")) && Integer.valueOf(section).equals(n.get("section"))) {
                        mine.add(0, n);
                    }
                }
                int pageNo = Math.max(1, r.integer("pageNo", 1));
                int size = Math.max(1, r.integer("pageSize", 10));
                List<Object> data = new ArrayList<>();
                for (int i = (pageNo - 1) * size; i < mine.size() && i < pageNo * size; i++) {
                    Map<String, Object> n = mine.get(i);
                    n.put("read", Boolean.TRUE);
                    data.add(obj("action", n.get("action"), "sender", n.get("sender"), "senderContent", n.get("senderContent"),
                            "targetContent", n.get("targetContent"), "targetType", n.get("topicId") == null ? 3 : 1, "senderName", n.get("senderName"),
                            "senderHeadImg", n.get("senderHeadImg"), "showTime", showTime((Long) n.get("time")),
                            "topicId", n.get("topicId")));
                }
                return obj("data", data, "pageCount", (mine.size() + size - 1) / size, "idx", pageNo);
            }
        });

        // Without a userId: my own page (PersonalModel); with one: that user's moments page and
        // a page of its dynamics (1 topics, 2 comments, 3 collections, 4 shares).
        server.circle("shengxueApi/moments/person/page", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.user();
                int userId = r.integer("userId", 0);
                User user = userId == 0 ? r.requireUser() : state.users.get(userId);
                if (user == null) {
                    throw new ApiError(ApiError.FAILED, "用户不存在");
                }
                int dynamicType = r.integer("dynamicType", 1);
                List<Map<String, Object>> dynamics = dynamics(state, me, user.id, dynamicType);
                int pageNo = Math.max(1, r.integer("pageNo", 1));
                int size = Math.max(1, r.integer("pageSize", 10));
                List<Object> page = new ArrayList<>();
                for (int i = (pageNo - 1) * size; i < dynamics.size() && i < pageNo * size; i++) {
                    page.add(dynamics.get(i));
                }
                Map<String, Object> info = personInfo(state, me, user);
                return obj("personInfo", info, "signInVo", obj("isSignIn", 0, "runningDay", 0), "creditVo", obj("points", 0),
                        "pageNo", pageNo, "pageCount", (dynamics.size() + size - 1) / size, "topicVoList", page);
            }
        });

        server.circle("shengxueApi/moments/person/getUserTopics", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : newestFirst(state.table(TOPICS))) {
                    if (t.get("authorId").equals(me.id)) {
                        rows.add(t);
                    }
                }
                return pageOfTopics(state, me, rows, r);
            }
        });

        server.circle("shengxueApi/moments/person/getUserCollectList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User me = r.requireUser();
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Map<String, Object>> collects = state.table(COLLECTS);
                for (int i = collects.size() - 1; i >= 0; i--) {
                    Map<String, Object> t = find(state, TOPICS, (Integer) collects.get(i).get("topicId"));
                    if (collects.get(i).get("userId").equals(me.id) && t != null) {
                        rows.add(t);
                    }
                }
                return pageOfTopics(state, me, rows, r);
            }
        });

        server.circle("shengxueApi/moments/person/followList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return userPage(state, r, true);
            }
        });

        server.circle("shengxueApi/moments/person/myFans", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return userPage(state, r, false);
            }
        });
    }

    // ---- helpers ----

    private static Map<String, Object> newTopic(State state, int authorId, int sectionId, String title, String content, List<String> pictures) {
        return state.insert(TOPICS, obj("authorId", authorId, "sectionId", sectionId, "title", title == null ? "" : title,
                "content", content, "pictureList", pictures, "time", System.currentTimeMillis(), "viewCount", 0,
                "isTop", 0, "isEssential", 0));
    }

    private static Map<String, Object> find(State state, String table, int id) {
        for (Map<String, Object> row : state.table(table)) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> needTopic(State state, int id) throws ApiError {
        Map<String, Object> t = find(state, TOPICS, id);
        if (t == null) {
            throw new ApiError(ApiError.FAILED, "话题已删除");
        }
        return t;
    }

    private static int nextFloor(State state, Map<String, Object> t) {
        int floor = 1;
        for (Map<String, Object> reply : state.table(REPLIES)) {
            if (reply.get("topicId").equals(t.get("id")) && reply.get("level").equals(1)) {
                floor = Math.max(floor, (Integer) reply.get("floor") + 1);
            }
        }
        return floor;
    }

    private static boolean isSet(Map<String, Object> row, String key) {
        return Integer.valueOf(1).equals(row.get(key));
    }

    /** True when table holds a row with key = value (and userId, when given). */
    private static boolean has(State state, String table, String key, Object value, Integer userId) {
        for (Map<String, Object> row : state.table(table)) {
            if (value.equals(row.get(key)) && (userId == null || userId.equals(row.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    private static int count(State state, String table, String key, Object value) {
        int n = 0;
        for (Map<String, Object> row : state.table(table)) {
            if (value.equals(row.get(key))) {
                n++;
            }
        }
        return n;
    }

    /** Sets or clears the row matching all of match's values; true when it was newly set. */
    private static boolean toggle(State state, String table, Map<String, Object> match, boolean on) {
        Iterator<Map<String, Object>> it = state.table(table).iterator();
        while (it.hasNext()) {
            Map<String, Object> row = it.next();
            boolean same = true;
            for (Map.Entry<String, Object> e : match.entrySet()) {
                same &= e.getValue().equals(row.get(e.getKey()));
            }
            if (same) {
                if (!on) {
                    it.remove();
                }
                return false;
            }
        }
        if (on) {
            state.insert(table, match);
        }
        return on;
    }

    private static boolean isAdmin(State state, int userId) {
        return has(state, ADMINS, "userId", userId, null);
    }

    private static void needAdmin(State state, Request r) throws ApiError {
        if (!isAdmin(state, r.requireUser().id)) {
            throw new ApiError(ApiError.FAILED, "无权操作");
        }
    }

    private static boolean isForbidden(State state, int userId) {
        return has(state, "circle_forbidden", "userId", userId, null);
    }

    private static boolean follows(State state, int userId, int toUserId) {
        for (Map<String, Object> row : state.table(FOLLOWS)) {
            if (row.get("userId").equals(userId) && row.get("toUserId").equals(toUserId)) {
                return true;
            }
        }
        return false;
    }

    /** 0 none, 1 I follow them, 2 both ways, 3 they follow me. */
    private static int followStatus(State state, int me, int other) {
        boolean mine = follows(state, me, other);
        boolean theirs = follows(state, other, me);
        return mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0;
    }

    private static Object follow(State state, Request r) throws ApiError {
        User me = r.requireUser();
        int to = r.integer("toUserId", 0);
        if (!state.users.containsKey(to)) {
            throw new ApiError(ApiError.FAILED, "用户不存在");
        }
        if (to == me.id) {
            throw new ApiError(ApiError.FAILED, "不能关注自己");
        }
        if (toggle(state, FOLLOWS, obj("userId", me.id, "toUserId", to), r.integer("action", 1) == 1)) {
            notice(state, to, me, 2, 1, "关注了你", null, null);
        }
        return null;
    }

    /** Topics newest first, the ones the user hid left out. */
    private static List<Map<String, Object>> visibleTopics(State state, User me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : newestFirst(state.table(TOPICS))) {
            if (me == null || !has(state, HIDDEN, "topicId", t.get("id"), me.id)) {
                rows.add(t);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static Map<String, Object> topicPage(State state, User me, List<Map<String, Object>> rows, int start, int size) {
        start = Math.max(0, start);
        List<Object> list = new ArrayList<>();
        for (int i = start; i < rows.size() && i < start + size; i++) {
            list.add(topicRow(state, me, rows.get(i)));
        }
        int next = Math.min(rows.size(), start + size);
        return obj("topicList", list, "topTopicList", new ArrayList<>(), "nextStartIndex", next,
                "isLastPage", next >= rows.size() ? 1 : 0);
    }

    private static Map<String, Object> pageOfTopics(State state, User me, List<Map<String, Object>> rows, Request r) throws ApiError {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int size = Math.max(1, r.integer("pageSize", 10));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < rows.size() && i < pageNo * size; i++) {
            list.add(topicRow(state, me, rows.get(i)));
        }
        return obj("pageNo", pageNo, "pageCount", (rows.size() + size - 1) / size, "topicList", list);
    }

    private static Map<String, Object> topicRow(State state, User me, Map<String, Object> t) {
        int authorId = (Integer) t.get("authorId");
        User author = state.users.get(authorId);
        String content = (String) t.get("content");
        return obj("id", t.get("id"), "title", t.get("title"), "description", content,
                "headImg", author == null ? null : author.avatar, "authorId", authorId,
                "authorName", author == null ? "" : author.nickName, "viewCount", t.get("viewCount"),
                "likeCount", countLikes(state, "topic", (Integer) t.get("id")),
                "replyCount", count(state, REPLIES, "topicId", t.get("id")),
                "publishTime", publishTime((Long) t.get("time")), "showTime", showTime((Long) t.get("time")),
                "isEssential", t.get("isEssential"), "isTop", t.get("isTop"),
                "liked", me != null && liked(state, "topic", (Integer) t.get("id"), me.id) ? 1 : 0,
                "pictureList", t.get("pictureList"), "isForbidden", isForbidden(state, authorId) ? 1 : 0,
                "isOneSelf", me != null && me.id == authorId ? 1 : 0,
                "userInfoVo", userInfoVo(isForbidden(state, authorId)));
    }

    /** UserInfoTypeModel: every account here is a parent, with no profession. */
    private static Map<String, Object> userInfoVo(boolean forbidden) {
        return obj("forbidden", forbidden, "hasProfession", false,
                "professionVo", obj("code", 0, "color", "#546E7A", "profession", "家长"));
    }

    private static int countLikes(State state, String kind, int targetId) {
        int n = 0;
        for (Map<String, Object> row : state.table(LIKES)) {
            if (kind.equals(row.get("kind")) && row.get("targetId").equals(targetId)) {
                n++;
            }
        }
        return n;
    }

    private static boolean liked(State state, String kind, int targetId, int userId) {
        for (Map<String, Object> row : state.table(LIKES)) {
            if (kind.equals(row.get("kind")) && row.get("targetId").equals(targetId) && row.get("userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> firstReply(State state, User me, Map<String, Object> reply) {
        User writer = state.users.get(reply.get("userId"));
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> row : state.table(REPLIES)) {
            if (reply.get("id").equals(row.get("parentReplyId"))) {
                children.add(secondReply(state, me, row));
            }
        }
        int id = (Integer) reply.get("id");
        return obj("id", id, "isOneSelf", me != null && reply.get("userId").equals(me.id) ? 1 : 0,
                "repayUserHeadImg", writer == null ? null : writer.avatar, "repayUserName", writer == null ? "" : writer.nickName,
                "liked", me != null && liked(state, "reply", id, me.id) ? 1 : 0, "likeCount", countLikes(state, "reply", id),
                "publishTime", publishTime((Long) reply.get("time")), "showTime", showTime((Long) reply.get("time")),
                "content", reply.get("content"), "replyUserId", reply.get("userId"), "floor", reply.get("floor"),
                "replyList", children, "repayUser", userInfoVo(false));
    }

    private static Map<String, Object> secondReply(State state, User me, Map<String, Object> reply) {
        User writer = state.users.get(reply.get("userId"));
        int id = (Integer) reply.get("id");
        return obj("id", id, "isOneSelf", me != null && reply.get("userId").equals(me.id) ? 1 : 0,
                "repayUserName", writer == null ? "" : writer.nickName, "likeCount", countLikes(state, "reply", id),
                "publishTime", publishTime((Long) reply.get("time")), "content", reply.get("content"),
                "replyUserId", reply.get("userId"), "toUserId", reply.get("toUserId"), "toUserName", reply.get("toUserName"),
                "replayCount", 0);
    }

    /** A notice for receiver (not for one's own doing); section 1 replies, 2 likes and follows. */
    private static void notice(State state, int receiver, User sender, int section, int action, String senderContent,
                               String targetContent, Integer topicId) {
        if (receiver == sender.id) {
            return;
        }
        state.insert(NOTICES, obj("userId", receiver, "read", Boolean.FALSE, "section", section, "action", action,
                "sender", sender.id, "senderName", sender.nickName, "senderHeadImg", sender.avatar,
                "senderContent", senderContent, "targetContent", targetContent, "topicId", topicId,
                "time", System.currentTimeMillis()));
    }

    private static List<Map<String, Object>> dynamics(State state, User me, int userId, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        User user = state.users.get(userId);
        if (type == 1) {
            for (Map<String, Object> t : newestFirst(state.table(TOPICS))) {
                if (t.get("authorId").equals(userId)) {
                    out.add(dynamic(state, me, t, 1, user, (Long) t.get("time")));
                }
            }
        } else {
            String table = type == 2 ? REPLIES : type == 3 ? COLLECTS : SHARES;
            List<Integer> seen = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(state.table(table))) {
                Map<String, Object> t = find(state, TOPICS, (Integer) row.get("topicId"));
                if (row.get("userId").equals(userId) && t != null && !seen.contains(t.get("id"))) {
                    seen.add((Integer) t.get("id"));
                    Long time = row.get("time") instanceof Long ? (Long) row.get("time") : (Long) t.get("time");
                    out.add(dynamic(state, me, t, type, user, time));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> dynamic(State state, User me, Map<String, Object> t, int type, User person, long time) {
        Map<String, Object> row = topicRow(state, me, t);
        row.put("targetType", type);
        row.put("personName", person == null ? "" : person.nickName);
        row.put("dynamicShowTime", showTime(time));
        return row;
    }

    private static Map<String, Object> personInfo(State state, User me, User user) {
        int topics = 0;
        int likes = 0;
        for (Map<String, Object> t : state.table(TOPICS)) {
            if (t.get("authorId").equals(user.id)) {
                topics++;
                likes += countLikes(state, "topic", (Integer) t.get("id"));
            }
        }
        int fans = 0;
        int following = 0;
        for (Map<String, Object> f : state.table(FOLLOWS)) {
            fans += f.get("toUserId").equals(user.id) ? 1 : 0;
            following += f.get("userId").equals(user.id) ? 1 : 0;
        }
        return obj("id", user.id, "realName", user.name, "nickName", user.nickName, "headImg", user.avatar,
                "mobile", me != null && me.id == user.id ? user.phone : null,
                "topicCount", topics, "likeCount", likes, "fansCount", fans, "followCount", following,
                "collectCount", count(state, COLLECTS, "userId", user.id),
                "followStatus", me == null ? 0 : followStatus(state, me.id, user.id),
                "isOneSelf", me != null && me.id == user.id ? 1 : 0,
                "userInfoVo", userInfoVo(isForbidden(state, user.id)));
    }

    /** followList (whom userId follows) or myFans (who follows userId), by pageNo. */
    private static Object userPage(State state, Request r, boolean followings) throws ApiError {
        User me = r.requireUser();
        int userId = r.integer("userId", 0) == 0 ? me.id : r.integer("userId", 0);
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(state.table(FOLLOWS))) {
            if (followings && f.get("userId").equals(userId)) {
                ids.add((Integer) f.get("toUserId"));
            } else if (!followings && f.get("toUserId").equals(userId)) {
                ids.add((Integer) f.get("userId"));
            }
        }
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int size = Math.max(1, r.integer("pageSize", 10));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < ids.size() && i < pageNo * size; i++) {
            User user = state.users.get(ids.get(i));
            Map<String, Object> info = personInfo(state, me, user);
            list.add(obj("id", user.id, "nickName", user.nickName, "headImg", user.avatar, "mobile", info.get("mobile"),
                    "followStatus", info.get("followStatus"), "isOneSelf", info.get("isOneSelf"),
                    "topicCount", info.get("topicCount"), "fansCount", info.get("fansCount"), "likeCount", info.get("likeCount"),
                    "isSchoolFellow", 0, "section", 0, "userInfoVo", userInfoVo(isForbidden(state, user.id))));
        }
        int pageCount = (ids.size() + size - 1) / size;
        return obj("isLastPage", pageNo >= pageCount ? 1 : 0, "pageCount", pageCount, "pageNo", pageNo, "userInfoList", list);
    }

    /** "yyyy-MM-dd HH:mm:ss", as the app parses publishTime. */
    private static String publishTime(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time == null ? 0 : time));
    }

    private static String showTime(Long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time == null ? 0 : time));
    }
}
