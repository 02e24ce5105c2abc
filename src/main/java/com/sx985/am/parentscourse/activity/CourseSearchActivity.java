/*
 * Search screen that pages three CourseSearchListFragment instances under a sliding tab strip and
 * turns the search box into a search request. Each text change runs afterTextChanged, which caps
 * the input at 20 characters and shows the clear icon only while the trimmed text is non-empty.
 * The keyboard search action or the Enter key calls searchCourse, which posts a
 * SearchCourseRefreshEvent with the trimmed text on the default EventBus for its subscribers. The
 * fragment list and mTabTitles are read by the same pager position in MyPagerAdapter, so their
 * order and length must stay aligned.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.parentscourse.bean.SearchCourseRefreshEvent;
import com.sx985.am.parentscourse.fragment.CourseSearchListFragment;
import com.sx985.am.parentscourse.presenter.CourseSearchPresenter;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseSearchActivity extends BaseMvpActivity implements TextView.OnEditorActionListener {

    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
     ImageView mToolbarLeft;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.expert_search_delete_img)
    ImageView mDeleteSearchImg;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mCustomSlidingTabLayout;

    /**
     * Filled once in initView and read by MyPagerAdapter by position, so index i must match
     * mTabTitles[i].
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * One title per fragment in mFragmentList. A title without a fragment is never shown, and a
     * fragment without a title makes getPageTitle throw.
     */
    private String[] mTabTitles = {"综合课程", "视频课程","文章课程"};

    public static void start(Context context){
        Intent starter = new Intent(context,CourseSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_search;
    }

    @Override
    public void initView() {
        mToolbarLeft.setImageResource(R.mipmap.com_icon_back_close_44);
        InputUtils.openKeyBoard(mEtSearch,this);
        // Fragments are added in the same order as mTabTitles, so the three arguments here pair
        // with the three titles.
        mFragmentList.add(CourseSearchListFragment.newInstance(-1,true));
        mFragmentList.add(CourseSearchListFragment.newInstance(1,true));
        mFragmentList.add(CourseSearchListFragment.newInstance(2,true));
        // With three pages, a limit of 2 keeps every page alive whichever tab is selected.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mCustomSlidingTabLayout.setViewPager(mViewPager);
        mCustomSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initListener() {
        mToolbarLeft.setOnClickListener(this);
        mDeleteSearchImg.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(this);
    }

    @NonNull
    @Override
    public CourseSearchPresenter createPresenter() {
        return new CourseSearchPresenter();
    }

    /**
     * Wired to TextWatcher.onTextChanged: count characters starting at start have just replaced
     * before old ones in s.
     */
    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(CharSequence s, int start, int before, int count) {
        String keyWords = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
            mDeleteSearchImg.setVisibility(View.GONE);
        } else {

            //超过20 个字符
            if (s.length() > 20) {
                // Worked example: 18 characters, 5 pasted at start=5 gives s.length()=23 and
                // c=5-3=2. s1 is s[0,7) and s2 is s[10,23), so 7+13=20 characters remain and the
                // cursor lands at 7. setText fires this method again with length 20, which stops
                // the trimming.
                ToastDialog.showToast(this, getText(R.string.course_search_number_hint));
                int c = count - (s.length() - 20);

                String s1 = s.subSequence(0, start + c).toString();
                String s2 = s.subSequence(start + count, s.length()).toString();
                String s3 = s1 + s2;
                mEtSearch.setText(s3);
                mEtSearch.setSelection(start + c);
            }

            // Reached after any trim too, because the trimmed text is still non-empty.
            mDeleteSearchImg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER, so either the
        // keyboard's search button or a hardware Enter starts the search. Returning false leaves
        // the event to the default handling.
        if (actionId == 3 || event != null && event.getKeyCode() == 66) {
            searchCourse();
        }
        return false;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.expert_search_delete_img:
                // Clearing the text runs afterTextChanged, which hides this clear icon.
                mEtSearch.setText("");
                break;
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                InputUtils.closeKeyBoard(mEtSearch,this);
                back2Pre();
                break;
        }
    }

    /**
     * Always returns true, and the result is ignored here. Blank input only shows a hint;
     * non-blank input is broadcast and the keyboard is hidden.
     */
    private boolean searchCourse() {

        String searchText = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            EventBus.getDefault().post(new SearchCourseRefreshEvent(searchText));
            InputUtils.hideKeyBoard(this);
        } else {
            ToastUtils.show(getApplicationContext(),getText(R.string.course_search_name_hint));
        }
        return true;
    }

    /**
     * Inner class, so it reads the activity's mFragmentList and mTabTitles directly; the page
     * count comes from the fragment list alone.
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
