/*
 * Finds CoursePlayActivity's views under a root view and stores each in the activity's matching
 * field, throwing through Utils when an id is missing or the view has the wrong class. Eight views
 * (share text, play, exit, switch, share image, comment, enroll and praise) get a debouncing
 * listener that forwards the clicked view to the activity's onViewClicked, which tells them apart
 * by that view. The binder keeps private references to those eight so unbind, after nulling all
 * the activity's fields including the recycler list, can still remove their listeners. unbind
 * works once only; the target field marks whether binding is live.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.zenvevio.lib.wangyiyun.video.NEMediaController;

/**
 * Binds CoursePlayActivity's views and routes its clicks to onViewClicked (the numeric id is toolbar_left, kept by public.xml).
 */
public class CoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run; unbind checks it to refuse a second call.
   */
  private CoursePlayActivity target;

  /**
   * References to the eight clickable views only, kept because unbind clears the activity's fields
   * before it detaches listeners.
   */
  private View viewImgExit;

  private View viewImgPlay;

  private View viewImgSwitch;

  private View viewTvShare;

  private View viewImgShare;

  private View viewImgComment;

  private View viewTvEnroll;

  private View viewIvPraise;

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    // Uses the decor view as the search root, so call this only after the activity's content view
    // is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped, cast into the activity field, kept in a
    // binder field and given a listener, so all three refer to the same instance.
    View view;
    // Throws if load_layout-style lookups find no view with the id or a view of another class; the
    // quoted text names the field in the error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    // tv_share and img_share are separate views bound to separate fields, yet both route to the
    // same onViewClicked, which must split them by id.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewTvShare = view;
    // Debouncing drops a click that arrives before the listener has re-enabled itself on the main
    // thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands over the clicked view, not a field, so the handler sees exactly which of the eight
        // was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_exit, "field 'imgExit' and method 'onViewClicked'");
    target.imgExit = Utils.castView(view, R.id.img_exit, "field 'imgExit'", ImageView.class);
    viewImgExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onViewClicked'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    viewImgSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'imgComment' and method 'onViewClicked'");
    target.imgComment = Utils.castView(view, R.id.img_comment, "field 'imgComment'", ImageView.class);
    viewImgComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enroll, "field 'tvEnroll' and method 'onViewClicked'");
    target.tvEnroll = Utils.castView(view, R.id.tv_enroll, "field 'tvEnroll'", TextView.class);
    viewTvEnroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enrollBottomLayout = Utils.findRequiredViewAsType(source, R.id.li_enroll_bottom, "field 'enrollBottomLayout'", LinearLayout.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_animation, "field 'tvAnimation'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'onViewClicked'");
    target.ivPraise = Utils.castView(view, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    viewIvPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.nemediaController, "field 'mMediaController'", NEMediaController.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.flVideoChat = Utils.findRequiredViewAsType(source, R.id.fl_video_chat, "field 'flVideoChat'", FrameLayout.class);
    target.flVideoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
    // The recycler list is bound without a listener, so unbind only nulls its field.
    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlayActivity target = this.target;
    // A second unbind fails here rather than dereferencing binder fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity stops holding the view hierarchy after unbind.
    target.appBarLayout = null;
    target.loadLayout = null;
    target.llToolbar = null;
    target.imgThumb = null;
    target.mTvShare = null;
    target.imgPlay = null;
    target.imgExit = null;
    target.imgSwitch = null;
    target.imgShare = null;
    target.imgComment = null;
    target.tvEnroll = null;
    target.enrollBottomLayout = null;
    target.llControl = null;
    target.tvAnimation = null;
    target.toolbarLeft = null;
    target.ivPraise = null;
    target.tvCount = null;
    target.mMediaController = null;
    target.flVideo = null;
    target.tvName = null;
    target.flVideoChat = null;
    target.flVideoLayout = null;
    target.mSuperRecyclerView = null;

    // Each listener captures the final target, so it is removed before its view reference is
    // dropped; a view left with it would keep the activity reachable.
    viewImgExit.setOnClickListener(null);
    viewImgExit = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImgSwitch.setOnClickListener(null);
    viewImgSwitch = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgComment.setOnClickListener(null);
    viewImgComment = null;
    viewTvEnroll.setOnClickListener(null);
    viewTvEnroll = null;
    viewIvPraise.setOnClickListener(null);
    viewIvPraise = null;
  }
}
