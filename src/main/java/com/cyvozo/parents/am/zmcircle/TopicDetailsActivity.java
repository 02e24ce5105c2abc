/*
 * Shows one community topic with its first-level replies in a pull-to-refresh, paged list, and
 * lets the user follow the author or delete the topic, like, collect, share and reply. initData
 * reads the topic id from the intent extras or from a deep-link query, then calls loadData, which
 * asks TopicDetailsPresenter for the first page of 10 replies. The presenter answers through the
 * TopicDetailsView callbacks: setData, setMoreData and the paired on…Success/on…Failure methods.
 * topicDetailsBean is the shared state: clicks read its current flags to choose a request, and
 * success callbacks flip those flags and redraw the header or bottom bar. Taps on the listed views
 * pass through CheckLoginAspect before their bodies run, and results are posted on EventBus so
 * other screens can update their counts.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.ALog;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.cyvozo.parents.am.zmcircle.adapter.TopicDetailsAdapter;
import com.cyvozo.parents.am.zmcircle.adapter.ZmNineGridViewClickAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.CollectionTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.DeleteFirstReplyMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.DeleteSecondeReplyMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.DeleteTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FabulousCommentMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FollowStatusMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.MessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.ReplyCommentMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.TopicBean;
import com.cyvozo.parents.am.zmcircle.model.TopicDetailsBean;
import com.cyvozo.parents.am.zmcircle.presenter.TopicDetailsPresenter;
import com.cyvozo.parents.am.zmcircle.util.CustomInputFilter;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.parents.am.zmcircle.view.TopicDetailsView;
import com.cyvozo.parents.am.zmcircle.widget.CustomDialog;
import com.cyvozo.parents.am.zmcircle.widget.DeleteReplyDialog;
import com.cyvozo.parents.am.zmcircle.widget.RefreshLayout;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.cyvozo.teacher.lib_faceview.faceview.KeyboardChangeListener;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题详情页
 */

public class TopicDetailsActivity extends BaseMvpLceActivity<SwipeRefreshLayout, TopicDetailsBean, TopicDetailsView, TopicDetailsPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, TopicDetailsView, KeyboardChangeListener.KeyBoardListener {
    /**
     * Static descriptions of processClick and onItemChildClick, built once in ajc$preClinit and
     * passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Has to run in the static initializer so both static parts exist before the first click;
        // otherwise makeJP would be handed null fields.
        ajc$preClinit();
    }

    /**
     * Describes each intercepted method by modifiers, name, declaring type, parameter types,
     * parameter names and return type, so the aspect receives a full signature for the click that
     * fired.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TopicDetailsActivity.java", TopicDetailsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick", "com.cyvozo.parents.am.zmcircle.TopicDetailsActivity", "android.view.View", "v", "", "void"), 356);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.cyvozo.parents.am.zmcircle.TopicDetailsActivity", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 965);
    }

    @BindView(R2.id.et_comment)
    EditText etComment;
    @BindView(R2.id.textViewSend)
    TextView textViewSend;
    @BindView(R2.id.ll_send)
    LinearLayout llSend;
    @BindView(R2.id.ll_share)
    LinearLayout llShare;
    @BindView(R2.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R2.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    @BindView(R2.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R2.id.linearLayoutCommentOk)
    LinearLayout linearLayoutCommentOk;
    @BindView(R2.id.textViewOk)
    TextView textViewOk;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R2.id.textViewCommentNumber)
    TextView tvCommentNumber;
    /**
     * Pull-to-refresh container. Its enabled flag is turned back on when a load-more page arrives,
     * fails or turns out to be the last one.
     */
    @BindView(R2.id.contentView)
    RefreshLayout contentView1;
    @BindView(R2.id.iv_collect)
    ImageView ivCollect;
    /**
     * Overlay shown and hidden by onShowLoading and onHideLoading while presenter requests run.
     */
    @BindView(R2.id.loading)
    RelativeLayout loading;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Inflated once in initView, filled by initHeaderView and attached as the adapter header on
     * every setData; it holds the follow/delete text, the like icon and the teacher label.
     */
    private View headerView;
    /**
     * Updated by onKeyboardChange. While true, follow/delete, topic like and every reply child
     * click are ignored, so a tap made while typing only closes the keyboard.
     */
    private boolean isKeyBoardShowing = false;
    private TextView textViewFollowWithDelete;
    /**
     * From the isComment extra; when true, onDestroy does not post the type-1 NumberMessageEvent.
     */
    private boolean isComment;
    private TopicDetailsAdapter mAdapter;
    CustomDialog customDialog;
    /**
     * Intent extra, or -1 if absent; a deep-link URI overrides it with its topicId query
     * parameter.
     */
    private int topicId;
    /**
     * Null until setData runs; processClick returns at once while it is null.
     */
    TopicDetailsBean topicDetailsBean;
    private ImageView ivLike;
    /**
     * Row container of the most recently tapped reply like control; onLikeReplySuccess reads its
     * children, so only the latest tapped row is remembered.
     */
    private LinearLayout llLikeReply;
    private TextView tvCommentLikeCount;
    private ImageView ivCommentThumbUp;
    /**
     * Index into the reply list of the last tapped like control, read again in onLikeReplySuccess.
     */
    private int replyLikeClickPosition;
    /**
     * Reply level sent with deleteReply; it stays 1 in this class.
     */
    private int level = 1;
    private int isOneSelf;
    /**
     * Cleared after a topic is deleted so onDestroy skips its refresh event.
     */
    private boolean isSend = true;
    private DeleteReplyDialog deleteReplyDialog;
    /**
     * Data index of the reply to delete; set before the delete dialog opens, or when a delete
     * event matches a row.
     */
    private int deleteReplyPosition;
    /**
     * Caller's list position from the intent (-1 if absent); echoed in every event this screen
     * posts so the caller can find its row.
     */
    private int position;
    private TextView tvLikeCount;
    private ImageView imageViewLabel;
    /**
     * 1 means the server reported no further pages; refreshed from each loaded page.
     */
    private int isLastPage;
    /**
     * Paging cursor returned by the server; loadData resets it to 0 and each page replaces it.
     */
    private int startIndex = 0;

