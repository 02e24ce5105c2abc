/*
 * Shows one first-level comment as a list header above its second-level replies, and lets the user
 * reply to the comment or to a reply, like the comment, and delete the comment or one of its own
 * replies. initData reads ids from the intent and asks the presenter to load the comment, and
 * setData fills the header and the adapter. The presenter callbacks update the held bean and
 * adapter, then post EventBus events so other screens can mirror the change. The fields
 * replyStatus, position, level and deleteReplyPosition record which item the next send or delete
 * targets: clicks set them before the presenter call, and the callbacks read them again. Header
 * and send-bar clicks go through processClick, which AspectJ's CheckLoginAspect wraps before the
 * real body runs.
 */
package com.cyvozo.parents.am.zmcircle;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.cyvozo.parents.am.zmcircle.adapter.CommentDetailsAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.DeleteFirstReplyMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.DeleteSecondeReplyMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FabulousCommentMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.ReplyCommentMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.presenter.CommentDetailPresenter;
import com.cyvozo.parents.am.zmcircle.util.CustomInputFilter;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.parents.am.zmcircle.view.CommentDetailView;
import com.cyvozo.parents.am.zmcircle.widget.DeleteReplyDialog;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.cyvozo.teacher.lib_faceview.faceview.KeyboardChangeListener;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论详情页面
 */

