/*
 * Base fragment that shows a bottom share sheet and posts a ShareBean to WeChat, WeChat Moments,
 * QQ or Weibo through the Umeng share SDK. beginShareDialog stores the bean and shows the sheet. A
 * tap runs realShare, which checks that the client is installed, and then beginShare, which builds
 * a ShareAction with a web card or an image. The shared listener reports each outcome on the UI
 * thread and, on success, either reports the share type to the server or posts an H5ShareSuccess
 * event, chosen by bInviteShare. onCreate must run before beginShareDialog because it creates the
 * dialog and the presenter.
 */
package com.sx985.am.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sx985.am.R;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.framework.IShareActivity;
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
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseShareFragment extends Fragment {

    /**
     * Assigned in onCreate and null before that, so beginShareDialog needs onCreate to have run.
     */
    private IShareActivity mShareBottomDialog;
    /**
     * Bean of the current share, set by beginShareDialog and read by realShare and later by
     * ReportToServer.
     */
    private ShareBean shareBean;
    /**
     * Chooses the success path: false reports to the server, true posts an H5ShareSuccess event
     * instead.
     */
    private boolean bInviteShare;
    private UMWeb web;
    private ReportSharePresenterImpl reportSharePresenterImpl;
    /**
     * One listener serves every share, and each callback moves to the UI thread with
     * runOnUiThread, so getActivity() must be non-null, meaning the fragment is still attached,
     * when a result arrives.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Follow-up only happens when showShareSuccess returns true.
                    boolean bShared = DispalyShareStatus.showShareSuccess(getContext(), platform);
                    if (bShared) {
                        if (!bInviteShare) {
                            ReportToServer();
                        } else {
                            EventBus.getDefault().post(new H5ShareSuccess());
                        }
                    }
                }
            });

        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(getContext(), platform);
                }
            });

        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(getContext(), platform);
                }
            });

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareBottomDialog = new ShareBottomDialog(getContext());
        // reportShareView is a field initializer and so is set at construction, before onCreate,
        // which makes it non-null here.
        reportSharePresenterImpl = new ReportSharePresenterImpl(reportShareView);
    }

    /**
     * Maps a sheet index to a platform: 0 WeChat, 1 Moments, 2 QQ, 3 Weibo; any other index
     * returns false without asking Umeng.
     */
    public boolean CheckIsInstall(int shareindex) {
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(getContext());
        switch (shareindex) {
            case 0:
                isInstalledclient = mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                isInstalledclient = mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                isInstalledclient = mShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ);
                break;
            case 3:
                isInstalledclient = mShareAPI.isInstall(getActivity(), SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
        return isInstalledclient;
    }

    /**
     * Uses the same index order as CheckIsInstall. For example, type 2 checks QQ and, if it is
     * installed, shares the bean's link, image, title and description; if not, it toasts. WeChat
     * and Moments share one not-installed message, and unknown types do nothing.
     */
    private void realShare(int type) {
        switch (type) {
            case 0:
                if (CheckIsInstall(0)) {
                    beginShare(SHARE_MEDIA.WEIXIN, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getContext(), getResources().getString(R.string.um_not_install_wechat));
                }
                break;
            case 1:
                if (CheckIsInstall(1)) {
                    beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getContext(), getResources().getString(R.string.um_not_install_wechat));
                }
                break;
            case 2:
                if (CheckIsInstall(2)) {
                    beginShare(SHARE_MEDIA.QQ, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getContext(), getResources().getString(R.string.um_not_install_qq));
                }
                break;
            case 3:
                if (CheckIsInstall(3)) {
                    beginShare(SHARE_MEDIA.SINA, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else {
                    ToastDialog.showToast(getContext(), getResources().getString(R.string.um_not_install_weibo));
                }
                break;
            default:
                break;
        }
    }

    public void beginShareDialog(ShareBean bean) {
        shareBean = bean;
        bInviteShare = false;
        // The listener is replaced on every call so a tap uses the newest bean, and the sheet is
        // dismissed after realShare returns.
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int type) {
                realShare(type);
                mShareBottomDialog.dismiss();
            }
        });
        // An already visible sheet is not shown again, though its bean and listener are still
        // updated.
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }

    }

    public void beginShare(SHARE_MEDIA platform, String JumpUrl, String imageurl, String Title, String ContentText) {
        UMImage image;
        // A non-empty result from ImageUrl becomes the network image; an empty one falls back to
        // the bundled img_share drawable.
        if (!"".equals(ImagePrexUtil.ImageUrl(imageurl))) {
            String imgurl = ImagePrexUtil.ImageUrl(imageurl);
            image = new UMImage(getContext(), imgurl);
        } else {
            image = new UMImage(getContext(), R.mipmap.img_share);
        }
        SHARE_MEDIA share_media = platform;
        ShareAction shareAction = new ShareAction(getActivity());

        shareAction.withText(ContentText);

        // The jump URL is normalized the same way and kept as passed when normalization yields
        // empty.
        if (!"".equals(ImagePrexUtil.ImageUrl(JumpUrl))) {
            JumpUrl = ImagePrexUtil.ImageUrl(JumpUrl);
        }
        // Weibo gets the image, thumbnailed with itself, plus a withText of the link after the
        // earlier ContentText; other platforms get a web card.
        if (platform == SHARE_MEDIA.SINA) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(JumpUrl);
            } else {
                shareAction.withText(JumpUrl);
            }

        } else {
            // With no link, other platforms share a new UMImage built from the raw imageurl rather
            // than the normalized or default image.
            if (!StringUtils.isEmpty(JumpUrl)) {
                web = new UMWeb(JumpUrl);
                web.setTitle(Title);
                web.setDescription(ContentText);
                if (image != null) {
                    web.setThumb(image);
                }
                shareAction.withMedia(web);
            } else {
                if (image != null) {
                    UMImage umImage = new UMImage(getContext(), imageurl);
                    shareAction.withMedia(umImage);
                }
            }
        }

        // Outcomes arrive in umShareListener's callbacks above.
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * Sends the stored bean's share type, reached only after a confirmed success while
     * bInviteShare is false.
     */
    private void ReportToServer() {
        reportSharePresenterImpl.reportShareToServer(shareBean.getShareType());
    }

    /**
     * Overrides no methods; it is created with the instance and handed to the presenter in
     * onCreate.
     */
    private ReportShareView reportShareView = new ReportShareView() {
    };

}
