/*
 * Mosby LCE view contract whose content is a FirstLevelReplyListBean, with success and failure
 * callbacks for liking, deleting and replying, plus loading show and hide. Failure callbacks take
 * the Throwable and pullToRefresh flag, the same shape as Mosby's showError.
 */
package com.cyvozo.parents.am.zmcircle.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;

public interface CommentDetailView extends MvpView, MvpLceView<FirstLevelReplyListBean> {

    public void onLikeReplyFailure(Throwable throwable, boolean pullToRefresh);

    public void onLikeReplySuccess();

    public void onDeleteReplyFailure(Throwable throwable, boolean pullToRefresh);

    public void onDeleteReplySuccess();

    public void onReplyCommentFailure(Throwable throwable, boolean pullToRefresh);

    /**
     * Receives the newly created second-level reply.
     */
    public void onReplyCommentSuccess(SecondLevelReplyListBean secondLevelReplyListBean);

    public void onHideLoading();

    public void onShowLoading();

}
