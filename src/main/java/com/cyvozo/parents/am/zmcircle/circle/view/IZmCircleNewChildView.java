/*
 * Callbacks a presenter calls on a child list of the new circle screen. It repeats the follow
 * view's content, like, load-more, report, topic-check and loading callbacks. It adds success and
 * failure pairs for shielding a topic, the teacher delete permission query, recommending, deleting
 * and sticking a topic, and forbidding a user.
 */
package com.cyvozo.parents.am.zmcircle.circle.view;

import android.view.View;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DeleteAuthModel;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.ZmCircleTopicModel;

import java.util.List;

public interface IZmCircleNewChildView extends MvpLceView<ZmCircleTopicModel> {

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

    /**
     * Both shield callbacks take no arguments, so no error detail reaches the view on failure.
     */
    public void shieldTopicSuccess();

    public void shieldTopicError();

    //隐藏loading
    public void onHideLoading();
    //老师权限获取成功
    void queryDeleteAuthSuccess(DeleteAuthModel data, View moreView);

    /**
     * Unlike the action failures below, this failure carries no Throwable or flag.
     */
    void queryDeleteAuthError();
    //推荐话题成功
    void onecommendTopicSuccess();
    //推荐话题失败
    void onecommendTopicFailure(Throwable error, boolean isNetWordError);
    //删除话题成功
    void onDeleteTopicSuccess();
    //删除话题失败
    void onDeleteTopicFailure(Throwable error, boolean isNetWordError);
    //置顶话题成功
    void onStickTopicSuccess();
    //置顶话题失败
    void onStickTopicFailure(Throwable error, boolean isNetWordError);
    //禁言成功
    void onUserForbiddenSuccess();
    //禁言失败
    void onUserForbiddenFailure(Throwable error, boolean isNetWordError);
}
