/*
 * Mosby LCE view contract over TopicDetailsBean with paged loading through setMoreData and
 * loadMoreError, plus loading toggles. Success and failure pairs cover liking the topic, deleting
 * a reply, replying to the author, following, collecting, liking a reply and deleting the topic,
 * and each failure takes the Throwable and pullToRefresh flag.
 */
package com.cyvozo.parents.am.zmcircle.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.TopicDetailsBean;

public interface TopicDetailsView extends MvpLceView<TopicDetailsBean> {
    public void setMoreData(TopicDetailsBean data);

    public void loadMoreError();

    public void onShowLoading();

    public void onHideLoading();

    public void onLikeTopicSuccess();

    public void onLikeTopicFailure(Throwable throwable, boolean pullToRefresh);

    public void onDeleteReplySuccess();

    public void onDeleteReplyFailure(Throwable throwable, boolean pullToRefresh);

    /**
     * Returns a first-level reply, whereas CommentDetailView's reply success returns a
     * second-level one.
     */
    public void onReplyAuthorSuccess(FirstLevelReplyListBean firstLevelReplyListBean);

    public void onReplyAuthorFailure(Throwable throwable, boolean pullToRefresh);

    public void onFollowingFailure(Throwable throwable, boolean pullToRefresh);

    public void onFollowingSuccess();

    public void onCollectFailure(Throwable throwable, boolean pullToRefresh);

    public void onCollectSuccess();

    public void onLikeReplySuccess();

    public void onLikeReplyFailure(Throwable throwable, boolean pullToRefresh);

    public void onDeleteTopicSuccess();

    public void onDeleteTopicFailure(Throwable throwable, boolean pullToRefresh);

}
