/*
 * Shows every course as three tabbed pages plus a category drop-down. onCreate reads an optional
 * list of lesson topics from the intent, routes the toolbar, sort icon and shadow overlay to
 * onClick, then builds the pager in initView and the popup in initPop. initPop has to run after
 * the intent is read, because it copies mTopicsBeanList into the popup. Picking a different
 * category closes the popup and posts a CourseCategoryRefreshEvent carrying the topic id on the
 * default EventBus. showPop opens or closes the popup and switches the shadow and the sort icon
 * with it.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.parentscourse.adapter.CourseCategoryAdapter;
import com.sx985.am.parentscourse.bean.CourseCategoryRefreshEvent;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.fragment.CourseSearchListFragment;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程（全部）页面
 */
public class CourseAllActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    @BindView(R.id.new_toolbar_mid)
    TextView mToolbarMid;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right)
    TextView mToolbarRight;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.sort_img)
    ImageView mSortImg;
    @BindView(R.id.view_shadow)
    View mShadowView;
    /**
     * Holds the three pages in tab order. MyPagerAdapter reads from this list, so its size sets
     * the page count.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles indexed by pager position in getPageTitle, so this array needs at least as many
     * entries as mFragmentList.
     */
    private String[] mTabTitles = {"综合课程", "视频课程", "文章课程"};
    private PopupWindow mPopWindowLayout;
    private CourseCategoryAdapter mCourseCategoryAdapter;
    /**
     * Starts empty, so initPop still has a list to copy when the intent carries no topics. It is
     * replaced by the intent's list when one is present.
     */
    private List<ParentsCourseBean.LessonTopicsBean> mTopicsBeanList = new ArrayList<>();

    private RecyclerView mCatRecyclerView;

    /**
     * The ArrayList goes into the Intent as a Serializable extra. A null list is left out, and the
     * screen then offers only the "all" entry.
     */
    public static void start(Context context, ArrayList<ParentsCourseBean.LessonTopicsBean> topicsBeanList) {
        Intent starter = new Intent(context, CourseAllActivity.class);
        if (topicsBeanList != null) {
            starter.putExtra("lessonTopicList", topicsBeanList);
        }

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_all);
        super.onCreate(savedInstanceState);
        initStatus();
        // Without the extra, the empty default list is kept.
        if (getIntent() != null && getIntent().hasExtra("lessonTopicList")) {
            mTopicsBeanList = (ArrayList<ParentsCourseBean.LessonTopicsBean>) getIntent().getSerializableExtra("lessonTopicList");
        }
        mToolbarMid.setText(R.string.title_course_all);
        mToolbarLeft.setOnClickListener(this);
        mToolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_search_black_48, 0, 0, 0);
        mToolbarRight.setOnClickListener(this);
        mSortImg.setOnClickListener(this);
        mShadowView.setOnClickListener(this);
        initView();
        initPop();
    }


    private void initView() {
        // The first argument differs per tab (-1, 1, 2), in the same order as mTabTitles. All
        // three pages get false as the second argument.
        mFragmentList.add(CourseSearchListFragment.newInstance(-1, false));
        mFragmentList.add(CourseSearchListFragment.newInstance(1, false));
        mFragmentList.add(CourseSearchListFragment.newInstance(2, false));

        // With three pages, a limit of 2 keeps every page's view alive from any position, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new CourseAllActivity.MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
        // Both callbacks are empty, so tab switching relies only on setViewPager.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initPop() {
        // Inflated without a parent, because the PopupWindow becomes its container.
        View view = LayoutInflater.from(this).inflate(R.layout.course_all_pop_layout, null);
        // Full width with height from content. showPop drops it below the tab layout.
        mPopWindowLayout = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindowLayout.setAnimationStyle(R.style.UniPopDialogAnim);

        mCatRecyclerView = (RecyclerView) view.findViewById(R.id.cat_recyclerView);
        // Lays out three categories per row.
        mCatRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts with no data; setNewData below fills it.
        mCourseCategoryAdapter = new CourseCategoryAdapter(R.layout.item_info_pop, null);
        mCatRecyclerView.setAdapter(mCourseCategoryAdapter);

        // A made-up "全部" entry, marked selected and with sort -1, goes in at index 0 ahead of the
        // intent's topics. For example, 4 topics from the intent give 5 items, and topic k sits at
        // position k+1.
        List<ParentsCourseBean.LessonTopicsBean> mAllTopicList = new ArrayList<>();
        ParentsCourseBean.LessonTopicsBean allLessonTopicBean = new ParentsCourseBean.LessonTopicsBean();
        allLessonTopicBean.setTopicName("全部");
        allLessonTopicBean.setSelected(true);
        allLessonTopicBean.setSort(-1);
        mAllTopicList.add(allLessonTopicBean);
        mAllTopicList.addAll(mTopicsBeanList);
        mCourseCategoryAdapter.setNewData(mAllTopicList);
        mCourseCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read before the selection changes. Its id is what the refresh event carries.
                ParentsCourseBean.LessonTopicsBean lessonTopicsBean = (ParentsCourseBean.LessonTopicsBean) mCourseCategoryAdapter.getItem(position);
                // Tapping the entry that is already selected does nothing: the popup stays open
                // and no event is posted. Otherwise the old entry is unmarked, the new one is
                // marked, the grid is redrawn, and showPop takes its dismiss branch because the
                // popup is showing.
                if (mCourseCategoryAdapter.getSelectPos() != position) {
                    ((ParentsCourseBean.LessonTopicsBean) mCourseCategoryAdapter.getItem(mCourseCategoryAdapter.getSelectPos())).setSelected(false);
                    ((ParentsCourseBean.LessonTopicsBean) mCourseCategoryAdapter.getItem(position)).setSelected(true);
                    mCourseCategoryAdapter.setSelectPos(position);
                    mCourseCategoryAdapter.notifyDataSetChanged();
                    showPop(mPopWindowLayout, mSortImg, mTabLayout);
                    EventBus.getDefault().post(new CourseCategoryRefreshEvent(lessonTopicsBean.getId()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The sort icon and the shadow both call the same toggle, so tapping the shadow while the
        // popup shows closes it.
        switch (v.getId()) {
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                finish();
                break;
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right:
                CourseSearchActivity.start(this);
                break;
            case R.id.sort_img:
                showPop(mPopWindowLayout, mSortImg, mTabLayout);
                break;
            case R.id.view_shadow:
                showPop(mPopWindowLayout, mSortImg, mTabLayout);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a popup that is still on screen before the activity goes away.
        if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
            mPopWindowLayout.dismiss();
            mPopWindowLayout = null;
        }
        super.onDestroy();
    }

    /**
     * If the popup is showing, it is dismissed, the shadow is hidden and the icon goes back to the
     * normal image. Otherwise the icon switches to the selected image, the popup drops below the
     * anchor view and the shadow appears. The icon and shadow stay in step with the popup only
     * when it is opened and closed through this method.
     */
    private void showPop(PopupWindow popupWindow, ImageView imageView, View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mShadowView.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.lesson_icon_classify_n);
        } else {
            imageView.setImageResource(R.mipmap.lesson_icon_classify_s);
            popupWindow.showAsDropDown(view);
            mShadowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves fragments straight from mFragmentList. FragmentPagerAdapter keeps fragments it has
     * created in the FragmentManager, so getItem is called only when a page is first needed.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
