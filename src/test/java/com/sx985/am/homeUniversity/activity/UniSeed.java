package com.sx985.am.homeUniversity.activity;

import com.standin.server.StandInServer;
import com.standin.server.State;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.standin.server.Envelope.obj;

/** Test data of the university screens: a logged-in account and universities on the server. */
public final class UniSeed {

    private UniSeed() {
    }

    /**
     * Three universities (and no follows, majors, questions or common questions): two in 浙江 (one
     * 理工, one 综合 and 985) and one in 北京.
     */
    public static void academies(StandInServer server) {
        State state = server.state();
        synchronized (state) {
            for (String table : new String[]{"academies", "academyFollows", "academyMajors", "academyQuestions",
                    "academyAnswers", "academyCommonAsks"}) {
                state.table(table).clear();
            }
            academy(state, "10335", "浙江大学", "浙江", "综合", 3, 1, 2);
            academy(state, "10337", "浙江工业大学", "浙江", "理工", 60);
            academy(state, "10001", "北京大学", "北京", "综合", 1, 1, 2);
        }
    }

    private static Map<String, Object> academy(State state, String code, String name, String province, String level,
                                               int ranking, Integer... labels) {
        return state.insert("academies", obj("academyCode", code, "academyName", name, "province", province,
                "level", level, "attr", "公办", "labels", Arrays.asList(labels), "ranking", ranking,
                "feature", province + " " + level, "address", province + "某路1号", "telephone", "0571-1234",
                "website", "https://www." + code + ".example", "introduction", name + "创建于1897年。"));
    }

    /**
     * A university's own screen (InstitutionActivityNew or InstitutionActivityNoPic) for 浙江大学 in
     * 浙江, started with the extras the library gives it, once its header has loaded.
     */
    public static <T extends Activity> T openInstitution(Class<T> screen) throws Exception {
        UniLibraryBean.ListBean bean = new UniLibraryBean.ListBean();
        bean.setAcademyCode("10335");
        bean.setAcademyName("浙江大学");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("institution_obj", bean)
                .putExtra("province", "浙江");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_school_name);
        await(() -> "浙江大学".equals(name.getText().toString()));
        return activity;
    }

    /** The row view at adapter position, after laying the list out on a phone-sized area. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the screen's automatic pull-to-refresh has run and its header was swapped for a
     * new one (MyRefreshHeader does that when it closes), so no list reload is still in flight.
     */
    public static void awaitRefreshed(SmartRefreshLayout refresh, RefreshHeader before) throws Exception {
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return refresh.getRefreshHeader() != before;
        });
    }

    /** Like ServerTest.waitFor, for up to 20 s: the first calls of a run load OkHttp and Gson. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