    @Override
    public String getBurialTag() {
        return "community_postdetail_" + topicId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_topic_details;
    }

    @Override
    public void initView() {
        contentView1.setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));
        // Inflated with a null root, so the header has no layout params until the adapter adds it.
        headerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_zmcircle_topic_details_top, null);
        textViewFollowWithDelete = (TextView) headerView.findViewById(R.id.textViewFollowWithDelete);
        ivLike = (ImageView) headerView.findViewById(R.id.iv_like);
        imageViewLabel = (ImageView) headerView.findViewById(R.id.imageViewLabel);
        toolbar.setTitle("");
        textViewTitle.setText("话题详情");
        getWindow().setBackgroundDrawableResource(R.color.white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new TopicDetailsAdapter(this, R.layout.item_zmcircle_topic_details_list, null);
        recyclerView.setAdapter(mAdapter);
        // The bottom-bar avatar is loaded only when a user is stored; otherwise it keeps its
        // layout default.
        if (GlobalValue.getUser() != null) {
            setHeadImage(this, GlobalValue.getUser().getHeadImage(), ivUserHead);
        }
        // Created once and reused for every reply deletion; its confirm listener is set in
        // initListener.
        deleteReplyDialog = new DeleteReplyDialog(this);
    }

    /**
     * A null or empty URL shows the default head image and skips loading; otherwise ImageLoader
     * loads the URL, given the photo placeholder resource for both image slots.
     */
    private void setHeadImage(Context mContext, String headImage, ImageView imageView) {
        if (headImage == null || headImage.length() == 0) {
            imageView.setImageResource(R.mipmap.default_head_image);
            return;
        }
        ImageLoader.displayImageByUrl(mContext, headImage, imageView, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
    }


    @Override
    public void initListener() {
        // Refresh turns off load-more first, so a paging request and a full reload don't overlap,
        // then reloads from index 0.
        contentView1.setOnRefreshListener(() -> {
            mAdapter.setEnableLoadMore(false);
            loadData(true);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            if (contentView1 == null) {
                return;
            }
            // On the last page it ends load-more and re-enables refresh. Otherwise it requests the
            // next 10 replies from startIndex, and setMoreData or loadMoreError closes the cycle.
            if (isLastPage == 1) {
                contentView1.setEnabled(true);
                mAdapter.loadMoreEnd();
            } else {
                presenter.getMoreData(topicId, startIndex, 10);
            }
        }, recyclerView);

        // Each of these views routes to processClick, the login-checked entry point.
        textViewFollowWithDelete.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llSend.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        tvCommentNumber.setOnClickListener(this);
        // Keyboard show and hide events drive onKeyboardChange, which sets isKeyBoardShowing and
        // swaps the bottom-bar layout.
        new KeyboardChangeListener(this).setKeyBoardListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Tapping a reply row opens CommentDetailActivity with the row index, reply id, topic id
        // and author id. The position is used as an index into mAdapter.getData(), and events sent
        // back carry it so the row can be found again.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putInt("replyId", ((FirstLevelReplyListBean) mAdapter.getData().get(position)).getId());
                bundle.putInt("topicId", topicDetailsBean.getTopic().getId());
                bundle.putInt("authorId", topicDetailsBean.getTopic().getAuthorId());
                go2Next(CommentDetailActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            }
        });
        // A null listener still makes a view clickable, so taps on these overlays are consumed and
        // don't reach the views underneath.
        loadingView.setOnClickListener(null);
        loading.setOnClickListener(null);
        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled for any non-empty text. Whitespace-only text passes this check,
                // but processClick trims it and rejects it.
                if (s != null && s.length() > 0) {
                    textViewSend.setTextColor(getResources().getColor(R.color.common_color));
                    llSend.setEnabled(true);
                } else {
                    textViewSend.setTextColor(getResources().getColor(R.color.common_text_gray_color));
                    llSend.setEnabled(false);
                }

            }
        });
        etComment.setFilters(new InputFilter[]{new CustomInputFilter(600)});
        // The confirm button dismisses the dialog and deletes the reply at deleteReplyPosition;
        // onDeleteReplySuccess removes that same index from the adapter.
        deleteReplyDialog.setDeleteReplyListener((View view) -> {
            deleteReplyDialog.dismiss();
            presenter.deleteReply(((FirstLevelReplyListBean) mAdapter.getItem(deleteReplyPosition)).getId(), level);
        });
    }

    @Override
    public void initData() {
        // Registered before loading so events arriving during the load are delivered; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        topicId = getIntent().getIntExtra("topicId", -1);
        position = getIntent().getIntExtra("position", -1);
        isOneSelf = getIntent().getIntExtra("isOneSelf", -1);

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();

        ALog.e("scheme:" + scheme);
        // A launch by URI takes the topic id from the URI's topicId query parameter instead of the
        // extra.
        if (uri != null) {
            String host = uri.getHost();
            String dataString = intent.getDataString();

            ALog.e("host" + host + "dataString=" + dataString);
            String id = uri.getQueryParameter("topicId");
            topicId = Integer.valueOf(id);
            ALog.e(id);
        }

        isComment = getIntent().getBooleanExtra("isComment", false);
        // false makes the first load show the full loading view rather than the refresh spinner.
        loadData(false);
    }

    /**
     * The names listed here are the view ids the aspect is told about; ll_share and
     * textViewCommentNumber are not among them.
     */
    @ClickCheckLoginR2({"textViewFollowWithDelete", "iv_like", "ll_collect", "ll_send"})
    @Override
    public void processClick(View v) {
        // Woven: CheckLoginAspect decides whether processClick_aroundBody0 runs now, later or not.
        JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            CheckLoginAspect.aspectOf().before(join);
            CheckLoginAspect.aspectOf().clickR2CheckLogin(
                    new AjcClosure1(new Object[]{this, v, join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            CheckLoginAspect.aspectOf().afterThrowing(th);
            throw ajc$rethrow(th);
        }
    }

    /**
     * Runs only after setData has stored data. Each branch sends the opposite of the topic's
     * current flag, and the matching success callback flips the local flag once the server
     * confirms.
     */
    private void processClick_aroundBody0(View v) {
        if (topicDetailsBean == null) {
            return;
        }
        if (v.getId() == R.id.textViewFollowWithDelete) {
            if (isKeyBoardShowing) {
                return;
            }
            // The author gets a delete confirmation; the topic is removed only after the positive
            // button, and onDeleteTopicSuccess closes the screen.
            if (topicDetailsBean.getTopic().getIsAuthor().intValue() == 1) {
                customDialog = new CustomDialog(TopicDetailsActivity.this);
                customDialog.setTitle("温馨提示");
                customDialog.setContent("确定删除该条话题吗？");
                customDialog.show();
                customDialog.setBtnPositiveListener((View v1) -> {
                    presenter.deleteTopic(topicDetailsBean.getTopic().getId());
                    customDialog.dismiss();
                });
            } else {
                // Following values 0 and 3 send 1; every other value sends 0. For example,
                // following 2 sends an unfollow.
                presenter.followOrUnfollowUser(topicDetailsBean.getTopic().getAuthorId(), topicDetailsBean.getTopic().getFollowing() == 0 ||
                        topicDetailsBean.getTopic().getFollowing() == 3 ? 1 : 0); // 1 关注  0 取消关注
            }

        } else if (v.getId() == R.id.iv_like) {
            if (isKeyBoardShowing) {
                return;
            }
            // liked 1 sends 0; any other value sends 1.
            presenter.likeTheTopic(topicDetailsBean.getTopic().getId(), topicDetailsBean.getTopic().getLiked() == 1 ? 0 : 1); // 1 点赞 0 取消点赞
        } else if (v.getId() == R.id.ll_collect) {
            presenter.collectTopic(topicDetailsBean.getTopic().getId(), topicDetailsBean.getTopic().getCollected() == 1 ? 0 : 1); // 1 收藏  0 取消收藏

        } else if (v.getId() == R.id.ll_send) {
            // Empty or whitespace-only text only shows a toast and sends nothing.
            final String content = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast(getResources().getString(R.string.content_empty));
                return;
            }
            //隐藏键盘
            InputUtils.hideKeyBoard(TopicDetailsActivity.this);
            // The reply request goes out 100 ms after the keyboard is hidden, on a later
            // main-thread message; the first argument 1 is the reply level.
            new Handler().postDelayed(() -> {
                presenter.replyAuthor(1, topicDetailsBean.getTopic().getId(), topicDetailsBean.getTopic().getAuthorId(), content);
            }, 100);

        } else if (v.getId() == R.id.ll_share) {
            // Builds a web share from the server's share URL. The title and content are rendered
            // through the emoji helper at size 20 and turned back into plain strings.
            String cricleUrl = topicDetailsBean.getShareUrl();
            UMWeb umWeb = new UMWeb(cricleUrl);
            umWeb.setTitle(InputFaceHelper.displayEmoji(getResources(), topicDetailsBean.getTopic().getTitle(), 20).toString());         //title
            umWeb.setDescription(InputFaceHelper.displayEmoji(getResources(), topicDetailsBean.getTopic().getContent(), 20).toString());     //描述
            if (topicDetailsBean.getTopic().getPictureList() != null && topicDetailsBean.getTopic().getPictureList().size() > 0) {
                // The first picture is loaded by Glide, and the thumbnail is set only when the
                // bitmap arrives, which can be after the share board has opened.
                Glide.with(TopicDetailsActivity.this).load(topicDetailsBean.getTopic().getPictureList().get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        umWeb.setThumb(new UMImage(TopicDetailsActivity.this, resource));
                    }
                });
            } else {
                umWeb.setThumb(new UMImage(TopicDetailsActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_default)));
            }

            // The board offers only the WEIXIN and WEIXIN_CIRCLE targets. A successful share shows
            // a toast and is recorded only when the user is logged in.
            ShareAction shareAction = new ShareAction(TopicDetailsActivity.this).withMedia(umWeb).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    if (platform.toSnsPlatform().mPlatform == SHARE_MEDIA.WEIXIN) {
                    } else if (platform.toSnsPlatform().mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    }

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    toast("分享成功啦");
                    if (topicDetailsBean.getTopic().getIsAuthor().intValue() != 1) {
                    }
                    if (ZmCircleApi.getInstance().isLogin()) {
                        recordShare();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    // Switches to the UI thread before showing a toast. The message depends on
                    // whether the WEIXIN client is installed.
                    runOnUiThread( new Runnable(){
                        public void run(){
                            UMShareAPI mShareAPI = UMShareAPI.get( TopicDetailsActivity.this );
                            boolean install = mShareAPI.isInstall(TopicDetailsActivity.this, SHARE_MEDIA.WEIXIN);
                            if(install == false){
                                ToastDialog.showToast(getApplicationContext(),"您暂时没有安装微信,请安装后分享");
                            }else{
                                ToastDialog.showToast(getApplicationContext(),"分享失败啦");
                            }
                        }
                    });
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    toast(" 分享取消了");
                }
            });

            // White board with localized title and cancel texts and no page indicator.
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleText(getString(R.string.share_to));
            config.setShareboardBackgroundColor(0xffffffff);
            config.setCancelButtonText(getString(R.string.cancle));
            config.setIndicatorVisibility(false);
            shareAction.open(config);
        } else if (v.getId() == R.id.textViewCommentNumber) {
            // Adapter position 0 is the header, so 1 is the first reply; the scroll happens only
            // when there is at least one reply.
            if (topicDetailsBean.getTopic().getReplyCount() > 0) {
                recyclerView.smoothScrollToPosition(1);
            }
        }
    }

    /**
     * 记录分享
     */
    final void recordShare() {
        // Reports the author id and topic id of the shared topic to the presenter.
        presenter.recordShare(topicDetailsBean.getTopic().getAuthorId(), topicDetailsBean.getTopic().getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish share flows that return through this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    @Override
    public TopicDetailsPresenter createPresenter() {
        return new TopicDetailsPresenter();
    }

    @Override
    public void setData(TopicDetailsBean data) {
        // Stored even when null, which keeps processClick disabled. With data, the paging state,
        // comment count, collect icon and header are refreshed and the reply list is replaced.
        topicDetailsBean = data;
        if (data != null) {
            startIndex = data.getStartIndex();
            isLastPage = data.getIsLastPage();
            TopicBean topic = data.getTopic();
            if (topic != null) {
                // e.g. 12 replies shows the formatted count followed by the comments string.
                tvCommentNumber.setText(FormatBadgeNumberUtils.formatNumber(topic.getReplyCount()) + getResources().getString(R.string.comments));
                ivCollect.setSelected(topic.getCollected() == 1);
            }
            if (topic != null && topic.getTitle() != null && topic.getTitle().length() == 0) {
            }
            if (topic != null) {
                initHeaderView(data);
            }
            mAdapter.setHeaderView(headerView);
            mAdapter.setNewData(data.getReplyList());
            // Turns load-more off when the first page does not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage();

            tvCommentNumber.setVisibility(View.VISIBLE);
            llBottomBar.setVisibility(View.VISIBLE);
        } else {
            tvCommentNumber.setVisibility(View.GONE);
        }
        List<FirstLevelReplyListBean> replyList = data != null ? data.getReplyList() : null;
        // An empty or null list gets the filler footer, and a non-empty list removes it; either
        // way the list scrolls back to the top.
        showEmptyView(replyList);
        recyclerView.scrollToPosition(0);
    }

    private void showEmptyView(List<FirstLevelReplyListBean> replyList) {
        if (replyList == null || replyList.size() == 0) {
            // The footer is added at most once, checked through the footer count. Its height is
            // the screen height minus the measured header, toolbar, bottom bar and status bar, so
            // the empty message fills the rest of the screen; e.g. 1920 − 900 − 150 − 120 − 60 =
            // 690 px.
            if (mAdapter.getFooterLayoutCount() == 0) {
                View footView = LayoutInflater.from(this).inflate(R.layout.empty_zmcircle_reply, null);
                mAdapter.addFooterView(footView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footView.getLayoutParams();
                // measure(0, 0) uses UNSPECIFIED specs, so each measured height is the view's
                // wanted height even before layout.
                headerView.measure(0, 0);
                toolbar.measure(0, 0);
                llBottomBar.measure(0, 0);
                layoutParams.height = ScreenUtils.getScreenHeight() - headerView.getMeasuredHeight() - toolbar.getMeasuredHeight() - llBottomBar.getMeasuredHeight() - com.zenvevio.lib.common.baseUtils.ScreenUtils.getStatusBarHeight(getResources());
                footView.setLayoutParams(layoutParams);
            }
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    /**
     * Fills the header from the topic. Essence or top badges are drawn by an ImageSpan over the
     * first of two leading spaces, placed in the title when there is one and in the content
     * otherwise.
     */
    private void initHeaderView(TopicDetailsBean data) {
        TextView tvHeadline = (TextView) headerView.findViewById(R.id.tv_headline);
        TextView tvAuthorName = (TextView) headerView.findViewById(R.id.tv_author_name);
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        TextView textViewTime = (TextView) headerView.findViewById(R.id.textViewTime);
        tvLikeCount = (TextView) headerView.findViewById(R.id.tv_like_count);
        TextView tvSchool = (TextView) headerView.findViewById(R.id.textViewSchool);
        ImageView ivHead = (ImageView) headerView.findViewById(R.id.iv_head);
        NineGridView nineGridView = (NineGridView) headerView.findViewById(R.id.nineGridView);
        TextView tvSubject = (TextView) headerView.findViewById(R.id.textViewSubject);
        LinearLayout llContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);

        final TopicBean topicBean = data.getTopic();
        ivLike.setSelected(topicBean.getLiked() == 1);
        textViewTime.setText(topicBean.getShowTime());

        //设置用户类型标志
        TextView tvUserType = (TextView) headerView.findViewById(R.id.tv_user_type);
        ProfessionWidthUtils.showUserTypeIcon(this, tvUserType, topicBean.getUserInfoVo(), llContainer, true, 68);

        boolean isEssence = topicBean.getIsEssential() == 1;
        boolean isTop = topicBean.getIsTop() == 1;
        boolean isImageSpan = isEssence || isTop;
        String title = topicBean.getTitle();
        String bodyText;
        if (isImageSpan) {
            // With no title, the badge goes into the content, which gets the two-space prefix;
            // with a title, the content is left as is.
            if (title == null || title.length() == 0) {
                bodyText = "  " + topicBean.getContent();
            } else {
                bodyText = topicBean.getContent();
            }
        } else {
            bodyText = topicBean.getContent();
        }
        Spannable spannable = InputFaceHelper.displayEmoji(getResources(), bodyText, (int) tvContent.getTextSize());
        if (title != null && title.length() > 0) {
            if (isImageSpan) {
                // e.g. a top topic titled "Hi" becomes "  Hi", and the span covers index 0 to 1,
                // so one space is replaced by the icon.
                title = "  " + title;
            }
            Spannable sp = InputFaceHelper.displayEmoji(getResources(), title, (int) tvHeadline.getTextSize());
            if (isImageSpan) {
                sp.setSpan(new ImageSpan(topicBean, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvHeadline.setText(sp);
        } else {
            // The headline keeps no height when there is no title.
            tvHeadline.getLayoutParams().height = 0;   // 标题没有，不占控件高度
            if (isImageSpan) {
                spannable.setSpan(new ImageSpan(topicBean, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tvContent.setText(spannable);
        // The author sees a grey delete action. Others see followed only when following is 1;
        // every other value, including 3, shows follow.
        if (topicBean.getIsAuthor().intValue() == 1) { // 是作者本人，删除话题
            textViewFollowWithDelete.setTextColor(getResources().getColor(R.color.common_text_gray_color));
            textViewFollowWithDelete.setText("删除");
        } else {
            if (topicBean.getFollowing() == 1) {
                textViewFollowWithDelete.setTextColor(getResources().getColor(R.color.common_color));
                textViewFollowWithDelete.setText(getResources().getString(R.string.followed));
            } else {
                textViewFollowWithDelete.setTextColor(getResources().getColor(R.color.default_overlap_color));
                textViewFollowWithDelete.setText(getResources().getString(R.string.follow));
            }
        }
        setHeadImage(this, topicBean.getHeadImg(), ivHead);
        tvAuthorName.setText(topicBean.getAuthorName());
        tvLikeCount.setText(topicBean.getLikeCount() + getResources().getString(R.string.thumb_up));

        // Each URL serves as both thumbnail and full image; no pictures gives the grid an empty
        // list.
        List<String> pictureList = topicBean.getPictureList();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        imageInfo.clear();
        if (pictureList != null && pictureList.size() > 0) {
            for (String imageUrl : pictureList) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrl);
                info.setBigImageUrl(imageUrl);
                imageInfo.add(info);
            }
        }
        nineGridView.setAdapter(new ZmNineGridViewClickAdapter(this, imageInfo));
        nineGridView.setSingleImageSize(ScreenUtils.getScreenWidth());
        // A single picture with known size uses width divided by height, e.g. 1200×800 gives 1.5.
        // Otherwise the ratio is 1, and the zero checks keep a division by zero from producing
        // Infinity or NaN.
        if (imageInfo.size() == 1 && topicBean.getImageWidth() != 0 && topicBean.getImageHeight() != 0) {
            float widthRatio = topicBean.getImageWidth() * 1.0f / topicBean.getImageHeight();
            nineGridView.setSingleImageRatio(widthRatio);
        } else {
            nineGridView.setSingleImageRatio(1);
        }
        // 头像点击进入作者主页
        ivHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(topicBean.getAuthorId());
            }
        });
        // The teacher label image is shown only when its URL is non-empty.
        if(StringUtils.isEmpty(topicBean.getTeacherLabel())) {
            imageViewLabel.setVisibility(View.GONE);
        } else {
            imageViewLabel.setVisibility(View.VISIBLE);
            ImageLoader.displayImageByUrl(this, topicBean.getTeacherLabel(), imageViewLabel);
        }
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load restarts paging at index 0 with a page size of 10; pullToRefresh selects
        // spinner or loading view.
        startIndex = 0;
        presenter.loadData(topicId, startIndex, 10, pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Keeps the swipe spinner in step with the base class's loading state; showContent and
        // showError below stop it.
        contentView1.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView1.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView1.setRefreshing(false);
    }

    @Override
    public void onFollowingSuccess() {
        // Following 0 or 3 becomes 1, any other value becomes 0. The text and toast are
        // chosen from the old value.
        int followStatus = topicDetailsBean.getTopic().getFollowing();
        boolean isFollow = followStatus == 0 || followStatus == 3;
        topicDetailsBean.getTopic().setFollowing(isFollow ? 1 : 0);
        if (isFollow) {
            textViewFollowWithDelete.setTextColor(getResources().getColor(R.color.common_color));
            textViewFollowWithDelete.setText(getResources().getString(R.string.followed));
            toast("关注成功");
        } else {
            textViewFollowWithDelete.setTextColor(getResources().getColor(R.color.default_overlap_color));
            textViewFollowWithDelete.setText(getResources().getString(R.string.follow));
            toast("取消关注成功");
        }
        // Two events: a general follow change, and one carrying the author id so other screens can
        // update that author's state.
        EventBus.getDefault().post(new FollowMessageEvent());
        EventBus.getDefault().post(new FollowStatusMessageEvent(topicDetailsBean.getTopic().getAuthorId()));
    }

    @Override
    public void onFollowingFailure(Throwable e, boolean isNetWorkError) {
        // The status is unchanged after a failure, so it still tells whether a follow or an
        // unfollow was attempted.
        int followStatus = topicDetailsBean.getTopic().getFollowing();
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            toast(followStatus == 0 || followStatus == 3 ? "关注失败" : "取消关注失败");
        }
    }

    /**
     * True when the latest successful collect toggle was an uncollect; collecting again resets it.
     * back2Pre reads it.
     */
    private boolean isCancelCollection; // 设置是否取消收藏

    @Override
    public void onCollectSuccess() {
        int collectSatuts = topicDetailsBean.getTopic().getCollected();
        // 1 − status flips 0 and 1; e.g. 1 becomes 0, the icon is deselected and the toast reports
        // the cancel.
        topicDetailsBean.getTopic().setCollected(1 - collectSatuts);
        ivCollect.setSelected(collectSatuts != 1);
        toast(collectSatuts == 1 ? "取消收藏" : "收藏成功");

        // 原为收藏状态时，记为已取消收藏
        if (collectSatuts == 1) {
            isCancelCollection = true;
        } else {
            isCancelCollection = false;
        }
    }

    @Override
    public void onCollectFailure(Throwable e, boolean isNetWorkError) {
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            // The flag is unchanged on failure, so collected 1 means an uncollect failed.
            toast(topicDetailsBean.getTopic().getCollected() == 1 ? getResources().getString(R.string.uncollect_failure) : getResources().getString(R.string.collect_failure));
        }
    }

    @Override
    public void onReplyAuthorFailure(Throwable e, boolean isNetWorkError) {
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            toast("评论失败");
        }
    }

    @Override
    public void onReplyAuthorSuccess(FirstLevelReplyListBean data) {
        // The field is cleared before onHideCommentInput runs, because that method restores the
        // share and collect buttons only when the field is empty.
        etComment.setText(getString(R.string.null_string));
        // The new reply goes to data index 0, the top of the list; showEmptyView then removes the
        // filler footer and the scroll shows the new row.
        mAdapter.addData(0, data);
        mAdapter.disableLoadMoreIfNotFullPage();
        showEmptyView(mAdapter.getData());
        recyclerView.smoothScrollToPosition(1);
        int replyCount = topicDetailsBean.getTopic().getReplyCount();
        ++replyCount;
        updateReplyCount(replyCount);
        // Type 2 with true tells the caller's list that the reply count grew.
        EventBus.getDefault().post(new NumberMessageEvent(2, position, topicId, true));
        onHideCommentInput();
        if (topicDetailsBean.getTopic().getIsAuthor().intValue() != 1) {
        }
    }

    @Override
    public void onLikeTopicSuccess() {
        TopicBean topic = topicDetailsBean.getTopic();
        // Flips liked and then moves the count with it; e.g. liked 0 with count 5 becomes liked 1
        // with 6. The type-3 event carries the new state.
        topic.setLiked(topic.getLiked() == 1 ? 0 : 1);
        boolean isLike = false;
        if (topic.getLiked() == 1) {
            topic.setLikeCount(topic.getLikeCount() + 1);
            ivLike.setSelected(true);
            isLike = true;
        } else {
            topic.setLikeCount(topic.getLikeCount() - 1);
            ivLike.setSelected(false);
            isLike = false;
        }
        tvLikeCount.setText(topic.getLikeCount() + getResources().getString(R.string.thumb_up));
        EventBus.getDefault().post(new NumberMessageEvent(3, position, topicId, isLike));
    }

    @Override
    public void onLikeTopicFailure(Throwable e, boolean isNetWorkError) {
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            toast(getString(R.string.like_reply_failure));
        }
    }

    @Override
    public void onLikeReplySuccess() {
        // Reads children 1 and 2 of the row saved at tap time, so it depends on the count text and
        // thumb icon sitting at those indexes in the row layout.
        tvCommentLikeCount = (TextView) llLikeReply.getChildAt(1);
        ivCommentThumbUp = (ImageView) llLikeReply.getChildAt(2);
        // Takes the reply from topicDetailsBean's list at the saved index and flips its liked flag
        // and count as in onLikeTopicSuccess; only a like, not an unlike, plays the animation.
        FirstLevelReplyListBean firstLevelReplyListBean = topicDetailsBean.getReplyList().get(replyLikeClickPosition);
        firstLevelReplyListBean.setLiked(firstLevelReplyListBean.getLiked() == 1 ? 0 : 1);
        if (firstLevelReplyListBean.getLiked() == 1) {
            firstLevelReplyListBean.setLikeCount(firstLevelReplyListBean.getLikeCount() + 1);
            tvCommentLikeCount.setText(FormatBadgeNumberUtils.formatNumber(firstLevelReplyListBean.getLikeCount()));
            tvCommentLikeCount.setTextColor(getResources().getColor(R.color.common_color));
            ivCommentThumbUp.setSelected(true);
            executeScaleAnimation(ivCommentThumbUp);
        } else {
            firstLevelReplyListBean.setLikeCount(firstLevelReplyListBean.getLikeCount() - 1);
            tvCommentLikeCount.setText(FormatBadgeNumberUtils.formatNumber(firstLevelReplyListBean.getLikeCount()));
            tvCommentLikeCount.setTextColor(getResources().getColor(R.color.common_text_gray_color));
            ivCommentThumbUp.setSelected(false);
        }
    }

    private void executeScaleAnimation(ImageView ivThumbUp) {
        // Grows the icon from 1.0× to 1.5× around its centre for 300 ms; with no fill-after it
        // snaps back to normal size.
        ScaleAnimation thumbScaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        thumbScaleAnim.setDuration(300);
        ivThumbUp.startAnimation(thumbScaleAnim);
    }

    @Override
    public void onLikeReplyFailure(Throwable e, boolean isNetWorkError) {
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            toast(getString(R.string.like_reply_failure));
        }
    }

    @Override
    public void onShowLoading() {
        // Checks visibility first, so repeated calls do nothing.
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteTopicSuccess() {
        // Leaves the screen first, then tells the caller which topic to drop; clearing isSend
        // stops onDestroy from posting its refresh event.
        back2Pre();
        EventBus.getDefault().post(new DeleteTopicMessageEvent(position, "delete", topicId));
        isSend = false;

    }

    @Override
    public void onDeleteTopicFailure(Throwable e, boolean isNetWorkError) {
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            toast("删除话题失败");
        }
    }

    @Override
    public void onDeleteReplySuccess() {
        // Removes the row at the index stored when the dialog opened, re-checks the filler footer
        // and decrements the count; the type-2 event with false reports the decrease.
        mAdapter.remove(deleteReplyPosition);
        showEmptyView(mAdapter.getData());
        toast("删除评论成功");
        int replyCount = topicDetailsBean.getTopic().getReplyCount();
        --replyCount;
        updateReplyCount(replyCount);
        EventBus.getDefault().post(new NumberMessageEvent(2, position, topicId, false));
    }

    @Override
    public void onDeleteReplyFailure(Throwable e, boolean isNetWorkError) {
        // Also hides the loading overlay before showing the error toast.
        onHideLoading();
        if (isNetWorkError) {
            toast(getString(R.string.net_exception));
        } else {
            toast("删除评论失败");
        }
    }

    @Override
    public void setMoreData(TopicDetailsBean data) {
        // Re-enables refresh, ends the load-more state, appends the rows and stores the new cursor
        // and last-page flag for the next load-more.
        contentView1.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getReplyList());
        startIndex = data.getStartIndex();
        isLastPage = data.getIsLastPage();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView1.setEnabled(true);
        // Puts the load-more footer into its failed state; the toast tells the user to tap to
        // retry.
        mAdapter.loadMoreFail();
    }

    /**
     * Same interception as processClick; the position is boxed with Conversions.intObject for the
     * closure state and unboxed in AjcClosure2.
     */
    @ClickCheckLoginR2({"iv_comment_head", "iv_thumb_up", "tv_like_count"})
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Woven: CheckLoginAspect decides whether onItemChildClick_aroundBody1 runs now, later or not.
        JoinPoint join = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        try {
            CheckLoginAspect.aspectOf().before(join);
            CheckLoginAspect.aspectOf().clickR2CheckLogin(
                    new AjcClosure2(new Object[]{this, adapter, view, Conversions.intObject(position), join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            CheckLoginAspect.aspectOf().afterThrowing(th);
            throw ajc$rethrow(th);
        }
    }

    /**
     * Ignored while the keyboard is open. The delete icon is handled here but is not in the login
     * list above.
     */
    private void onItemChildClick_aroundBody1(BaseQuickAdapter adapter, View view, int position) {
        if (isKeyBoardShowing) {
            return;
        }
        if (view.getId() == R.id.iv_thumb_up || view.getId() == R.id.tv_like_count) {
            // The parent row and position are saved so onLikeReplySuccess can update that row's
            // count and icon; the request sends the opposite of liked.
            llLikeReply = (LinearLayout) view.getParent();
            replyLikeClickPosition = position;
            FirstLevelReplyListBean firstLevelReplyListBean = topicDetailsBean.getReplyList().get(position);
            presenter.likeTheReply(firstLevelReplyListBean.getId(), firstLevelReplyListBean.getReplyUserId(), firstLevelReplyListBean.getLiked() == 1 ? 0 : 1); //1 点赞 0 取消赞
        } else if (view.getId() == R.id.iv_comment_head) {
            ZmCircleApi.getInstance().gotoPersonalHomePage(mAdapter.getItem(position).getReplyUserId());
        } else if (view.getId() == R.id.imageViewDelete) {//删除评论
            deleteReplyPosition = position;
            deleteReplyDialog.show();

        }
    }

    /**
     * Delivered on the main thread. Applies changes made on the comment detail screen to the
     * matching rows here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerCommentDetailMessage(MessageEvent message) {
        if (message instanceof FabulousCommentMessageEvent) {
            // Like and reply events address the row by the index passed to CommentDetailActivity;
            // both end with a full redraw.
            if (((FabulousCommentMessageEvent) message).getMessage().contentEquals("LikeReplySuccess")) {
                FirstLevelReplyListBean info = mAdapter.getData().get(((FabulousCommentMessageEvent) message).getPosition());
                info.setLiked(((FabulousCommentMessageEvent) message).getLiked());
                info.setLikeCount(((FabulousCommentMessageEvent) message).getLikeCount());
            }
            mAdapter.notifyDataSetChanged();
        } else if (message instanceof ReplyCommentMessageEvent) {
            if (((ReplyCommentMessageEvent) message).getMessage().contentEquals("replyCommentSuccess")) {
                FirstLevelReplyListBean info = mAdapter.getData().get(((ReplyCommentMessageEvent) message).getPosition());
                info.getReplyList().add(((ReplyCommentMessageEvent) message).getSecondLevelReplyListBean());
            }
            mAdapter.notifyDataSetChanged();
        } else if (message instanceof DeleteFirstReplyMessageEvent) {//删除一级评论
            // Deletions look rows up by reply id; if no row matches, the event is ignored.
            int firstReplyIndex = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getId() == ((DeleteFirstReplyMessageEvent) message).getReplyId()) {
                    firstReplyIndex = i;
                    break;
                }
            }
            if (firstReplyIndex == -1) {
                return;
            }
            // Same steps as onDeleteReplySuccess except the toast: remove, re-check the footer,
            // decrement the count and post type 2 with false.
            deleteReplyPosition = firstReplyIndex;
            mAdapter.remove(deleteReplyPosition);
            showEmptyView(mAdapter.getData());
            int replyCount = topicDetailsBean.getTopic().getReplyCount();
            --replyCount;
            updateReplyCount(replyCount);
            EventBus.getDefault().post(new NumberMessageEvent(2, position, topicId, false));
        } else if (message instanceof DeleteSecondeReplyMessageEvent) {//删除二级评论
            int firstIndex = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getId() == ((DeleteSecondeReplyMessageEvent) message).getFirstReplyId()) {
                    firstIndex = i;
                    break;
                }
            }
            if (firstIndex == -1) {
                return;
            }
            // Finds the parent by first-level id, removes the first child whose id matches and
            // redraws; the topic reply count is not changed.
            List<SecondLevelReplyListBean> replyList = mAdapter.getItem(firstIndex).getReplyList();
            int scondeReplyId = ((DeleteSecondeReplyMessageEvent) message).getScondeReplyId();
            for (int i = 0; i < replyList.size(); i++) {
                if (replyList.get(i).getId() == scondeReplyId) {
                    replyList.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateReplyCount(int replyCount) {
        // Stores the count in the bean and redraws the label in the same format setData uses.
        topicDetailsBean.getTopic().setReplyCount(replyCount);
        tvCommentNumber.setText(FormatBadgeNumberUtils.formatNumber(topicDetailsBean.getTopic().getReplyCount()) + getResources().getString(R.string.comments));
    }

    private void onShowCommentInput() {
        // While the keyboard is up, the bar shows only the avatar-less input field and the send
        // button.
        llCollect.setVisibility(View.GONE);
        llSend.setVisibility(View.VISIBLE);
        llShare.setVisibility(View.GONE);
        ivUserHead.setVisibility(View.GONE);
        etComment.setBackgroundColor(Color.WHITE);
    }

    private void onHideCommentInput() {
        ivUserHead.setVisibility(View.VISIBLE);
        // The bar is restored only when the field is empty, so a draft keeps the send button
        // visible.
        if (etComment.length() <= 0) {
            etComment.setHint("我来说几句...");
            llCollect.setVisibility(View.VISIBLE);
            llSend.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
            etComment.setBackgroundResource(R.drawable.card_bg_gray);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the presenter and dismisses both dialogs before posting events and releasing
        // the share API.
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (deleteReplyDialog != null) {
            deleteReplyDialog.dismiss();
            deleteReplyDialog = null;
        }
        // 删除话题成功，不作更新数据的处理
        if (!isComment && isSend) {
            // Type 1 tells the caller's list to refresh this topic; it is skipped when opened as a
            // comment screen or after deletion.
            EventBus.getDefault().post(new NumberMessageEvent(1, position, topicId, true));
        }
        // Balances the register in initData.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }


    // 当点击空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. Taps inside the bottom bar pass through untouched so send
        // still works; otherwise, when et_comment has focus, the keyboard is hidden and focus
        // cleared. The event is dispatched normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchView(filterViewByIds(), ev)) return super.dispatchTouchEvent(ev);
            if (hideSoftByEditViewIds() == null || hideSoftByEditViewIds().length == 0)
                return super.dispatchTouchEvent(ev);
            View v = getCurrentFocus();
            if (v != null && isFocusEditText(v, hideSoftByEditViewIds())) {
                InputUtils.hideSoftInput(TopicDetailsActivity.this, etComment);
                clearViewFocus(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private View[] filterViewByIds() {
        // Only the bottom bar is excluded from tap-to-hide.
        return new View[]{llBottomBar};
    }

    /**
     * Compares the touch coordinates with each view's on-screen rectangle, using strict bounds so
     * edges don't count; e.g. a bar at y = 1800 with height 120 matches a tap at y = 1850.
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0) return false;
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getX() > x && ev.getX() < (x + view.getWidth())
                    && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    private void clearViewFocus(View v, int[] ids) {
        // Clearing focus keeps the field from holding focus after the keyboard closes.
        v.clearFocus();
    }

    private boolean isFocusEditText(View v, int[] ids) {
        // True when the focused view's id equals the first id in the array, which is et_comment.
        return ids[0] == v.getId();
    }

    /**
     * 根据id隐藏软键盘的编辑框
     * 可多个
     */
    public int[] hideSoftByEditViewIds() {
        // One id; only the first element is compared.
        return new int[]{R.id.et_comment};
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Stores the flag that blocks clicks while typing, then swaps the bottom-bar layout.
        this.isKeyBoardShowing = isShow;
        if (isShow) {
            onShowCommentInput();
        } else {
            onHideCommentInput();
        }
    }

    /**
     * Badge drawn in place of one character in the headline or content; it picks the icon from the
     * topic's essence and top flags.
     */
    public class ImageSpan extends DynamicDrawableSpan {
        private TopicBean topicBean;

        /**
         * @param verticalAlignment 图片垂直方向的位置
         */
        public ImageSpan(TopicBean topicBean, int verticalAlignment) {
            super(verticalAlignment);
            this.topicBean = topicBean;
        }

        @Override
        public Drawable getDrawable() {
            Drawable drawable;
            float width;
            // Sizes are in dp and converted to pixels: 21 high, 42 wide for essence plus top, 21
            // wide otherwise. initHeaderView creates this span only when at least one flag is 1.
            float height = 21;
            if (topicBean.getIsEssential() == 1) {
                if (topicBean.getIsTop() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.icon_zm_circle_essence_top);
                    width = 42;
                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_zm_circle_essence);
                    width = 21;
                }
            } else if (topicBean.getIsTop() == 1) {
                drawable = getResources().getDrawable(R.mipmap.icon_zm_circle_top);
                width = 21;
            } else {
                drawable = getResources().getDrawable(R.mipmap.icon_zm_circle_top);
                width = 21;
            }
            drawable.setBounds(0, 0, (int) com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(getBaseContext(), width), (int) com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(getBaseContext(), height));
            return drawable;
        }
    }

    @Override
    public void back2Pre() {
        super.back2Pre();
        // Posts the cancel event only when the last successful collect toggle was an uncollect.
        if (isCancelCollection) {
            EventBus.getDefault().post(new CollectionTopicMessageEvent(position,"cancelCollection",topicId));
        }
    }

    /** Runs processClick's body for CheckLoginAspect; state: this, the arguments, the join point. */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // The args parameter is not read; the activity and view come from the state captured
            // at click time.
            Object[] state = this.state;
            ((TopicDetailsActivity) state[0]).processClick_aroundBody0((View) state[1]);
            return null;
        }
    }

    /** Runs onItemChildClick's body for CheckLoginAspect; state: this, the arguments, the join point. */
    static class AjcClosure2 extends AroundClosure {
        AjcClosure2(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // state[3] holds the boxed position and is unboxed with Conversions.intValue.
            Object[] state = this.state;
            ((TopicDetailsActivity) state[0]).onItemChildClick_aroundBody1((BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]));
            return null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException ajc$rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked throwable leaves without a throws clause. The
        // RuntimeException return type lets callers write throw ajc$rethrow(th), which never
        // returns.
        throw (T) thrown;
    }
}
