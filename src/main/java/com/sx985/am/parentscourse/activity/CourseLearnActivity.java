/*
 * Shows the course list of one theme, with grade and subject filter popups, pull-to-refresh,
 * paging on scroll and a back-to-top button. initView reads the theme id and title from the
 * intent, builds the list and both popups, and sends the first getAllData request. showAllData
 * takes the grade/subject tree together with a course page, and courseListDataSuccess takes a
 * course page alone. Filter clicks, refresh, load-more and reload all build their query from the
 * shared fields mGradeId, mSubjectId, pageNo and pageSize through setMapData, and haveLoadedData
 * keeps refresh and reload from overlapping. Enrolment events from EventBus update counts in place
 * while the screen is registered, between initView and onDestroy.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.parentscourse.CourseDetailActivity;
import com.sx985.am.parentscourse.adapter.ParentsCourseAdapter;
import com.sx985.am.parentscourse.adapter.PopwindowAdapter;
import com.sx985.am.parentscourse.adapter.SubjectPopwindowAdapter;
import com.sx985.am.parentscourse.bean.CourseLearnAllBean;
import com.sx985.am.parentscourse.bean.GradeAndSubjectBean;
import com.sx985.am.parentscourse.bean.TotalCourseBean;
import com.sx985.am.parentscourse.presenter.CourseLearnPresenterNew;
import com.sx985.am.parentscourse.view.CourseLearnView;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.ViewUtil;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own MVP view, and as the refresh listener for the list and the reload listener for
 * the loading layout.
 */
