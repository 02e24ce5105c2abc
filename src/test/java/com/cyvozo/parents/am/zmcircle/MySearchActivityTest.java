package com.cyvozo.parents.am.zmcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Searching the circle: topics whose text holds the word, under the "家长话题" header. */
@RunWith(RobolectricTestRunner.class)
public class MySearchActivityTest extends ServerTest {

    @Test
    public void findsTopicsHoldingTheWord() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000081", "搜索作者");
        int section = CircleRoutes.addSection(server, "竞赛");
        CircleRoutes.addTopic(server, author, section, "", "数学竞赛的培训班该怎么挑选比较好呢");
        CircleRoutes.addTopic(server, author, section, "", "英语口语练习有没有好的方法推荐一下");
        MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("竞赛");
        search.findViewById(R.id.tv_search).performClick();
        final RecyclerView list = search.findViewById(R.id.contentView);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.textViewContent) != null;
        });

        assertEquals("家长话题", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("数学竞赛的培训班该怎么挑选比较好呢", ((TextView) list.getChildAt(1).findViewById(R.id.textViewContent)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
