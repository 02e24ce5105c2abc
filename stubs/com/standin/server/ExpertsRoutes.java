// Stand-in server for the app's remote APIs (cannot be had here): experts area: experts and their
// follows, question types, questions, answers, "helpful" marks, replies, an
// expert's courses and the user's questions to schools.
//
// Tables: "experts" (id, name, avatar, title, agencyName, intro, deleted), "expertFollows"
// (userId, expertId), "questionTypes" (id, title, content), "questions" (userId, title, qtid,
// professorId, privacy, pictures, createtime), "answers" (questionId, expertId, text, createtime,
// read), "helps" (userId, answerId), "replies" (answerId, content, replyUserId, replyUserName,
// replyUserSection, toUserId, toUserName, toUserSection, createTime),
// "courses" (CourseListBean fields), "academyQuestions" (userId, academyName, title, number,
// createTime).
package com.standin.server;

import static com.standin.server.Envelope.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpertsRoutes implements Routes {

    static final int QUESTION_MAX_LENGTH = 200;

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        server.app("shengxueApi/agencyUser/pageInfo", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.user();
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> expert : page(state.table("experts"), r)) {
                    list.add(expertVo(state, expert, user));
                }
                return obj("professorPage", obj("list", list, "total", state.table("experts").size()));
            }
        });

        server.app("shengxueApi/agencyUser/exist", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> expert = find(state, "experts", r.integer("id", 0));
                if (expert == null) {
                    return StandInServer.PASS; // the courses' professors (CourseRoutes)
                }
                return obj("exist", !Boolean.TRUE.equals(expert.get("deleted")) ? 1 : 0);
            }
        });

        server.app("shengxueApi/agencyUser/Info", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> expert = find(state, "experts", r.integer("agencyUserId", 0));
                if (expert == null) {
                    throw new ApiError(ApiError.FAILED, "专家不存在");
                }
                return expertVo(state, expert, r.user());
            }
        });

        // Both the app API (action "1"/"0") and the parents-circle API (action 1/0) post here.
        server.app("shengxueApi/agencyUser/followUser", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                int expertId = Integer.parseInt(r.need("toUserId"));
                Map<String, Object> expert = find(state, "experts", expertId);
                if (expert == null || Boolean.TRUE.equals(expert.get("deleted"))) {
                    throw new ApiError(ApiError.FAILED, "该专家已经停止服务");
                }
                Map<String, Object> follow = first(state.table("expertFollows"), "userId", user.id, "expertId", expertId);
                if (r.integer("action", 1) == 1) {
                    if (follow == null) {
                        state.insert("expertFollows", obj("userId", user.id, "expertId", expertId));
                    }
                } else if (follow != null) {
                    state.table("expertFollows").remove(follow);
                }
                return obj();
            }
        });

        server.app("shengxueApi/professor/getQuestionTypeList", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> type : state.table("questionTypes")) {
                    list.add(obj("id", type.get("id"), "title", type.get("title"), "content", type.get("content")));
                }
                return list;
            }
        });

        server.app("shengxueApi/professor/getAssignProfessor", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String name = r.str("name");
                List<Map<String, Object>> matching = new ArrayList<>();
                for (Map<String, Object> expert : state.table("experts")) {
                    if (!Boolean.TRUE.equals(expert.get("deleted"))
                            && (name == null || String.valueOf(expert.get("name")).contains(name))) {
                        matching.add(expert);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> expert : page(matching, r)) {
                    list.add(obj("id", expert.get("id"), "name", expert.get("name"), "title", expert.get("title"),
                            "agencyName", expert.get("agencyName"), "avatar", expert.get("avatar")));
                }
                return obj("list", list);
            }
        });

        server.app("shengxueApi/professor/quiz", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                String title = r.need("title").trim();
                if (title.isEmpty() || title.length() > QUESTION_MAX_LENGTH) {
                    throw new ApiError(ApiError.FAILED, "问题需在1到200字之间");
                }
                int qtid = r.integer("qtid", 0);
                if (find(state, "questionTypes", qtid) == null) {
                    throw new ApiError(ApiError.FAILED, "请选择问题类型");
                }
                int professorId = r.integer("professorId", 0);
                if (professorId != 0 && find(state, "experts", professorId) == null) {
                    throw new ApiError(ApiError.FAILED, "该专家已经停止服务");
                }
                List<String> pictures = new ArrayList<>();
                if (r.json() != null && r.json().isJsonObject() && r.json().getAsJsonObject().has("pictures")) {
                    for (com.google.gson.JsonElement picture : r.json().getAsJsonObject().getAsJsonArray("pictures")) {
                        pictures.add(picture.getAsString());
                    }
                }
                state.insert("questions", obj("userId", user.id, "title", title, "qtid", qtid,
                        "professorId", professorId, "privacy", r.integer("privacy", 0), "pictures", pictures,
                        "createtime", System.currentTimeMillis()));
                return obj();
            }
        });

        server.app("shengxueApi/professor/getQuestionDetail", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                Map<String, Object> question = find(state, "questions", r.integer("id", 0));
                if (question == null) {
                    throw new ApiError(ApiError.FAILED, "该问题已删除");
                }
                User user = r.user();
                List<Map<String, Object>> answers = rows(state.table("answers"), "questionId", question.get("id"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> answer : page(answers, r)) {
                    list.add(answerVo(state, answer, user, true));
                }
                User author = state.users.get((Integer) question.get("userId"));
                Map<String, Object> type = find(state, "questionTypes", (Integer) question.get("qtid"));
                return obj("id", question.get("id"), "title", question.get("title"), "userId", question.get("userId"),
                        "privacy", question.get("privacy"), "privacyName", "匿名用户",
                        "author", obj("name", author == null ? null : author.nickName, "avatar", author == null ? null : author.avatar),
                        "createtime", String.valueOf(question.get("createtime")), "pictures", question.get("pictures"),
                        "questionType", type == null ? null : type.get("title"),
                        "pageAnswer", obj("total", answers.size(), "list", list));
            }
        });

        server.app("shengxueApi/professor/help", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                int answerId = r.integer("id", 0);
                if (find(state, "answers", answerId) == null) {
                    throw new ApiError(ApiError.FAILED, "回答不存在");
                }
                Map<String, Object> help = first(state.table("helps"), "userId", user.id, "answerId", answerId);
                if (r.integer("action", 1) == 1) {
                    if (help == null) {
                        state.insert("helps", obj("userId", user.id, "answerId", answerId));
                    }
                } else if (help != null) {
                    state.table("helps").remove(help);
                }
                return null;
            }
        });

        server.app("shengxueApi/professor/replyAnswer", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                int answerId = r.integer("answerId", 0);
                if (find(state, "answers", answerId) == null) {
                    throw new ApiError(ApiError.FAILED, "回答不存在");
                }
                String content = r.need("content");
                Map<String, Object> reply = state.insert("replies", obj("answerId", answerId, "content", content,
                        "replyUserHeadImg", user.avatar == null ? "" : user.avatar, "replyUserId", user.id,
                        "replyUserName", user.nickName, "replyUserSection", 0,
                        "toUserId", r.integer("toUserId", 0), "toUserName", r.str("toUserName"),
                        "toUserSection", r.integer("toUserSection", 1), "createTime", System.currentTimeMillis()));
                return replyVo(reply);
            }
        });

        server.app("shengxueApi/professor/replyAnswerList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> reply : page(rows(state.table("replies"), "answerId", r.integer("answerId", 0)), r)) {
                    list.add(replyVo(reply));
                }
                return obj("list", list);
            }
        });

        server.app("shengxueApi/professor/deletedQuestions", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                Map<String, Object> question = find(state, "questions", r.integer("id", 0));
                if (question == null || !question.get("userId").equals(user.id)) {
                    throw new ApiError(ApiError.FAILED, "只能删除自己的提问");
                }
                state.table("questions").remove(question);
                for (Map<String, Object> answer : rows(state.table("answers"), "questionId", question.get("id"))) {
                    state.table("answers").remove(answer);
                    state.table("replies").removeAll(rows(state.table("replies"), "answerId", answer.get("id")));
                    state.table("helps").removeAll(rows(state.table("helps"), "answerId", answer.get("id")));
                }
                return obj();
            }
        });

        // The expert's answered questions, newest first.
        server.app("shengxueApi/professor/professorQusAndAnsPage", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                int expertId = r.integer("pid", 0);
                User user = r.user();
                List<Map<String, Object>> answered = new ArrayList<>();
                for (Map<String, Object> question : reversed(state.table("questions"))) {
                    if (!expertAnswers(state, question, expertId).isEmpty()) {
                        answered.add(question);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> question : page(answered, r)) {
                    List<Object> answerList = new ArrayList<>();
                    for (Map<String, Object> answer : expertAnswers(state, question, expertId)) {
                        answerList.add(obj("answerId", answer.get("id"), "createtime", answer.get("createtime"),
                                "helpCount", rows(state.table("helps"), "answerId", answer.get("id")).size(),
                                "isLiked", liked(state, answer, user), "text", answer.get("text")));
                    }
                    list.add(obj("answerList", answerList, "pics", question.get("pictures"),
                            "questionId", question.get("id"), "title", question.get("title")));
                }
                return obj("questionAnswerPageVO", obj("list", list, "total", answered.size()));
            }
        });

        // My questions (questionType 1): the user's own questions with their answers, newest first.
        server.app("shengxueApi/professor/professorHomePage", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Map<String, Object>> mine = reversed(rows(state.table("questions"), "userId", user.id));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> question : page(mine, r)) {
                    List<Object> answerList = new ArrayList<>();
                    for (Map<String, Object> answer : rows(state.table("answers"), "questionId", question.get("id"))) {
                        Map<String, Object> expert = find(state, "experts", (Integer) answer.get("expertId"));
                        answerList.add(obj("answerId", answer.get("id"), "avatar", expert == null ? null : expert.get("avatar"),
                                "helpCount", rows(state.table("helps"), "answerId", answer.get("id")).size(),
                                "isLiked", liked(state, answer, user), "name", expert == null ? null : expert.get("name"),
                                "text", answer.get("text")));
                    }
                    Map<String, Object> type = find(state, "questionTypes", (Integer) question.get("qtid"));
                    list.add(obj("author", obj("name", user.nickName, "avatar", user.avatar),
                            "createTime", String.valueOf(question.get("createtime")), "privacy", question.get("privacy"),
                            "privacyName", "匿名用户", "questionId", question.get("id"),
                            "questionType", type == null ? null : type.get("title"), "title", question.get("title"),
                            "userId", user.id, "answerList", answerList, "pictures", question.get("pictures")));
                }
                return obj("qaPageInfo", obj("total", mine.size(), "list", list), "banners", new ArrayList<>(),
                        "professors", new ArrayList<>());
            }
        });

        server.app("shengxueApi/answer/notify/unReadAnswerNum", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                return obj("unReadNum", unreadAnswers(state, r.requireUser()).size());
            }
        });

        server.app("shengxueApi/answer/notify/reduceUnReadAnswerNum", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                for (Map<String, Object> answer : unreadAnswers(state, r.requireUser())) {
                    answer.put("read", Boolean.TRUE);
                }
                return null;
            }
        });

        server.app("shengxueApi/answerService/academyQuestion", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                List<Map<String, Object>> mine = reversed(rows(state.table("academyQuestions"), "userId", user.id));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> question : page(mine, r)) {
                    list.add(obj("id", question.get("id"), "academyName", question.get("academyName"),
                            "createTime", String.valueOf(question.get("createTime")), "number", question.get("number"),
                            "title", question.get("title")));
                }
                return obj("total", mine.size(), "list", list);
            }
        });

        // An expert's courses (and, without professorId, all courses), optionally of one type.
        server.app("shengxueApi/openapp/commodity/getIndexCommodityList", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                int professorId = r.integer("professorId", -1);
                if (find(state, "experts", professorId) == null) {
                    return StandInServer.PASS; // the course area's lists (CourseRoutes)
                }
                int type = r.integer("commodityType", -1);
                List<Map<String, Object>> matching = new ArrayList<>();
                for (Map<String, Object> course : state.table("courses")) {
                    if ((professorId == -1 || Integer.valueOf(professorId).equals(course.get("professorId")))
                            && (type == -1 || Integer.valueOf(type).equals(course.get("commodityType")))) {
                        matching.add(course);
                    }
                }
                return obj("list", page(matching, r));
            }
        });
    }

    // ---- shapes ----

    static Map<String, Object> expertVo(State state, Map<String, Object> expert, User user) {
        int id = (Integer) expert.get("id");
        int answerCount = rows(state.table("answers"), "expertId", id).size();
        return obj("id", id, "name", expert.get("name"), "avatar", expert.get("avatar"), "title", expert.get("title"),
                "agencyName", expert.get("agencyName"), "intro", expert.get("intro"),
                "deleted", Boolean.TRUE.equals(expert.get("deleted")),
                "fansCount", rows(state.table("expertFollows"), "expertId", id).size(),
                "followStatus", user != null && first(state.table("expertFollows"), "userId", user.id, "expertId", id) != null ? 1 : 0,
                "answerCount", answerCount, "courseCount", rows(state.table("courses"), "professorId", id).size());
    }

    static Map<String, Object> answerVo(State state, Map<String, Object> answer, User user, boolean withReplies) {
        Map<String, Object> expert = find(state, "experts", (Integer) answer.get("expertId"));
        List<Object> replies = new ArrayList<>();
        if (withReplies) {
            for (Map<String, Object> reply : rows(state.table("replies"), "answerId", answer.get("id"))) {
                replies.add(replyVo(reply));
            }
        }
        return obj("id", answer.get("id"), "answerId", answer.get("id"), "userId", answer.get("expertId"),
                "name", expert == null ? null : expert.get("name"), "avatar", expert == null ? null : expert.get("avatar"),
                "createtime", String.valueOf(answer.get("createtime")), "text", answer.get("text"),
                "helpCount", rows(state.table("helps"), "answerId", answer.get("id")).size(),
                "isLiked", liked(state, answer, user),
                "followStatus", user != null && first(state.table("expertFollows"), "userId", user.id, "expertId", answer.get("expertId")) != null ? 1 : 0,
                "answerReplyVos", replies);
    }

    static Map<String, Object> replyVo(Map<String, Object> reply) {
        return obj("answerId", reply.get("answerId"), "content", reply.get("content"),
                "createTime", reply.get("createTime"), "replyUserHeadImg", reply.get("replyUserHeadImg"),
                "replyUserId", reply.get("replyUserId"), "replyUserName", reply.get("replyUserName"),
                "replyUserSection", reply.get("replyUserSection"), "toUserId", reply.get("toUserId"),
                "toUserName", reply.get("toUserName"), "toUserSection", reply.get("toUserSection"));
    }

    // ---- helpers ----

    static int liked(State state, Map<String, Object> answer, User user) {
        return user != null && first(state.table("helps"), "userId", user.id, "answerId", answer.get("id")) != null ? 1 : 0;
    }

    static List<Map<String, Object>> expertAnswers(State state, Map<String, Object> question, int expertId) {
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> answer : rows(state.table("answers"), "questionId", question.get("id"))) {
            if (Integer.valueOf(expertId).equals(answer.get("expertId"))) {
                answers.add(answer);
            }
        }
        return answers;
    }

    static List<Map<String, Object>> unreadAnswers(State state, User user) {
        List<Map<String, Object>> unread = new ArrayList<>();
        for (Map<String, Object> question : rows(state.table("questions"), "userId", user.id)) {
            for (Map<String, Object> answer : rows(state.table("answers"), "questionId", question.get("id"))) {
                if (!Boolean.TRUE.equals(answer.get("read"))) {
                    unread.add(answer);
                }
            }
        }
        return unread;
    }

    static Map<String, Object> find(State state, String table, int id) {
        return first(state.table(table), "id", id);
    }

    /** The first row whose fields equal the given values (key, value, key, value...). */
    static Map<String, Object> first(List<Map<String, Object>> rows, Object... keysAndValues) {
        List<Map<String, Object>> found = rows(rows, keysAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    static List<Map<String, Object>> rows(List<Map<String, Object>> rows, Object... keysAndValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        outer:
        for (Map<String, Object> row : rows) {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] == null || !keysAndValues[i + 1].equals(row.get(keysAndValues[i]))) {
                    continue outer;
                }
            }
            found.add(row);
        }
        return found;
    }

    static List<Map<String, Object>> reversed(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** The page pageNo (from 1) of pageSize rows. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r) throws ApiError {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int pageSize = Math.max(1, r.integer("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }
}
