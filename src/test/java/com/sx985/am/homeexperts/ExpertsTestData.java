/*
 * Seeds rows into the server's in-memory tables and counts them back for assertions. Each add
 * method fills a fixed set of fields around the caller's values and passes them to insert, which
 * returns the "id" of the row that state().insert hands back. Callers chain these ids: a question
 * type id feeds addQuestion, a question id feeds addAnswer, and an answer id feeds addReply.
 * insert and count both lock server.state(), the same monitor the tests hold while they edit
 * tables directly. follows is a count over the expertFollows table.
 */
package com.sx985.am.homeexperts;

import com.standin.server.StandInServer;

import java.util.Map;

import static com.standin.server.Envelope.obj;

/** Seeds the stand-in server's experts tables. */
public final class ExpertsTestData {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ExpertsTestData() {
    }

    /**
     * keysAndValues alternate key and value, e.g. ("name", "钱老师", "title", "教授"), and obj builds
     * the row from them; if the returned row has no Integer "id", the cast or its unboxing throws.
     */
    private static int insert(StandInServer server, String table, Object... keysAndValues) {
        synchronized (server.state()) {
            return (Integer) server.state().insert(table, obj(keysAndValues)).get("id");
        }
    }

    /**
     * Only the name varies; the intro is derived from it, so "钱老师" gets the intro "钱老师的介绍".
     */
    public static int addExpert(StandInServer server, String name) {
        return insert(server, "experts", "name", name, "title", "教授", "agencyName", "升学研究院", "intro", name + "的介绍");
    }

    /**
     * The content is derived from the title, e.g. "心理" gets "心理相关的问题".
     */
    public static int addQuestionType(StandInServer server, String title) {
        return insert(server, "questionTypes", "title", title, "content", title + "相关的问题");
    }

    /**
     * qtid holds the question type id, and professorId is always stored as 0, so a seeded question
     * never matches a count filtered on an expert id, unlike one posted through the app in
     * ExpertsChooseActivityTest.
     */
    public static int addQuestion(StandInServer server, int userId, int typeId, String title) {
        return insert(server, "questions", "userId", userId, "title", title, "qtid", typeId, "professorId", 0,
                "privacy", 0, "pictures", new java.util.ArrayList<String>(), "createtime", System.currentTimeMillis());
    }

    /**
     * Sets no "read" field, so a count asking for read equal to Boolean.TRUE matches the row only
     * after something else stores that field.
     */
    public static int addAnswer(StandInServer server, int questionId, int expertId, String text) {
        return insert(server, "answers", "questionId", questionId, "expertId", expertId, "text", text,
                "createtime", System.currentTimeMillis());
    }

    /**
     * The replier's name is built from the id, so user 7 is stored as "家长7"; replyUserSection is
     * fixed at 0, and a test that needs a different replier kind edits the row afterwards.
     */
    public static int addReply(StandInServer server, int answerId, int userId, String content) {
        return insert(server, "replies", "answerId", answerId, "content", content, "replyUserHeadImg", "",
                "replyUserId", userId, "replyUserName", "家长" + userId, "replyUserSection", 0, "toUserId", 0,
                "toUserName", "", "toUserSection", 1, "createTime", System.currentTimeMillis());
    }

    /**
     * vip is stored as the boolean isVip, and professorId links the course to the expert.
     */
    public static int addCourse(StandInServer server, int expertId, String name, boolean vip) {
        return insert(server, "courses", "professorId", expertId, "commodityName", name, "commodityType", 1,
                "title", "视频课", "isVip", vip, "pics", new java.util.ArrayList<String>());
    }

    /**
     * These rows go to academyQuestions, a separate table from questions.
     */
    public static int addAcademyQuestion(StandInServer server, int userId, String academyName, String title) {
        return insert(server, "academyQuestions", "userId", userId, "academyName", academyName, "title", title,
                "number", 0, "createTime", System.currentTimeMillis());
    }

    /** The stored rows of a table that have the given field values. */
    public static int count(StandInServer server, String table, Object... keysAndValues) {
        // Keeps rows from being added or edited under the scan while it counts them.
        synchronized (server.state()) {
            int n = 0;
            // The label lets the inner loop drop a row at its first mismatching field.
            outer:
            for (Map<String, Object> row : server.state().table(table)) {
                // Pairs are read as (key, value); a trailing key with no value is ignored because
                // of the i + 1 bound, and no pairs at all counts every row.
                for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                    // The call is expected.equals(stored), so a null expected value throws, and
                    // types must match: Integer 5 does not equal Long 5.
                    if (!keysAndValues[i + 1].equals(row.get(keysAndValues[i]))) {
                        continue outer;
                    }
                }
                n++;
            }
            return n;
        }
    }

    /**
     * Requires exactly one follow row, so a duplicated follow returns false just as a missing one
     * does.
     */
    public static boolean follows(StandInServer server, int userId, int expertId) {
        return count(server, "expertFollows", "userId", userId, "expertId", expertId) == 1;
    }
}