public class CommentDetailActivity extends BaseMvpLceActivity<SwipeRefreshLayout, FirstLevelReplyListBean, CommentDetailView, CommentDetailPresenter>
        implements BaseQuickAdapter.OnItemClickListener, CommentDetailView, KeyboardChangeListener.KeyBoardListener {
    /**
     * Static join-point descriptor for processClick's execution. It is built once in ajc$preClinit
     * and passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Must run during class initialisation so that ajc$tjp_0 is non-null before the first
        // click reaches processClick.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommentDetailActivity.java", CommentDetailActivity.class);
        // Records the signature of processClick(View v) returning void, which the aspect can
        // inspect through the join point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick", "com.cyvozo.parents.am.zmcircle.CommentDetailActivity", "android.view.View", "v", "", "void"), 273);
    }

    /**
     * REPLY_COMMENT makes the next send target the header comment; REPLY_REPLY targets the
     * second-level reply at position.
     */
    private static final int REPLY_COMMENT = 1;
    private static final int REPLY_REPLY = 2;
    private int replyStatus = REPLY_COMMENT; // 默认为评论

    private CommentDetailsAdapter mAdapter;
    /**
     * Index into the reply list chosen in onItemClick, with -1 meaning none chosen.
     * onDeleteReplySuccess resets it or shifts it when replies are removed.
     */
    private int position = -1;
    /**
     * Only onKeyboardChange updates this, and only after bean is loaded. Reply, like and list-item
     * clicks do nothing while it is true.
     */
    private boolean isKeyBoardShowing;
    private TextView tvComment;
    private TextView tvCommentName;
    private TextView tvLikeCount;
    private TextView tvFloor;
    private TextView tvReplyCount;
    private ImageView ivCommentHead;
    private TextView tvReply;
    /**
     * Id of the first-level comment taken from the intent; every loadData call requests this id.
     */
    private int replyId;
    /**
     * Taken from the intent and echoed in each EventBus event so the receiver can find its own
     * copy of this comment.
     */
    private int index;
    private int authorId;
    private int topicId;
    private TextView tvUserType;
    /**
     * Used by showMessage to hide the banner after a delay; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until setData runs, which is why most handlers check it first.
     */
    private FirstLevelReplyListBean bean;
    /**
     * Adapter position of the reply picked for deletion; the dialog listener and
     * onDeleteReplySuccess both read it.
     */
    private int deleteReplyPosition;
    private DeleteReplyDialog deleteReplyDialog;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_Send)
    TextView textViewSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.ll_Edittext)
    LinearLayout llEdittext;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.ll_comment_ok)
    LinearLayout linearLayoutCommentOk;
    @BindView(R.id.tv_ok)
    TextView textViewOk;
    private ImageView ivThumbUp;
    private ImageView imageViewDelete;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.loading)
    RelativeLayout loading;
    /**
     * 1 means the delete dialog removes the header comment, 2 means it removes the reply at
     * deleteReplyPosition. It is set before the dialog shows and read again in
     * onDeleteReplySuccess.
     */
    private int level = 1;

    @NonNull
    @Override
    public CommentDetailPresenter createPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_comment_detail;
    }

    @Override
    public void initView() {

        // Empty toolbar title so only the custom tv_title text is visible.
        toolbar.setTitle("");
        textViewTitle.setText("评论详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no logged-in user the avatar keeps whatever the layout defines.
        if (GlobalValue.getUser() != null) {
            if (GlobalValue.getUser().getHeadImage() == null || GlobalValue.getUser().getHeadImage().length() == 0) {
                ivUserHead.setImageResource(R.mipmap.default_head_image);
            } else {
               ImageLoader.displayImageByUrl(this, GlobalValue.getUser().getHeadImage(), ivUserHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            }
        }

        // This header becomes the adapter header, so the item listeners receive positions that
        // index the reply list directly.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_zmcircle_comment_detail_head, null);
        ivCommentHead = headView.findViewById(R.id.iv_comment_head);
        tvCommentName = headView.findViewById(R.id.tv_comment_name);
        ivThumbUp = headView.findViewById(R.id.iv_thumb_up);
        tvComment = headView.findViewById(R.id.tv_comment);
        tvReply = headView.findViewById(R.id.tv_reply);
        imageViewDelete = headView.findViewById(R.id.imageViewDelete);
        tvLikeCount = headView.findViewById(R.id.tv_like_count);
        tvFloor = headView.findViewById(R.id.tv_floor);
        tvReplyCount = headView.findViewById(R.id.tv_reply_count);
        tvUserType = headView.findViewById(R.id.tv_user_type);
        LinearLayout llLikeReply = headView.findViewById(R.id.ll_like_reply);
        // These clicks, like the send bar and avatar below, are handled in processClick.
        tvReply.setOnClickListener(this);
        llLikeReply.setOnClickListener(this);
        imageViewDelete.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; setData supplies the replies once loading finishes.
        mAdapter = new CommentDetailsAdapter(R.layout.item_zmcircle_comment_detail, null);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setHeaderView(headView);
        View loadingMoreFooterView = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_zmcircle_topic_details_bottom, null);
        mAdapter.setFooterView(loadingMoreFooterView);

        // One dialog is shared by header and reply deletion; level tells the confirm listener
        // which of the two to delete.
        deleteReplyDialog = new DeleteReplyDialog(this);
    }

    @Override
    public void initListener() {

        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during a refresh, and setData switches it back on at its
                // end.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        contentView.setColorSchemeResources(R.color.zm_circle_green_bg, R.color.zm_circle_green_bg, R.color.zm_circle_green_bg, R.color.zm_circle_green_bg);
        mAdapter.setOnItemClickListener(this);


        // Keyboard show and hide events arrive in onKeyboardChange.
        new KeyboardChangeListener(this).setKeyBoardListener(this);
        llSend.setOnClickListener(this);

        // setOnClickListener(null) still makes these overlays clickable, so touches on them are
        // consumed instead of reaching the views underneath.
        loadingView.setOnClickListener(null);
        loading.setOnClickListener(null);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled for any non-empty text, including spaces only. That case is
                // caught by the trimmed empty check in processClick.
                if (editable != null && editable.length() > 0) {
                    textViewSend.setTextColor(getResources().getColor(R.color.common_color));
                    llSend.setEnabled(true);
                } else {
                    textViewSend.setTextColor(getResources().getColor(R.color.common_text_gray_color));
                    llSend.setEnabled(false);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon in a reply row is handled. level and deleteReplyPosition
                // are set right after show, which does not block, so they are ready before the
                // user confirms.
                if (view.getId() == R.id.imageViewDelete) {
                    deleteReplyDialog.show();
                    level = 2;
                    deleteReplyPosition = position;
                }
            }
        });

        etComment.setFilters(new InputFilter[]{new CustomInputFilter(600)});


        ivCommentHead.setOnClickListener(this);

        deleteReplyDialog.setDeleteReplyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteReplyDialog.dismiss();
                // A local replyId shadows the field, so deleting never changes the id used for
                // reloading.
                int replyId;
                // For example, with level 2 and deleteReplyPosition 1, the id of the second reply
                // in the adapter is sent with level 2.
                if (level == 1) {
                    replyId = bean.getId();
                } else {
                    replyId = mAdapter.getItem(deleteReplyPosition).getId();
                }
                presenter.deleteReply(replyId, level);
            }
        });
    }

    @Override
    public void initData() {
        // Each extra defaults to -1 when the caller did not supply it.
        index = getIntent().getIntExtra("index", -1);
        replyId = getIntent().getIntExtra("replyId", -1);
        authorId = getIntent().getIntExtra("authorId", -1);
        topicId = getIntent().getIntExtra("topicId", -1);
        // false marks the first load rather than a pull-to-refresh.
        loadData(false);
    }

    @Override
    @ClickCheckLoginR2({"tv_reply", "ll_like_reply"})
    public void processClick(View v) {
        // Woven: CheckLoginAspect decides whether processClick_aroundBody0 runs now, later or not.
        JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            CheckLoginAspect.aspectOf().before(join);
            CheckLoginAspect.aspectOf().clickR2CheckLogin(
                    new AjcClosure1(new Object[]{this, v, join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any throwable from the advice or the body goes to afterThrowing and is then rethrown
            // unchanged.
            CheckLoginAspect.aspectOf().afterThrowing(th);
            throw ajc$rethrow(th);
        }
    }

    private void processClick_aroundBody0(View v) {

        // The trimmed text is used only for the empty check; the untrimmed field text is what gets
        // sent.
        String content = etComment.getText().toString().trim();

        if (v.getId() == R.id.tv_reply) {//回复
            // While the keyboard is open, tapping reply changes nothing, so a reply target already
            // chosen stays in force.
            if (!isKeyBoardShowing) {
                InputUtils.openKeyBoard(etComment, this);
                replyStatus = REPLY_COMMENT;
            }
        } else if (v.getId() == R.id.ll_like_reply) {//点赞
            // Requests the opposite of the current state: liked 1 sends 0 (unlike), any other
            // value sends 1 (like).
            if (!isKeyBoardShowing && bean != null) {
                presenter.likeTheReply(bean.getId(), bean.getReplyUserId(), bean.getLiked() == 1 ? 0 : 1);
            }
        } else if (v.getId() == R.id.ll_send) {
            switch (replyStatus) {
                case REPLY_COMMENT:  //评论
                    if (TextUtils.isEmpty(content)) {
                        toast(getResources().getString(R.string.content_empty));
                    } else {
                        InputUtils.closeKeyBoard(etComment);
                        if (bean != null) {
                            // For a reply to the comment itself, both parent ids are the comment's
                            // id and the target user is the comment's author.
                            presenter.replyComment(REPLY_REPLY, topicId, authorId, etComment.getText().toString(), bean.getId(), bean.getId(), bean.getReplyUserId(), bean.getRepayUserName());
                        }
                    }
                    break;
                case REPLY_REPLY:  //回复回复
                    // position was set by onItemClick when the list row was tapped.
                    SecondLevelReplyListBean replyListBean = bean.getReplyList().get(position);
                    if (TextUtils.isEmpty(content)) {
                        toast(getResources().getString(R.string.content_empty));
                    } else {
                        InputUtils.closeKeyBoard(etComment);
                        if (bean != null) {
                            // The first-level id stays the comment's, while the target id, user id
                            // and name come from the selected reply.
                            presenter.replyComment(REPLY_REPLY, topicId, authorId, etComment.getText().toString(), bean.getId(), replyListBean.getId(), replyListBean.getReplyUserId(), replyListBean.getRepayUserName());
                        }
                    }
                    break;
            }
        } else if (v.getId() == R.id.iv_comment_head) {
            if (bean != null) {
                // Opens the home page of the comment's author.
                ZmCircleApi.getInstance().gotoPersonalHomePage(bean.getReplyUserId());
            }
        } else if (v.getId() == R.id.imageViewDelete) {
            // level 1 makes the dialog listener delete the header comment itself.
            level = 1;
            deleteReplyDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignored while the keyboard is open, so the reply target cannot change in the middle of
        // typing.
        if (!isKeyBoardShowing) {
            this.position = position;
            InputUtils.openKeyBoard(etComment, this);
            // onKeyboardChange reads replyStatus and position to put the reply author's name in
            // the hint.
            replyStatus = REPLY_REPLY;
        }
    }

    @Override
    public void onReplyCommentSuccess(SecondLevelReplyListBean data) {
        etComment.setText(getString(R.string.null_string));
        replyStatus = REPLY_COMMENT;
        showMessage("回复成功");
        // Appends at the end; with 3 replies the new one is inserted at index 3.
        mAdapter.addData(mAdapter.getData().size(), data);
        tvReplyCount.setText("共" + mAdapter.getData().size() + "条");
        // Adapter positions count the header first, so n replies sit at 1..n and the footer at
        // n+1. With 4 replies the scroll goes to 5, which brings the new last reply fully into
        // view.
        recyclerView.smoothScrollToPosition(mAdapter.getData().size() + 1);
        // index lets the receivers update the matching comment in their own lists.
        EventBus.getDefault().post(new ReplyCommentMessageEvent("replyCommentSuccess", index, data));
        hideCommentInput();
        getPresenter().getMyMedalByType(this, 2);
    }

    @Override
    public void onReplyCommentFailure(Throwable e, boolean isNetWorkError) {
        showMessage(isNetWorkError ? getString(R.string.net_exception) : "回复失败");
    }

    @Override
    public void setData(final FirstLevelReplyListBean data) {
        bean = data;
        llEdittext.setVisibility(View.VISIBLE);
        // The adapter shows the bean's reply list; later adds and removes go through the adapter.
        mAdapter.setNewData(bean.getReplyList());

        // A value of 1 marks the viewer's own comment, which gets a delete icon instead of a reply
        // button.
        if (data.getIsOneSelf() == 1) {
            tvReply.setVisibility(View.GONE);
            imageViewDelete.setVisibility(View.VISIBLE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            imageViewDelete.setVisibility(View.GONE);
        }
        if (data.getUserInfoVo() != null) {
            tvUserType.setVisibility(View.VISIBLE);
            // The label text and colour both come from the author's profession entry.
            ProfessionWidthUtils.setUserTypeTextAndColor(tvUserType, data.getUserInfoVo().getProfessionVo().getColor(), data.getUserInfoVo().getProfessionVo().getProfession());
        } else {
            tvUserType.setVisibility(View.GONE);
        }
        // Emoji codes in the content are drawn at the text view's current text size.
        tvComment.setText(InputFaceHelper.displayEmoji(getResources(), bean.getContent(), (int) tvComment.getTextSize()));
        tvCommentName.setText(bean.getRepayUserName());
        if (bean.getLiked() == 1) {
            tvLikeCount.setTextColor(getResources().getColor(R.color.common_color));
        } else {
            tvLikeCount.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
        }
        tvLikeCount.setText(FormatBadgeNumberUtils.formatBadgeNumber(bean.getLikeCount()));
        // The thumb's selected state mirrors liked, matching the colour set above.
        ivThumbUp.setSelected(bean.getLiked() == 1 ? true : false);
        tvFloor.setText(bean.getFloor() + "楼 | " + bean.getShowTime());
        tvReplyCount.setText("共" + bean.getReplyList().size() + "条");
        if (bean.getRepayUserHeadImg() == null || bean.getRepayUserHeadImg().length() == 0) {
            ivCommentHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(this, bean.getRepayUserHeadImg(), ivCommentHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        // Turns load-more back on after onRefresh disabled it.
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Both the first load and every refresh request the same comment id from the intent.
        presenter.loadData(replyId, pullToRefresh);
    }

    @Override
    public void onLikeReplySuccess() {
        String remindText;
        // The toggle is based on the local bean, mirroring the request made in processClick. For
        // example, liked 1 with 5 likes becomes liked 0 with 4.
        if (bean.getLiked() == 1) {    //已点赞可以进行取消点赞操作
            bean.setLiked(0);
            bean.setLikeCount(bean.getLikeCount() - 1);
            ivThumbUp.setSelected(false);
            tvLikeCount.setText(FormatBadgeNumberUtils.formatBadgeNumber(bean.getLikeCount()));
            tvLikeCount.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
            remindText = "取消点赞";
        } else {
            bean.setLiked(1);
            bean.setLikeCount(bean.getLikeCount() + 1);
            ivThumbUp.setSelected(true);
            tvLikeCount.setText(FormatBadgeNumberUtils.formatBadgeNumber(bean.getLikeCount()));
            // The bounce animation plays only when a like is added.
            executeScaleAnimation(ivThumbUp);
            tvLikeCount.setTextColor(getResources().getColor(R.color.common_color));
            remindText = "点赞成功";
        }
        // Sends the new liked state and count so the list screen can update its copy of this
        // comment.
        EventBus.getDefault().post(new FabulousCommentMessageEvent("LikeReplySuccess", index, bean.getLiked(), bean.getLikeCount()));
        showMessage(remindText);
    }

    private void executeScaleAnimation(ImageView imageView) {
        // Scales from 1 to 1.5 about the view's centre. fillAfter is not set, so the icon snaps
        // back to normal size after 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        imageView.startAnimation(scaleAnimation);
    }

    @Override
    public void onLikeReplyFailure(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "点赞失败");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined; every event is still dispatched normally at the end.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View[] filterViewByIds = filterViewByIds();
            // Touches inside the input bar pass straight through, so tapping Send does not first
            // dismiss the keyboard.
            if (isTouchView(filterViewByIds, ev)) return super.dispatchTouchEvent(ev);
            if (hideSoftByEditViewIds() == null || hideSoftByEditViewIds().length == 0)
                return super.dispatchTouchEvent(ev);
            View v = getCurrentFocus();
            // When et_comment holds focus, a touch elsewhere hides the keyboard and clears the
            // focus.
            if (isFocusEditText(v, hideSoftByEditViewIds())) {
                InputUtils.hideSoftInput(this, etComment);
                clearViewFocus(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回一组不受父类dispatchTouchEvent影响的view
     */
    private View[] filterViewByIds() {
        View[] views = {llEdittext};
        return views;
    }

    /**
     * 点击的是否是过滤的view
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        // A null or empty array counts as no filtered view being touched.
        if (views == null || views.length == 0) return false;
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // Strict comparisons make the view's edge pixels count as outside.
            if (ev.getX() > left && ev.getX() < left + view.getWidth() && ev.getY() > top && ev.getY() < top + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    private void clearViewFocus(View v, int[] ids) {
        v.clearFocus();

    }

    private boolean isFocusEditText(View v, int[] ids) {
        // Only the first id in the array is compared with the focused view's id.
        return v != null && ids[0] == v.getId();
    }

    public int[] hideSoftByEditViewIds() {
        int[] ids = {R.id.et_comment};
        return ids;
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Keyboard events before the data has loaded are ignored, and isKeyBoardShowing stays
        // false until then.
        if (bean != null) {
            isKeyBoardShowing = isShow;
            if (isShow) {
                ivUserHead.setVisibility(View.GONE);
                etComment.setBackgroundColor(Color.WHITE);
                if (bean != null && bean.getReplyList().size() != 0) {
                    if (replyStatus == REPLY_COMMENT) {
                        etComment.setHint("回复 " + (bean.getRepayUserName() != null ? bean.getRepayUserName() : "") + " 的评论:");
                    } else {
                        // position is the reply row chosen in onItemClick, which set replyStatus
                        // to REPLY_REPLY.
                        etComment.setHint("回复 " + (bean.getReplyList().get(position).getRepayUserName() != null ? bean.getReplyList().get(position).getRepayUserName() : "") + " 的评论:");
                    }
                }
            } else {
                hideCommentInput();
            }
        }
    }

    /**
     * Shows the avatar again. The placeholder hint and input background come back only when the
     * field is empty, so a draft keeps its white background.
     */
    private void hideCommentInput() {
        ivUserHead.setVisibility(View.VISIBLE);
        if (etComment.length() <= 0) {
            etComment.setHint("我来说几句...");
            etComment.setBackgroundResource(R.mipmap.input);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (handler != null) {
            // Removes any pending banner-hide runnable so it cannot run after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for pull-to-refresh loads.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @Override
    public void onShowLoading() {
        // The null check covers calls after the view is gone; the visibility check skips a change
        // that is already in place.
        if (loading != null && loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideLoading() {
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteReplySuccess() {
        toast("删除评论成功");
        // Deleting the header comment leaves the screen and tells listeners which comment id was
        // removed.
        if (level == 1) {
            back2Pre();
            EventBus.getDefault().post(new DeleteFirstReplyMessageEvent(bean.getId()));
        } else {
            ALog.e(mAdapter.getData());
            // The reply id is read before remove, because removing shifts the later items down.
            EventBus.getDefault().post(new DeleteSecondeReplyMessageEvent(bean.getId(), mAdapter.getItem(deleteReplyPosition).getId()));
            mAdapter.remove(deleteReplyPosition);
            tvReplyCount.setText("共" + mAdapter.getData().size() + "条");
        }

        // Keeps the pending reply target consistent. If position is 3, deleting index 1 makes it
        // 2, and deleting index 3 clears it and switches back to replying to the comment.
        if (deleteReplyPosition == position) {
            position = -1;
            replyStatus = REPLY_COMMENT;
        } else if (level == 2 && deleteReplyPosition < position) {
            position--;
        }
    }

    @Override
    public void onDeleteReplyFailure(Throwable e, boolean isNetWorkError) {
        // Hides the loading overlay so the screen is usable again after the failure.
        onHideLoading();
        toast(isNetWorkError ? getString(R.string.net_exception) : "删除评论失败");
    }

    //展示数据提示
    private void showMessage(String message) {
        textViewOk.setText(message);
        showOrHideView(linearLayoutCommentOk, View.VISIBLE);
        // Each call queues its own hide after 1000 ms, so a quick second message can be hidden
        // early by the first call's runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOrHideView(linearLayoutCommentOk, View.GONE);
            }
        }, 1000);
    }

    /**
     * Ignores a null view and skips a setVisibility that would not change anything.
     */
    private void showOrHideView(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /** Runs processClick's body for CheckLoginAspect; state: this, the arguments, the join point. */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // state[0] is the activity and state[1] the clicked view, in the order processClick
            // packed them.
            Object[] state = this.state;
            ((CommentDetailActivity) state[0]).processClick_aroundBody0((View) state[1]);
            // processClick returns void, so the closure hands null back to the aspect.
            return null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException ajc$rethrow(Throwable thrown) throws T {
        // Because the cast to T is unchecked, any throwable, checked ones included, is thrown as
        // is. The RuntimeException return type lets callers write it after throw.
        throw (T) thrown;
    }
}
