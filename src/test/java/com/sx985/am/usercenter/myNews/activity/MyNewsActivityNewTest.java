package com.sx985.am.usercenter.myNews.activity;

import android.support.v7.widget.RecyclerView;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.sx985.am.usercenter.Rows.row;
import static com.sx985.am.usercenter.Rows.shown;
import static org.junit.Assert.assertEquals;

/** My messages: the school messages of the logged-in user, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityNewTest extends ServerTest {

    @Test
    public void ownSchoolMessagesNewestFirst() throws Exception {
        int userId = SignedIn.as(server, "13800000031");
        State state = server.state();
        synchronized (state) {
            state.insert("schoolMessages", row("userId", userId, "academyName", "北京大学", "title", "招生简章发布", "createTime", "1700000000000"));
            state.insert("schoolMessages", row("userId", userId + 1000, "academyName", "清华大学", "title", "别人的消息", "createTime", "1700000100000"));
            state.insert("schoolMessages", row("userId", userId, "academyName", "北京大学", "title", "开放日报名", "createTime", "1700000200000"));
        }
        MyNewsActivityNew activity = Robolectric.buildActivity(MyNewsActivityNew.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> !shown(list).isEmpty());

        List<MyNewsFragmentListBean.ListBean> messages = shown(list);
        assertEquals(2, messages.size());
        assertEquals("开放日报名", messages.get(0).getTitle());
    }
}
