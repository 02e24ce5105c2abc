package com.sx985.am.parentscourse;

import com.standin.server.State;
import com.sx985.am.ServerTest;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.standin.server.Envelope.obj;

/** Base of the course tests: courses, topics and accounts kept by the stand-in server. */
public abstract class CourseServerTest extends ServerTest {

    protected static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** A course row (commodityType 1 video, 2 text) with the given lesson topics; returns its id. */
    protected static int addCourse(int type, String name, boolean vip, Integer topicId, Integer specialId, String... lessons) {
        synchronized (server.state()) {
            List<Object> rows = new ArrayList<>();
            for (String lesson : lessons) {
                rows.add(obj("lessonTopic", lesson, "videoUrl", server.getBaseUrl() + "video/" + rows.size() + ".mp4",
                        "shareUrl", server.getBaseUrl() + "share/" + rows.size(), "content", "<p>" + lesson + "</p>"));
            }
            Map<String, Object> row = new LinkedHashMap<>(obj("commodityType", type, "commodityName", name, "isVip", vip,
                    "topicId", topicId, "specialId", specialId, "professorName", "王老师", "professorId", 7,
                    "teacherName", "王老师", "details", "<p>" + name + "简介</p>", "pic", "", "viewCount", 3));
            row.put("lessons", rows);
            return (Integer) server.state().insert("courses", row).get("id");
        }
    }

    protected static int insert(String table, Object... keysAndValues) {
        synchronized (server.state()) {
            return (Integer) server.state().insert(table, new LinkedHashMap<>(obj(keysAndValues))).get("id");
        }
    }

    protected static List<Map<String, Object>> rows(String table) {
        State state = server.state();
        synchronized (state) {
            return new ArrayList<>(state.table(table));
        }
    }

    /** Logs a new account in as the login screen leaves it: token, user row and userType. */
    protected static int login(String phone) {
        int id = server.addUser(phone, "abc12345");
        String token;
        synchronized (server.state()) {
            token = server.state().newSession(server.state().users.get(id));
        }
        app().setAccessToken(token);
        app().setUserId(id);
        User user = new User();
        user.userId = id;
        user.mobile = phone;
        user.accessToken = token;
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        DataBaseManager.getInstance().insertObj(user, User.class);
        PreferencesUtils.putString(app(), "userType", "1");
        return id;
    }

    /** Lays the list out at phone size and taps the row at the adapter position. */
    protected static void clickItem(android.support.v7.widget.RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the list out at phone size now, so its rows (and an adapter's header row) are attached. */
    protected static void layOut(android.support.v7.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** True when the view shows on the screen as laid out: visible, with a height, not clipped away. */
    protected static boolean onScreen(android.view.View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        return view != null && view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(rect) && rect.height() > 0;
    }

    /** The rows a BaseQuickAdapter list holds. */
    protected static int rowsOf(android.support.v7.widget.RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Each test starts from no course data on the shared server. */
    @org.junit.Before
    public void clearCourses() {
        synchronized (server.state()) {
            for (String table : new String[]{"courses", "lessonTopics", "banners", "specialTopics", "professors", "enrolments", "praises"}) {
                server.state().table(table).clear();
            }
        }
    }

    @After
    public void logout() {
        app().setAccessToken("");
        synchronized (server.state()) {
            server.state().sessions.clear();
        }
    }
}