public class CourseLearnActivity extends BaseMvpActivity<CourseLearnView.View, CourseLearnPresenterNew> implements SwipeRefreshLayout.OnRefreshListener,
        LoadingLayout.onReloadListener, CourseLearnView.View {

    @BindView(R.id.status_view)
    View mStatusView;

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView mCourseRecyclerView;

    @BindView(R.id.ll_grade_subject_head)   //筛选顶部title(年级和学科)布局
            LinearLayout mGradeAndSubHeadLayout;

    @BindView(R.id.ll_head_course_choose)
    LinearLayout mHeadCourseChoose;

    @BindView(R.id.ll_grade_layout) //年级布局
            LinearLayout mGradeLayout;

    @BindView(R.id.tv_grade)
    TextView mGradeText;

    @BindView(R.id.iv_grade)
    ImageView mGradeImage;

    @BindView(R.id.ll_subject_layout)
    LinearLayout mSubjectLayout;

    @BindView(R.id.tv_subject)
    TextView mSubjectText;

    @BindView(R.id.iv_subject)
    ImageView mSubjectImage;

    @BindView(R.id.iv_head_arrow)
    ImageView mHeadArrowDownImage;

    @BindView(R.id.tv_type)
    TextView mTypeText;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.ll_content_layout)
    LinearLayout mContentLayout;    //顶部title下面的所有布局

    @BindView(R.id.rl_title)
    RelativeLayout mTitleLayout;

    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;  //全部布局

    @BindView(R.id.iv_top)
    ImageView ivTop;

    /**
     * Taken from the SuperRecyclerView; load-more checks it so that no next page is requested
     * while a pull-to-refresh is running.
     */
    private SwipeRefreshLayout mSwipeToRefresh;
    //请求参数map
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * One-based page index. Every filter change and refresh resets it to 1, onMoreAsked increments
     * it, and onError steps it back when it is above 1.
     */
    private int pageNo = 1;
    /**
     * The "all" handlers pass the literal 15 instead of this field, which matches only while this
     * value stays 15.
     */
    private int pageSize = 15;

    /**
     * Starts true. onRefresh and onReload send a request only while it is true and then set it
     * false; any success or error sets it true again. Filter and load-more requests do not check
     * it.
     */
    private boolean haveLoadedData = true;

    private TextView mChooseAllText;
    private ImageView mChooseAllIcon;

    private RecyclerView mPopwindowRecyclerView;
    private RecyclerView mSubjectPopWindowRecycler;
    private PopwindowAdapter mPopWindowAdapter;
    private SubjectPopwindowAdapter mSubjectPopWindowAdapter;

    private RelativeLayout mGradeAllLayout;

    private PopupWindow mPopWindowLayout;
    private PopupWindow mSubjectPopWindowLayout;

    //年级选择
    private List<GradeAndSubjectBean> list;
    //当前选中的年级位置
    private int mGradePosition = 0;

    private boolean isShowPop;
    //课程分类id
    private int themeId;
    //课程名称
    private String themeTitle;

    private TextView mChooseSubAllText;
    private ImageView mChooseSubAllImage;
    private RelativeLayout mSubjectAllLayout;
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver contentViewTreeObserver;
    /**
     * Measured height of the loading layout, set by the layout listener added in onResume and used
     * as the grade/subject popup height; 0 before the first layout pass.
     */
    private int height;
    /**
     * Measured height of the content below the title, used as the popup height for the single
     * grade selector.
     */
    private int contentHeight;

    private LinearLayoutManager mLinearLayoutManager;
    private ParentsCourseAdapter mAdapter;


    private String mGradeId;//筛选年级id
    private String mSubjectId;  //筛选学科id

    /**
     * Page size reported by the last response. onMoreAsked compares it with pageSize to decide
     * whether another page exists.
     */
    private int pageCount;  //一页请求的数据量

    private Intent goCourseIntent = null;


    @Override
    public String getBurialTag() {
        return "class_theme_" + themeId;
    }

    @NonNull
    @Override
    public CourseLearnPresenterNew createPresenter() {
        return new CourseLearnPresenterNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_learn;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; onRefreshCourseEvent receives events only
        // between the two calls.
        EventBus.getDefault().register(this);
        setStatusViewHeight();

        // 分类id
        themeId = Integer.parseInt(getIntent().getStringExtra("THEME_ID"));
        themeTitle = getIntent().getStringExtra("THEME_TITLE");
        mTitle.setText(themeTitle);
        // The adapter must exist before any course page arrives, and showAllData fills
        // mPopWindowAdapter, so the popup adapters below are built in the same setup pass.
        initRecyclerView();
        requestPresenter();
        //年级和科目的弹出的pop初始化
        initPopWindow();
        initSubjectPopWindow();
        initGradeRecyclerViewAdapter();
        initSubjectRecyclerViewAdapter();
    }

    /**
     * Shows the loading state and requests grades, subjects and the first page for the current
     * filters.
     */
    private void requestPresenter() {
        map.put("id", themeId);
        if (mLoadLayout != null) {
            mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            mLoadLayout.setOnReloadListener(this);
            // Set to 0 before the request; success sets 2 and error sets -1.
            mLoadLayout.setStatus(0);
        }
        // On first entry mGradeId and mSubjectId have not been assigned, so the filter map carries
        // null for both.
        getPresenter().getAllData(map, setMapData(themeId, mGradeId, mSubjectId, pageNo, pageSize));
    }


    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mCourseRecyclerView.setLayoutManager(mLinearLayoutManager);
        // All four refresh spinner colours are the same green.
        mCourseRecyclerView.setRefreshingColorResources(R.color.text_green_color, R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);
        mSwipeToRefresh = mCourseRecyclerView.getSwipeToRefresh();
        mCourseRecyclerView.setRefreshListener(this);
        // Hides the back-to-top button while the user drags, and shows it once scrolling stops
        // anywhere but the first item. SCROLL_STATE_SETTLING leaves it unchanged.
        mCourseRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取布局管理器
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最前面的一个条目的位置
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (ivTop != null) {
                    // SCROLL_STATE_IDLE:RecyclerView滚动停止
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //第一个可见条目不是第一条时，显示置顶图标
                        if (firstVisibleItemPosition == 0) {
                            // 隐藏置顶图标
                            ivTop.setVisibility(View.GONE);
                        } else {
                            // 显示置顶图标
                            ivTop.setVisibility(View.VISIBLE);
                        }
                        // SCROLL_STATE_DRAGGING:手指正在拖动列表
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //拖动时隐藏图标
                        ivTop.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // moreListener is a field initializer, so it already exists when initView runs.
        mCourseRecyclerView.setupMoreListener(moreListener, 1);
        // Starts with an empty list; rows come only from the success callbacks.
        mAdapter = new ParentsCourseAdapter(this, pageSize, new ArrayList<TotalCourseBean.ListBean>());
        mCourseRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position) {
                // Only course rows open a detail screen; clicks on any other holder type are
                // ignored.
                if (holder instanceof ParentsCourseAdapter.ParentsCourseHolder) {
                    TotalCourseBean.ListBean data = (TotalCourseBean.ListBean) adapter.getmDatas().get(position);
                    StatisticalBurialAgent.onEvent(CourseLearnActivity.this, "class_list_detail_" + data.getId());
                    // commodityType 1 opens CourseDetailActivity, and any other value opens
                    // TextCourseActivity.
                    if (data.getCommodityType() == 1) {
                        goCourseIntent = new Intent(CourseLearnActivity.this, CourseDetailActivity.class);
                    } else {
                        goCourseIntent = new Intent(CourseLearnActivity.this, TextCourseActivity.class);
                    }
                    // The id travels as a string, so course 42 is sent as "42".
                    goCourseIntent.putExtra("id", data.getId() + "");
                    startActivity(goCourseIntent);
                }
            }
        });

    }

    /**
     * 年级筛选弹出框初始化
     */
    private void initPopWindow() {
        // Inflated without a parent because the view becomes the content of a PopupWindow.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        mPopwindowRecyclerView = (RecyclerView) view.findViewById(R.id.pop_recyclerView);
        mGradeAllLayout = (RelativeLayout) view.findViewById(R.id.rl_all_layout);
        mChooseAllText = (TextView) view.findViewById(R.id.tv_all_grade);
        mChooseAllIcon = (ImageView) view.findViewById(R.id.iv_all_icon);
        // Full width; the height given here is replaced in openGrade by the measured height of the
        // area below the anchor.
        mPopWindowLayout = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindowLayout.setOutsideTouchable(true);
        //年级全部选择项点击事件
        mGradeAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseAllText.setTextColor(getResources().getColor(R.color.text_green_color));
                mChooseAllIcon.setImageResource(R.mipmap.openclass_icon_right);
                mChooseAllIcon.setVisibility(View.VISIBLE);

                //清空学科数据适配器的数据
                mSubjectPopWindowAdapter.clearData();
                //年级选择项底色变成白色
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setFlag(false);
                    }
                }
                mPopWindowAdapter.notifyDataSetChanged();

                mGradeId = "";
                mSubjectId = "";
                pageNo = 1;
                // Uses literals that match the state just reset, with empty grade and subject and
                // page 1 of 15.
                getPresenter().getCourseListData(setMapData(themeId, "", "", 1, 15));

                if (mPopWindowLayout != null) {
                    mPopWindowLayout.dismiss();
                    isShowPop = false;
                }

                mGradeImage.setImageResource(R.mipmap.openclass_arrow_down);
                mGradeText.setText("全部");
                mGradeText.setTextColor(getResources().getColor(R.color.textBlack_66));

                mHeadArrowDownImage.setImageResource(R.mipmap.openclass_arrow_down);
                mTypeText.setText("全部");
                mTypeText.setTextColor(getResources().getColor(R.color.textBlack_66));

                mSubjectText.setText("学科");
                mChooseSubAllText.setTextColor(getResources().getColor(R.color.text_green_color));
                mChooseSubAllImage.setImageResource(R.mipmap.openclass_icon_right);
                mChooseSubAllImage.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 学科筛选弹出框初始化
     */
    private void initSubjectPopWindow() {
        // Reuses the grade popup layout with a second, separate view tree, so its ids resolve to
        // this popup's own widgets.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        mSubjectPopWindowRecycler = (RecyclerView) view.findViewById(R.id.pop_recyclerView);
        mSubjectAllLayout = (RelativeLayout) view.findViewById(R.id.rl_all_layout);
        mChooseSubAllText = (TextView) view.findViewById(R.id.tv_all_grade);
        mChooseSubAllImage = (ImageView) view.findViewById(R.id.iv_all_icon);
        mSubjectPopWindowLayout = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSubjectPopWindowLayout.setOutsideTouchable(true);
        // Choosing "all subjects" keeps the current grade filter and drops only the subject. The
        // popup closes and the label changes only when grades are loaded, but the request is sent
        // in every case.
        mSubjectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseSubAllText.setTextColor(getResources().getColor(R.color.text_green_color));
                mChooseSubAllImage.setImageResource(R.mipmap.openclass_icon_right);
                mChooseSubAllImage.setVisibility(View.VISIBLE);
                // 设置学科全部选中，并清除学科选中标志
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.get(mGradePosition).getSubjects().size(); i++) {
                        list.get(mGradePosition).getSubjects().get(i).setFlag(false);
                    }
                    mSubjectPopWindowAdapter.notifyDataSetChanged();
                    if (mSubjectPopWindowLayout != null) {
                        mSubjectPopWindowLayout.dismiss();
                        isShowPop = false;
                    }
                    mSubjectImage.setImageResource(R.mipmap.openclass_arrow_down);
                    mSubjectText.setText("全部");
                    mSubjectText.setTextColor(getResources().getColor(R.color.textBlack_66));
                }
                mSubjectId = "";
                pageNo = 1;
                // Keeps mGradeId, so the result holds every subject within the chosen grade.
                getPresenter().getCourseListData(setMapData(themeId, mGradeId, mSubjectId, 1, 15));
            }
        });
    }

    /**
     * Wires the grade popup: clicking a grade selects it, loads its subjects into the subject
     * popup and requests page 1 filtered by that grade.
     */
    private void initGradeRecyclerViewAdapter() {
        mPopwindowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopWindowAdapter = new PopwindowAdapter(this);
        mPopwindowRecyclerView.setAdapter(mPopWindowAdapter);
        mPopWindowAdapter.setOnItemClickListener(new com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Removes the highlight from the popup's "all" row, since a specific grade is now
                // chosen.
                updateItemState(mChooseAllText, mChooseAllIcon);
                // Only the clicked grade keeps its flag set.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                    mPopWindowAdapter.notifyDataSetChanged();
                }

                mGradePosition = position;
                // The grade id is sent as a string, so grade 5 becomes "5".
                mGradeId = list.get(mGradePosition).getId() + "";
                // 清空学科
                mSubjectId = "";
                pageNo = 1;
                getPresenter().getCourseListData(setMapData(themeId, mGradeId, "", 1, pageSize));
                mSubjectPopWindowAdapter.clearData();
                // The subject popup gets its items only here, so it stays empty until a grade has
                // been chosen.
                mSubjectPopWindowAdapter.addData(list.get(mGradePosition).getSubjects());

                // 重置学科选中标志
                if (list.get(mGradePosition).getSubjects().size() > 0) {
                    for (int i = 0; i < list.get(mGradePosition).getSubjects().size(); i++) {
                        list.get(mGradePosition).getSubjects().get(i).setFlag(false);
                    }
                }
                if (mPopWindowLayout != null) {
                    mPopWindowLayout.dismiss();
                    isShowPop = false;
                }

                mSubjectText.setText("学科");
                mChooseSubAllText.setTextColor(getResources().getColor(R.color.text_green_color));
                mChooseSubAllImage.setImageResource(R.mipmap.openclass_icon_right);
                mChooseSubAllImage.setVisibility(View.VISIBLE);

                mGradeImage.setImageResource(R.mipmap.openclass_arrow_down);
                mGradeText.setText(list.get(mGradePosition).getGradeName());
                mGradeText.setTextColor(getResources().getColor(R.color.textBlack_66));

                // The single grade selector mirrors the same grade name, so both header variants
                // stay in step.
                mTypeText.setText(list.get(mGradePosition).getGradeName());
                mTypeText.setTextColor(getResources().getColor(R.color.textBlack_66));
                mHeadArrowDownImage.setImageResource(R.mipmap.openclass_arrow_down);

            }
        });

    }


    /**
     * Marks a popup's "all" row as not selected by greying its text and hiding its tick.
     */
    private void updateItemState(TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.textBlack_66));
        imageView.setVisibility(View.GONE);
    }

    private void initSubjectRecyclerViewAdapter() {
        mSubjectPopWindowRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Receives mGradePosition as it stands during initView, which is 0.
        mSubjectPopWindowAdapter = new SubjectPopwindowAdapter(this, mGradePosition);
        mSubjectPopWindowRecycler.setAdapter(mSubjectPopWindowAdapter);
        // Wires the subject popup: position indexes the subjects of the grade at mGradePosition,
        // which are the items loaded by the last grade click.
        mSubjectPopWindowAdapter.setOnItemClickListener(new com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                updateItemState(mChooseSubAllText, mChooseSubAllImage);

                if (list.get(mGradePosition).getSubjects().size() > 0) {
                    for (int i = 0; i < list.get(mGradePosition).getSubjects().size(); i++) {
                        if (i == position) {
                            list.get(mGradePosition).getSubjects().get(i).setFlag(true);
                        } else {
                            list.get(mGradePosition).getSubjects().get(i).setFlag(false);
                        }
                        mSubjectPopWindowAdapter.notifyDataSetChanged();
                    }

                    // Subject id as a string, combined with the current grade id in the request.
                    mSubjectId = list.get(mGradePosition).getSubjects().get(position).getId() + "";
                    //学科选择限定年级，所以，需要发送年级id
                    pageNo = 1;
                    getPresenter().getCourseListData(setMapData(themeId, mGradeId, mSubjectId, 1, pageSize));

                    if (mSubjectPopWindowLayout != null) {
                        mSubjectPopWindowLayout.dismiss();
                        isShowPop = false;
                    }
                    mSubjectImage.setImageResource(R.mipmap.openclass_arrow_down);
                    mSubjectText.setText(list.get(mGradePosition).getSubjects().get(position).getSubjectName());
                    mSubjectText.setTextColor(getResources().getColor(R.color.textBlack_66));
                }
            }
        });
    }

    /**
     * 设置状态栏view的高度
     */
    public void setStatusViewHeight() {
        // Makes the placeholder view as tall as the system status bar, so the title sits below it.
        ViewGroup.LayoutParams layoutParams = mStatusView.getLayoutParams();
        layoutParams.height = ViewUtil.getStatusBarH(this);
        mStatusView.setLayoutParams(layoutParams);
    }

    /**
     * 网络请求成功
     */
    @Override
    public void courseListDataSuccess(TotalCourseBean dataBean) {
        haveLoadedData = true;
        pageCount = dataBean.getPageSize();
        if (pageNo == 1) {
            mAdapter.clearDatas();
            // The cast requires getList to return an ArrayList instance; any other List type
            // throws ClassCastException.
            mAdapter.addDatas((ArrayList<TotalCourseBean.ListBean>) dataBean.getList());
        } else {
            mAdapter.addDatas((ArrayList<TotalCourseBean.ListBean>) dataBean.getList());
        }

        if (mLoadLayout != null) {
            mLoadLayout.setStatus(2);
        }
        if (mSwipeToRefresh != null && mSwipeToRefresh.isRefreshing()) {
            mSwipeToRefresh.setRefreshing(false);
        }
        if (mCourseRecyclerView != null && mCourseRecyclerView.isLoadingMore()) {
            mCourseRecyclerView.hideMoreProgress();
        }
    }

    /**
     * 网络请求成功
     */
    @Override
    public void showAllData(CourseLearnAllBean courseLearnAllBean) {
        // 创建二级列表
        List<GradeAndSubjectBean.SubjectsBean> subjectList = new ArrayList<>();
        list = courseLearnAllBean.getGradeAndSubjectBeans();
        // No grades at all hides both header variants, and the list is shown unfiltered.
        if (list.size() == 0) {
            // 顶部筛选栏
            mGradeAndSubHeadLayout.setVisibility(View.GONE);
            // 年级属性选择器
            mHeadCourseChoose.setVisibility(View.GONE);
        } else {
            // 顶部筛选栏
            mGradeAndSubHeadLayout.setVisibility(View.VISIBLE);
            // The single grade selector is hidden by default and is shown only if no grade has any
            // subject.
            mHeadCourseChoose.setVisibility(View.GONE);

            // 遍历年级，如果二级列表数据大于0，那么就把数据取出，放到二级列表中
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSubjects().size() > 0) {
                    subjectList.addAll(list.get(i).getSubjects());
                }
            }


            // Example: two grades that both have empty subject lists give a total of 0, so the
            // header switches to the single grade selector; one subject under any grade keeps the
            // two-column header.
            if (subjectList.size() == 0) {
                // 年级属性选择器
                mHeadCourseChoose.setVisibility(View.VISIBLE);
                // 顶部筛选栏
                mGradeAndSubHeadLayout.setVisibility(View.GONE);
                mTypeText.setText("年级");
            }

            // 年级列表更新
            mPopWindowAdapter.clearData();
            // Refills the grade popup from the new response. mGradeId, mSubjectId and
            // mGradePosition are not reset, so a refresh keeps the current filters.
            mPopWindowAdapter.addData(courseLearnAllBean.getGradeAndSubjectBeans());

        }
        haveLoadedData = true;
        pageCount = courseLearnAllBean.getTotalCourseBean().getPageSize();
        // A reload with pageNo above 1 appends the returned rows instead of replacing them.
        if (pageNo == 1) {
            mAdapter.clearDatas();
            mAdapter.addDatas((ArrayList<TotalCourseBean.ListBean>) courseLearnAllBean.getTotalCourseBean().getList());
        } else {
            mAdapter.addDatas((ArrayList<TotalCourseBean.ListBean>) courseLearnAllBean.getTotalCourseBean().getList());
        }

        if (mLoadLayout != null) {
            mLoadLayout.setStatus(2);
        }
        if (mSwipeToRefresh != null && mSwipeToRefresh.isRefreshing()) {
            mSwipeToRefresh.setRefreshing(false);
        }
        if (mCourseRecyclerView != null && mCourseRecyclerView.isLoadingMore()) {
            mCourseRecyclerView.hideMoreProgress();
        }
    }

    /**
     * 拼接请求参数
     */
    public HashMap<String, Object> setMapData(int topicId, String gradeId, String subjectId,
                                              int pageNo, int pageSize) {
        // A new map for each request, separate from the id-only field map. Example: themeId 3,
        // grade "5", subject "", page 2, size 15 gives topicId=3, graderId="5", subjectId="",
        // pageNo=2, pageSize=15; null or empty filters are put as they are.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("topicId", topicId);
        map.put("graderId", gradeId);
        map.put("subjectId", subjectId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return map;
    }


    @OnClick({R.id.iv_back, R.id.ll_grade_layout, R.id.ll_subject_layout, R.id.ll_head_course_choose, R.id.rl_title, R.id.iv_top})
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are dropped, so a popup cannot open
        // and close in one double tap.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_grade_layout:
                // 学科选择器图标变成向下，文字变成黑色
                mSubjectImage.setImageResource(R.mipmap.openclass_arrow_down);
                mSubjectText.setTextColor(getResources().getColor(R.color.textBlack_66));
                // Resets the subject indicators first so that only the grade control looks active,
                // then toggles the grade popup at the loading layout's height.
                openGrade(height, mPopWindowLayout, mGradeImage, mGradeText, mGradeLayout);
                break;
            case R.id.ll_subject_layout:
                // 年级选择器图标变成向下，文字变成黑色
                mGradeImage.setImageResource(R.mipmap.openclass_arrow_down);
                mGradeText.setTextColor(getResources().getColor(R.color.textBlack_66));
                // Anchored to the grade layout as well, so both popups drop from the same header
                // row.
                openGrade(height, mSubjectPopWindowLayout, mSubjectImage, mSubjectText, mGradeLayout);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_head_course_choose:
                // The single grade selector opens the same grade popup, sized to the content area
                // and dropped below the title bar.
                openGrade(contentHeight, mPopWindowLayout, mHeadArrowDownImage, mTypeText, mTitleLayout);
                break;
            case R.id.rl_title:
                // Only the indicator arrows and colours and isShowPop are reset here.
                closePopState(mGradeImage, mGradeText);
                closePopState(mSubjectImage, mSubjectText);
                closePopState(mHeadArrowDownImage, mTypeText);
                isShowPop = false;
                break;
            case R.id.iv_top:
                // 滚动到顶部
                mCourseRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Puts a filter control back to its closed look: a down arrow and grey text.
     */
    private void closePopState(ImageView imageView, TextView textView) {
        imageView.setImageResource(R.mipmap.openclass_arrow_down);
        textView.setTextColor(getResources().getColor(R.color.textBlack_66));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 加载View监听高度变化
        viewTreeObserver = mLoadLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = mLoadLayout.getHeight();
            }
        });

        contentViewTreeObserver = mContentLayout.getViewTreeObserver();
        contentViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = mContentLayout.getHeight();
            }
        });

    }

    /**
     * Toggles the given popup: if it is showing it is dismissed and the indicators reset,
     * otherwise any other filter popup is closed, it is shown below view and the indicators turn
     * green with an up arrow.
     */
    public void openGrade(int height, PopupWindow popupWindow, ImageView imageView, TextView
            textView, View view) {
        // The height comes from the measured layout fields, so a popup opened before any layout
        // pass gets height 0.
        popupWindow.setHeight(height);
        if (popupWindow != null && popupWindow.isShowing()) {
            isShowPop = false;
            popupWindow.dismiss();
            imageView.setImageResource(R.mipmap.openclass_arrow_down);
            textView.setTextColor(getResources().getColor(R.color.textBlack_66));
        } else {
            // Closes whichever other filter popup is open, so only one popup shows at a time; the
            // popups are compared by reference.
            if (mPopWindowLayout != popupWindow) {
                mPopWindowLayout.dismiss();
            }
            if (mSubjectPopWindowLayout != popupWindow) {
                mSubjectPopWindowLayout.dismiss();
            }
            imageView.setImageResource(R.mipmap.openclass_arrow_up);
            textView.setTextColor(getResources().getColor(R.color.text_green_color));
            popupWindow.showAsDropDown(view);
            isShowPop = true;
        }
    }


    // 成功购买成功和关注更新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseEvent(RefreshEvent refreshEvent) {
        // Only events whose refresh value is 2 are handled; others are ignored.
        if (refreshEvent.getRefresh() == 2) {
            // 报名数+1
            List<TotalCourseBean.ListBean> listBeans = mAdapter.getmDatas();
            // Every loaded row with the event's id is marked as enrolled and its count rises by
            // one, e.g. 10 becomes 11; only those rows are redrawn.
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getId() == refreshEvent.getId()) {
                    listBeans.get(i).setIsEnroll(1);
                    listBeans.get(i).setTotalEnroll(listBeans.get(i).getTotalEnroll() + 1);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // While a refresh or reload is pending the pull is ignored, and the spinner stays until
        // that request finishes.
        if (haveLoadedData) {
            pageNo = 1;
            // Re-fetches the grade tree together with page 1, keeping the current grade and
            // subject filters.
            getPresenter().getAllData(map, setMapData(themeId, mGradeId, mSubjectId, pageNo, pageSize));
            haveLoadedData = false;
        }
    }

    //加载
    OnMoreListener moreListener = new OnMoreListener() {
        @Override
        public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
            // Does nothing during a pull-to-refresh, so the two requests do not mix pages.
            if (!mSwipeToRefresh.isRefreshing()) {
                // Example: a reported size of 15 against pageSize 15 asks for the next page, while
                // 7 counts as the last page and stops the progress.
                if (pageCount >= pageSize) {
                    pageNo++;
                    mAdapter.changeState(1);
                    getPresenter().getCourseListData(setMapData(themeId, mGradeId, mSubjectId, pageNo, pageSize));
                } else {
                    mCourseRecyclerView.hideMoreProgress();
                    //列表超过5条时显示到底提示
                    if (maxLastVisiblePosition > 5) {
                        mAdapter.changeState(2);
                    }
                }
            }
        }
    };

    /**
     * 无网络加载状态重新加载
     */
    @Override
    public void onReload() {
        // Uses the current pageNo instead of resetting it, so the reloaded rows replace the list
        // only when pageNo is 1.
        if (haveLoadedData) {
            map.put("id", themeId);
            getPresenter().getAllData(map, setMapData(themeId, mGradeId, mSubjectId, pageNo, pageSize));
            haveLoadedData = false;
        }
    }

    /**
     * 网络失败处理
     */
    @Override
    public void onError() {
        // Reopens the gate so that refresh and reload work again after a failure.
        haveLoadedData = true;
        // Undoes the pageNo++ from onMoreAsked, so the next load-more asks for the same page
        // again. A failed first-page request leaves pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
        }
        if (mLoadLayout != null) {
            // Status -1 here, against 0 while loading and 2 after success.
            mLoadLayout.setStatus(-1);
        }

        if (mSwipeToRefresh != null && mSwipeToRefresh.isRefreshing()) {
            mSwipeToRefresh.setRefreshing(false);
        }
        if (mCourseRecyclerView != null && mCourseRecyclerView.isLoadingMore()) {
            mCourseRecyclerView.hideMoreProgress();
        }
    }

    /**
     * 异常信息提示
     */
    @Override
    public void onErrorMessage(String msg) {
        // Null or empty messages are skipped, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops enrolment events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
        mPopWindowLayout = null;
        mSubjectPopWindowLayout = null;
        // Clears the request map and the grade list once the screen is torn down.
        map.clear();
        if (list != null)
            list.clear();
    }
}
