package com.sx985.am.homeexperts;

import com.standin.server.StandInServer;
import com.standin.server.State;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.greenDaoDb.User;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Seeds the stand-in server's experts tables and logs the app in as LoginActivityNew.saveData does. */
public final class ExpertsTestData {

    private ExpertsTestData() {
    }

    /** Returns the new account's id. */
    public static int logIn(StandInServer server, String phone) {
        int userId = server.addUser(phone, "secret1");
        String token;
        State state = server.state();
        synchronized (state) {
            token = state.newSession(state.users.get(userId));
        }
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setAccessToken(token);
        app.setUserId(userId);
        User user = new User();
        user.mobile = phone;
        user.accessToken = token;
        user.userId = userId;
        user.realName = phone;
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        DataBaseManager.getInstance().insertObj(user, User.class);
        PreferencesUtils.putString(app, "userType", "1");
        return userId;
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static int insert(StandInServer server, String table, Object... keysAndValues) {
        synchronized (server.state()) {
            return (Integer) server.state().insert(table, row(keysAndValues)).get("id");
        }
    }

    public static int addExpert(StandInServer server, String name) {
        return insert(server, "experts", "name", name, "title", "教授", "agencyName", "升学研究院", "intro", name + "的介绍");
    }

    public static int addQuestionType(StandInServer server, String title) {
        return insert(server, "questionTypes", "title", title, "content", title + "相关的问题");
    }

    public static int addQuestion(StandInServer server, int userId, int typeId, String title) {
        return insert(server, "questions", "userId", userId, "title", title, "qtid", typeId, "professorId", 0,
                "privacy", 0, "pictures", new java.util.ArrayList<String>(), "createtime", System.currentTimeMillis());
    }

    public static int addAnswer(StandInServer server, int questionId, int expertId, String text) {
        return insert(server, "answers", "questionId", questionId, "expertId", expertId, "text", text,
                "createtime", System.currentTimeMillis());
    }

    public static int addReply(StandInServer server, int answerId, int userId, String content) {
        return insert(server, "replies", "answerId", answerId, "content", content, "replyUserHeadImg", "",
                "replyUserId", userId, "replyUserName", "家长" + userId, "replyUserSection", 0, "toUserId", 0,
                "toUserName", "", "toUserSection", 1, "createTime", System.currentTimeMillis());
    }

    public static int addCourse(StandInServer server, int expertId, String name, boolean vip) {
        return insert(server, "courses", "professorId", expertId, "commodityName", name, "commodityType", 1,
                "title", "视频课", "isVip", vip, "pics", new java.util.ArrayList<String>());
    }

    public static int addAcademyQuestion(StandInServer server, int userId, String academyName, String title) {
        return insert(server, "academyQuestions", "userId", userId, "academyName", academyName, "title", title,
                "number", 0, "createTime", System.currentTimeMillis());
    }

    /** The stored rows of a table that have the given field values. */
    public static int count(StandInServer server, String table, Object... keysAndValues) {
        synchronized (server.state()) {
            int n = 0;
            outer:
            for (Map<String, Object> row : server.state().table(table)) {
                for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                    if (!keysAndValues[i + 1].equals(row.get(keysAndValues[i]))) {
                        continue outer;
                    }
                }
                n++;
            }
            return n;
        }
    }

    public static boolean follows(StandInServer server, int userId, int expertId) {
        return count(server, "expertFollows", "userId", userId, "expertId", expertId) == 1;
    }
}
