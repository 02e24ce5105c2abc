/*
 * Callbacks a presenter calls on the follow list screen. Content state comes through the
 * MvpLceView base, and further callbacks report liking, loading more, reporting, checking whether
 * a topic was deleted and the loading indicator. Each error callback receives the Throwable and a
 * boolean flag.
 */
package com.cyvozo.parents.am.zmcircle.circle.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.ZmCircleTopicModel;

import java.util.List;

/**
 * 关注
 */
public interface IZmCircleFollowView extends MvpLceView<ZmCircleTopicModel>{
    //点赞成功
    public void onFabulousSuccess();
    //点赞失败
    public void onFabulousError(Throwable e, boolean b);
    //加载更多错误
    public void loadMoreError();
    //加载更多成功
    public void setMoreData(ZmCircleTopicModel result);

    /**
     * Called when reporting a topic succeeds; pairs with onReportTopicError below.
     */
    public void onReportTopicSuccess();

    //举报错误
    public void onReportTopicError(Throwable arg0, boolean arg1);

    //获取举报列表
    public void setReportData(List<ReportModel> result);

    //检查话题是否被删除
    public void checkTopicSuccess(CheckTopicModel result);
    public void checkTopicError(Throwable arg0, boolean arg1);

    //显示loading
    void onShowLoading();

    //隐藏loading
    public void onHideLoading();

}
