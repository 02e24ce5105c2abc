/*
 * Opens InformationActivityNew with one category and lists that category's articles. Opening the
 * category popup and picking a label then narrows the list by label and the user's stored
 * province. Tapping an ad row starts WebViewActivity with the ad's link. Tapping an article row
 * posts an H5JumpModel on the default EventBus, which the test collects.
 */
package com.sx985.am.information.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeUniversity.activity.UniSeed;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.webview.bean.H5JumpModel;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Information articles: all of them, then one category for the user's province; an ad; an article. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityNewTest extends ServerTest {

    public static class Jumps {
        public final java.util.List<H5JumpModel> seen = new ArrayList<>();

        @Subscribe
        public void on(H5JumpModel jump) {
            seen.add(jump);
        }
    }

    @Test
    public void browsesByCategoryAndOpensAnAdAndAnArticle() throws Exception {
        Map<String, Object> article;
        synchronized (server.state()) {
            // One label in section 7; only the Zhejiang article below carries its id.
            Map<String, Object> label = server.state().insert("infoLabels", obj("sectionId", 7, "labelName", "选科"));
            article = server.state().insert("infoArticles", obj("sectionId", 7, "labelIds", Collections.singletonList(label.get("id")),
                    "province", "浙江", "title", "浙江新高考选科指南"));
            // This article has no label and another province, so it must drop out once the label
            // is picked.
            server.state().insert("infoArticles", obj("sectionId", 7, "province", "北京", "title", "北京高考政策"));
            // This row holds only ad material and is expected to be shown first in the list.
            server.state().insert("infoArticles", obj("adMaterials", Arrays.asList(obj("adName", "志愿填报",
                    "hrefUrl", "https://ad.example/zhiyuan", "adIconUrl", "https://ad.example/a.png"))));
        }
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userProvince", "浙江");
        ArrayList<HomePageBean.SpecialList> categories = new ArrayList<>();
        // The category's sectionId of 7 matches the seeded rows, so the unfiltered list holds all
        // three.
        categories.add(new Gson().fromJson("{\"name\":\"高考政策\",\"sectionId\":7}", HomePageBean.SpecialList.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivityNew.class).putExtra("infoCat", categories);
        InformationActivityNew activity = Robolectric.buildActivity(InformationActivityNew.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        InformationAdapterNew adapter = (InformationAdapterNew) list.getAdapter();
        UniSeed.await(() -> adapter.getData().size() == 3);
        assertEquals(3, adapter.getData().size());

        // Row 0 is the ad, and tapping it is expected to start WebViewActivity directly with the
        // ad's hrefUrl.
        UniSeed.row(list, 0).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://ad.example/zhiyuan", ad.getStringExtra("webUrl"));

        activity.findViewById(R.id.ll_category_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup is the "选科" label, which narrows the list to the one labelled
        // Zhejiang article.
        UniSeed.row((RecyclerView) popup.getContentView().findViewById(R.id.cat_recyclerView), 1).performClick();
        UniSeed.await(() -> adapter.getData().size() == 1);
        assertEquals("浙江新高考选科指南", adapter.getData().get(0).getTitle());

        Jumps jumps = new Jumps();
        // The subscriber is registered only around the tap and removed in finally, so it cannot
        // outlive this test or catch other posts.
        EventBus.getDefault().register(jumps);
        try {
            UniSeed.row(list, 0).performClick();
        } finally {
            EventBus.getDefault().unregister(jumps);
        }
        assertEquals(1, jumps.seen.size());
        // The server's id comes back as some Number, so it is widened to long to compare with the
        // event's id.
        assertEquals(((Number) article.get("id")).longValue(), jumps.seen.get(0).getId());
        assertEquals("浙江新高考选科指南", jumps.seen.get(0).getInfoTitle());
    }
}
