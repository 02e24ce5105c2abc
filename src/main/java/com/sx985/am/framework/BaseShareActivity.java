/*
 * Gives screens Umeng sharing, page statistics and one back-key hook. A share call stores the bean
 * and the invite flag in fields, realShare maps the platform index and checks that the app is
 * installed, and beginShare builds and fires the ShareAction. umShareListener reads those same
 * fields when the result arrives, so a later share call changes how an earlier pending result is
 * handled. onActivityResult forwards to UMShareAPI so that these results can arrive.
 */
package com.sx985.am.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sx985.am.R;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.presenter.ReportSharePresenterImpl;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.sx985.am.umengshare.view.ReportShareView;
import com.sx985.am.webview.bean.H5ShareSuccess;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StatusBarUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens that share through Umeng. Subclasses set their content view before calling
 * super.onCreate, which then binds their ButterKnife views.
 * <p>
 * beginShareDialog opens the share panel (a bottom sheet unless setDialog gave another one) and
 * shares the bean to the platform picked; a successful share is reported to the server.
 * startShare shares an invite poster straight to one platform; its success is posted as
 * H5ShareSuccess instead. Platform indices: 0 WeChat, 1 WeChat moments, 2 QQ, 3 Weibo.
 */
public abstract class BaseShareActivity extends AppCompatActivity {

    /**
     * Passed to the page statistics; false for screens that are not only an activity page.
     */
    protected boolean pageJustHasActivity = true;

    /** Log tag: the subclass's simple name. */
    protected final String TAG = getClass().getSimpleName();

    private Unbinder mUnbinder;
    /**
     * Holds a ShareBottomDialog from onCreate on. beginShareDialog uses it without a null check,
     * so onCreate must have run first.
     */
    private IShareActivity mShareDialog;
    private ShareBean shareBean;
    /**
     * True only for startShare. It decides both the empty link in realShare and which success
     * action the listener takes.
     */
    private boolean bInviteShare;
    private ReportSharePresenterImpl reportSharePresenterImpl;

    /**
     * Handed to the report presenter. It adds no behavior of its own, so a report's outcome shows
     * nothing on this screen.
     */
    private final ReportShareView reportShareView = new ReportShareView() {
    };

