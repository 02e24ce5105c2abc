package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.adapter.ZmCircleViewPagerAdapter;
import com.cyvozo.parents.am.zmcircle.circle.view.IZmCircleNewView;
import com.cyvozo.parents.am.zmcircle.homepage.model.PlateModel;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.PostTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.presenter.ZmCircleNewPresenter;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZmCircleNewFragment extends BaseMvpFragment<IZmCircleNewView, ZmCircleNewPresenter> implements IZmCircleNewView {


    @BindView(R.id.loadingView)
    RelativeLayout loadingView;
    @BindView(R.id.errorView)
    TextView errorView;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.linearLayoutTab)
    LinearLayout linearLayoutTab;
    @BindView(R.id.contentView)
    ViewPager contentView;
    @BindView(R.id.linearLayoutPostOk)
    LinearLayout linearLayoutPostOk;

    private int switchFromTopicPosition;
    private int position;
    private int defaultPosition;
    private final String defaultSectionName = "全部";
    private ZmCircleViewPagerAdapter adapter;
    List<PlateModel> plateList = new ArrayList<>();
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zm_circle_new;
    }

    @Override
    public void initView() {
        adapter = new ZmCircleViewPagerAdapter(getChildFragmentManager(), plateList);
        contentView.setAdapter(adapter);
        tabLayout.setxTabDisplayNum(6);
        tabLayout.setupWithViewPager(contentView);
    }

    @Override
    public void initListener() {
        errorView.setOnClickListener(this);
        contentView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PlateModel plateModel = plateList.get(position);
                String plateName = plateModel.getPlateName();
                if ("置顶".contentEquals(plateName)) {
                    StatisticalBurialAgent.onEvent(mContext, "community_new_stick");
                } else if ("精华".contentEquals(plateName)) {
                    StatisticalBurialAgent.onEvent(mContext, "community_new_essential");
                } else if ("全部".contentEquals(plateName)) {
                    StatisticalBurialAgent.onEvent(mContext, "community_new_all");
                } else {
                    StatisticalBurialAgent.onEvent(mContext, "community_new_" + plateModel.getPlateId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initData() {
        presenter.loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.errorView) {
            presenter.loadData();
        }
    }

    @Override
    public ZmCircleNewPresenter createPresenter() {
        return new ZmCircleNewPresenter();
    }

    @Override
    public void setData(SectionModels t) {
        errorView.setVisibility(View.GONE);
        linearLayoutTab.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        plateList.clear();
        plateList.addAll(t.getSectionVoList());//服务器返回的板块列表

        //在板块列表中从后往前遍历找到问答专区 并且移除
        if (plateList != null) {
            for (int index = plateList.size() - 1; index >= 0; index--) {
                PlateModel plateModel = plateList.get(index);
                if (plateModel != null && "问答专区".equals(plateModel.getPlateName())) {
                    plateList.remove(plateModel);
                    break;
                }
            }
        }

        plateList.add(0, new PlateModel(0, defaultSectionName, 1));//需要加一个自定义的 全部 板块放在数据列表最前面
        adapter.notifyDataSetChanged();
        if (plateList != null && plateList.size() > 0) {
            //尝试在list中找到 defaultSectionName  "全部"
            for (PlateModel plateModel : plateList) {
                if (defaultSectionName.contentEquals(plateModel.getPlateName())) {
                    defaultPosition = plateList.indexOf(plateModel);
                    break;
                }
            }
        }
        contentView.setOffscreenPageLimit(plateList.size());


        //统计 全部 板块和类型为2的板块数量 作为位置偏移量
        ArrayList<PlateModel> plateModels = new ArrayList<>();
        plateModels.clear();
        plateModels.addAll(plateList);
        Iterator<PlateModel> PlateModelIterator = plateModels.iterator();
        while (PlateModelIterator.hasNext()) {
            PlateModel plateModel = PlateModelIterator.next();
            String plateName = plateModel.getPlateName();
            if ("全部".contentEquals(plateName) || plateModel.getPlateType() == 2) {
                PlateModelIterator.remove();
            }
        }
        switchFromTopicPosition = plateList.size() - plateModels.size();

        if (position > 0) {
            position = position + switchFromTopicPosition;
            contentView.setCurrentItem(position);
        } else {
            contentView.setCurrentItem(defaultPosition);
        }
    }

    @Override
    public void onError() {
        hideLoading();
        errorView.setVisibility(View.VISIBLE);
        linearLayoutTab.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setText(getResources().getString(R.string.fetch_data_fail));
    }

    @Override
    public void showLoading() {
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            linearLayoutTab.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postOnSuccess(PostTopicMessageEvent message) {
        position = message.getPosition() + switchFromTopicPosition;
        String topicSection = message.getTopicSection();

        if (plateList != null && topicSection != null) {
            for (int index = 0; index < plateList.size(); index++) {
                PlateModel plateModel = plateList.get(index);
                String plateName = plateModel.getPlateName();
                if (plateName != null && plateName.contentEquals(topicSection)) {
                    position = index;
                    break;
                }
            }
        }

        contentView.setCurrentItem(position);

        adapter.notifyDataSetChanged();
        if (message.getMessage().contentEquals("postTopicSuccess")) {
            linearLayoutPostOk.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (linearLayoutPostOk != null) {
                        linearLayoutPostOk.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }
    }

}