    /**
     * One listener serves every share. Each result callback moves its work onto the UI thread
     * before showing messages with this activity.
     */
    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Acts only when showShareSuccess returns true. An invite share posts
                    // H5ShareSuccess, any other share with a bean reports its share type, and a
                    // null bean stops here.
                    if (DispalyShareStatus.showShareSuccess(BaseShareActivity.this, platform)) {
                        if (bInviteShare) {
                            EventBus.getDefault().post(new H5ShareSuccess());
                        } else if (shareBean != null) {
                            reportSharePresenterImpl.reportShareToServer(shareBean.getShareType());
                        }
                    }
                }
            });
        }

        // Failure and cancel only show a message. Neither reports to the server nor posts an
        // event.
        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(BaseShareActivity.this, platform);
                }
            });
        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(BaseShareActivity.this, platform);
                }
            });
        }
    };

    /**
     * Page tag for the statistics; an empty tag turns them off.
     */
    public String getBurialTag() {
        // The empty default makes onResume and onPause skip the statistics until a subclass
        // returns a tag.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and relies on the content view the subclass already
        // set. Bound fields stay null until this line.
        mUnbinder = ButterKnife.bind(this);
        // A panel given to setDialog before this point is replaced here, so setDialog must come
        // after super.onCreate.
        mShareDialog = new ShareBottomDialog(this);
        reportSharePresenterImpl = new ReportSharePresenterImpl(reportShareView);
    }

    /**
     * Colors the status bar with the app's status bar color.
     */
    public void initStatus() {
        StatusBarUtil.initStatusBar(this, getResources().getColor(com.zenvevio.lib.common.R.color.color_status_bar), true);
    }

    /**
     * Share panel used by the next beginShareDialog calls.
     */
    public void setDialog(IShareActivity dialog) {
        mShareDialog = dialog;
    }

    public void beginShareDialog(ShareBean bean) {
        shareBean = bean;
        bInviteShare = false;
        // The listener is set on every call, so a click always shares this call's bean. The share
        // starts before the panel closes.
        mShareDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int position) {
                realShare(position);
                mShareDialog.dismiss();
            }
        });
        // A second call while the panel is open only swaps the bean and the listener.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    /**
     * Shares an invite poster (bean's image, no link) straight to the platform at index type.
     */
    public void startShare(int type, ShareBean bean) {
        shareBean = bean;
        bInviteShare = true;
        realShare(type);
    }

    private boolean isInstalled(int type) {
        UMShareAPI shareAPI = UMShareAPI.get(this);
        switch (type) {
            case 0:
                return shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
            case 1:
                return shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
            case 2:
                return shareAPI.isInstall(this, SHARE_MEDIA.QQ);
            case 3:
                return shareAPI.isInstall(this, SHARE_MEDIA.SINA);
            default:
                return false;
        }
    }

    private void realShare(int type) {
        SHARE_MEDIA platform;
        int notInstalled;
        // For example, index 1 picks WEIXIN_CIRCLE with the same not-installed text as index 0,
        // while index 7 returns without any message.
        switch (type) {
            case 0:
                platform = SHARE_MEDIA.WEIXIN;
                notInstalled = R.string.um_not_install_wechat;
                break;
            case 1:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                notInstalled = R.string.um_not_install_wechat;
                break;
            case 2:
                platform = SHARE_MEDIA.QQ;
                notInstalled = R.string.um_not_install_qq;
                break;
            case 3:
                platform = SHARE_MEDIA.SINA;
                notInstalled = R.string.um_not_install_weibo;
                break;
            default:
                return;
        }
        // When the app is missing, only a toast is shown and the listener is never called.
        if (!isInstalled(type)) {
            ToastDialog.showToast(this, getResources().getString(notInstalled));
            return;
        }
        // Invite shares pass an empty link instead of the bean's link. Title, image and
        // description come from the bean in both cases.
        beginShare(platform, bInviteShare ? "" : shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
    }

    private void beginShare(SHARE_MEDIA platform, String jumpUrl, String imageUrl, String title, String contentText) {
        UMImage image;
        // An image URL that ImagePrexUtil turns into an empty string falls back to the bundled
        // img_share picture.
        if (!"".equals(ImagePrexUtil.ImageUrl(imageUrl))) {
            image = new UMImage(this, ImagePrexUtil.ImageUrl(imageUrl));
        } else {
            image = new UMImage(this, R.mipmap.img_share);
        }
        ShareAction shareAction = new ShareAction(this);
        // The description is set as text first. The Weibo branch later calls withText again, with
        // the link.
        shareAction.withText(contentText);
        // The link goes through the same prefixing as images, but keeps its raw value when that
        // result is empty.
        if (!"".equals(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }
        // Weibo gets the image with itself as thumbnail and the link as text, not a web card.
        if (platform == SHARE_MEDIA.SINA) {
            image.setThumb(image);
            shareAction.withMedia(image).withText(jumpUrl);
        } else if (!StringUtils.isEmpty(jumpUrl)) {
            UMWeb web = new UMWeb(jumpUrl);
            web.setTitle(title);
            web.setDescription(contentText);
            web.setThumb(image);
            shareAction.withMedia(web);
        } else {
            shareAction.withMedia(image);
        }
        // The platform and callback are attached last, then the share starts. Its outcome arrives
        // in umShareListener.
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }

    /**
     * Back key of the screen. Screens override it to handle back themselves (the course players
     * first leave landscape); by default it is the usual back.
     */
    public void onBack() {
        // Calls the framework's back handling directly. This skips this class's onBackPressed
        // override, so it cannot loop back into onBack.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share library receive results that come back through activity results, so
        // umShareListener is called for those shares too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityStart(this, getBurialTag(), pageJustHasActivity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityEnd(this, getBurialTag(), pageJustHasActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A panel still showing when the activity goes is dismissed, so its window is not left
        // attached to a destroyed activity.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
