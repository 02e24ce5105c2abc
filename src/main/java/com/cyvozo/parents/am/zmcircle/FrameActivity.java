/*
 * Hosts a three-tab bottom navigation (homepage, teacher circle, personal) and shows one fragment
 * per tab in fl_content, hiding the previous fragment instead of replacing it. Tabs are chosen by
 * clicks on their three containers, either from the user or from performClick in initData,
 * onNewIntent and the draft handler, and processClick tells them apart by view id. It records the
 * tab index, gets that tab's fragment from ZmAppFragmentFactory and recolours the icons. EventBus
 * events drive the download overlay, the jump to the home screen and the handing of a draft to the
 * teacher circle; the EventBus registration made in initData is undone in onDestroy.
 */
package com.cyvozo.parents.am.zmcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.parents.am.zmcircle.model.CancelShieldEvent;
import com.cyvozo.parents.am.zmcircle.model.PostTopicDraftMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.PostTopicDraftTeachersCircleMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.UpdateMessageEvent;
import com.cyvozo.parents.am.zmcircle.presenter.FramePresenter;
import com.cyvozo.parents.am.zmcircle.util.ZmAppFragmentFactory;
import com.cyvozo.parents.am.zmcircle.view.IFrameView;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrameActivity extends BaseMvpActivity<IFrameView, FramePresenter> implements
    IFrameView {

  @BindView(R.id.iv_skin)
  ImageView ivSkin;
  @BindView(R.id.iv_homepage)
  ImageView ivHomepage;
  @BindView(R.id.rl_homepage)
  RelativeLayout rlHomepage;
  @BindView(R.id.iv_teacher_circle)
  ImageView ivTeacherCircle;
  @BindView(R.id.rl_teacher_circle)
  RelativeLayout rlTeacherCircle;
  @BindView(R.id.iv_personal)
  ImageView ivPersonal;
  @BindView(R.id.rl_personal)
  RelativeLayout rlPersonal;
  @BindView(R.id.tv_homepage)
  TextView tvHomepage;
  @BindView(R.id.tv_teacher_circle)
  TextView tvTeacherCircle;
  @BindView(R.id.tv_personal)
  TextView tvPersonal;
  @BindView(R.id.loading)
  RelativeLayout loading;
  @BindView(R.id.message)
  TextView loadingMessage;
  /**
   * Set once the first fragment's add has been committed; switchContent checks it so that a
   * repeated request for that same fragment, made before the asynchronous commit marks it added,
   * does not add it twice.
   */
  boolean doCommit = false;
  /**
   * Fragment currently shown in fl_content; null until the first switchContent call.
   */
  private Fragment mFragment = null;
  /**
   * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so the
   * first press always shows the hint.
   */
  private long mExitTime;
  private RxPermissions rxPermissions;
  /**
   * User ids; a CancelShieldEvent removes its id from this list.
   */
  private List<Integer> shieldedUsers = new ArrayList<>();
  /**
   * Index of the selected tab: 0 homepage, 1 teacher circle, 2 personal, the same index that is
   * passed to ZmAppFragmentFactory.
   */
  private int tab;
  /**
   * Image URLs for a custom skin; when null, the bundled mipmap icons and colour resources are
   * used instead. Indices 12 to 17 hold the unselected and selected icons for home, teacher circle
   * and personal in that order, as the fallback mipmaps passed with them show.
   */
  private String[] appSkin;

  @Override
  public int getLayoutId() {
    return R.layout.activity_zmcircle_frame;
  }

  /**
   * Left empty without calling super, so nothing, including the fragment manager's state, is
   * written into outState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public void initView() {
    setEnableGesture(false);
  }

  @Override
  public void initListener() {
    rlHomepage.setOnClickListener(this);
    rlTeacherCircle.setOnClickListener(this);
    rlPersonal.setOnClickListener(this);
    // Setting a click listener, even a null one, makes the overlay clickable, so while it is
    // visible it takes taps instead of letting them reach the tabs beneath.
    loading.setOnClickListener(null);
  }

  @NonNull
  @Override
  public FramePresenter createPresenter() {
    return new FramePresenter();
  }

  @Override
  public void initData() {
    // Must stay paired with the unregister call in onDestroy.
    EventBus.getDefault().register(this); //注册更新监听

    rxPermissions = new RxPermissions(this);
    rxPermissions.setLogging(true);
    checkUpdate();

    //根据传入的角色显示相应tab的界面
    int changeAccountRole = getIntent().getIntExtra("changeAccountRole", -1);
    if (changeAccountRole == 1) {
      rlPersonal.performClick();
      // processClick has already set tab to 2 for this click; this line assigns the same value
      // again.
      tab = 2;
    } else {
      rlHomepage.performClick();
    }
  }

  private void checkUpdate() {
  }


  @Override
  public void processClick(View v) {
    // Without a skin, every tab is first reset to its unselected icon and grey text, and then only
    // the clicked tab is highlighted below.
    if (appSkin == null) {
      ivHomepage.setImageResource(R.mipmap.nav_home_n);
      tvHomepage.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
      ivTeacherCircle.setImageResource(R.mipmap.nav_social_n);
      tvTeacherCircle.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
      ivPersonal.setImageResource(R.mipmap.nav_personal_n);
      tvPersonal.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
    }

    if (v.getId() == R.id.rl_homepage) {
      tab = 0;
      switchContent(ZmAppFragmentFactory.getInstance(0));
      if (appSkin == null) {
        ivHomepage.setImageResource(R.mipmap.nav_home_s);
        tvHomepage.setTextColor(getResources().getColor(R.color.common_color));
      } else {
        // With a skin, all three icons are loaded from URLs: index 13 gives the selected home
        // icon, and 14 and 16 give the unselected others. The matching mipmap is passed as the
        // fallback.
        ImageLoader.displayImageByUrl(this, appSkin[13], ivHomepage, 0, R.mipmap.nav_home_s);
        ImageLoader.displayImageByUrl(this, appSkin[14], ivTeacherCircle, 0, R.mipmap.nav_social_n);
        ImageLoader.displayImageByUrl(this, appSkin[16], ivPersonal, 0, R.mipmap.nav_personal_n);
      }

    } else if (v.getId() == R.id.rl_teacher_circle) {
      tab = 1;
      switchContent(ZmAppFragmentFactory.getInstance(1));
      if (appSkin == null) {
        ivTeacherCircle.setImageResource(R.mipmap.nav_social_s);
        tvTeacherCircle.setTextColor(getResources().getColor(R.color.common_color));
      } else {
        ImageLoader.displayImageByUrl(this, appSkin[15], ivTeacherCircle, 0, R.mipmap.nav_social_s);
        ImageLoader.displayImageByUrl(this, appSkin[12], ivHomepage, 0, R.mipmap.nav_home_n);
        ImageLoader.displayImageByUrl(this, appSkin[16], ivPersonal, 0, R.mipmap.nav_personal_n);
      }
    }
    else if (v.getId() == R.id.rl_personal) {
      tab = 2;
      switchContent(ZmAppFragmentFactory.getInstance(2));
      if (appSkin == null) {
        ivPersonal.setImageResource(R.mipmap.nav_personal_s);
        tvPersonal.setTextColor(getResources().getColor(R.color.common_color));
      } else {
        ImageLoader.displayImageByUrl(this, appSkin[17], ivPersonal, 0, R.mipmap.nav_personal_s);
        ImageLoader.displayImageByUrl(this, appSkin[12], ivHomepage, 0, R.mipmap.nav_home_n);
        ImageLoader.displayImageByUrl(this, appSkin[14], ivTeacherCircle, 0, R.mipmap.nav_social_n);
      }
    }
  }

  /**
   * Shows fragment by hiding the current one and then either showing fragment, if it is already
   * added, or adding it. On the first call mFragment is set to fragment, so the same-fragment
   * branch adds it directly. Example: the homepage first adds fragment 0; clicking teacher circle
   * hides 0 and adds 1; clicking homepage again hides 1 and shows 0. A null fragment does nothing,
   * and commitAllowingStateLoss lets the switch go ahead even after the state would have been
   * saved.
   */
  private void switchContent(Fragment fragment) {
    if (fragment != null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (mFragment == null) {
        mFragment = fragment;
      }
      if (mFragment != fragment) {
        if (fragment.isAdded()) {
          transaction.hide(mFragment).show(fragment).commitAllowingStateLoss();
        } else {
          transaction.hide(mFragment).add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }
        mFragment = fragment;
      } else {
        // Reached when the requested fragment is already current. It is added only if it is not
        // added yet and no earlier add was committed, which is the case for the first tab at
        // startup.
        if (!fragment.isAdded() && !doCommit) {
          transaction.add(R.id.fl_content, fragment).commitAllowingStateLoss();
          doCommit = true;
        }
      }
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateApplication(UpdateMessageEvent message) {
    // The message text must match exactly; any other text is ignored.
    if (message.getMessage().contentEquals("exitApplication")) {
      // Sends the user to the home screen; this activity is not finished.
      backHome();
    } else if (message.getMessage().contentEquals("showUpdateDialog")) {
      loadingMessage.setText("下载中...");
      loading.setVisibility(View.VISIBLE);
    } else if (message.getMessage().contentEquals("hideUpdateDialog")) {
      loading.setVisibility(View.GONE);
    }


  }

  /**
   * Starts the launcher through ACTION_MAIN and CATEGORY_HOME; FLAG_ACTIVITY_NEW_TASK lets it open
   * in its own task.
   */
  private void backHome() {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  //取消屏蔽后更新列表
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateShieldList(CancelShieldEvent event) {
    // Boxing the id selects List.remove(Object), which removes the id by value; a plain int would
    // call remove(int) and remove by position.
    shieldedUsers.remove(new Integer(event.getUserId()));
  }

  //修改草稿箱
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void postTopicDraft(PostTopicDraftMessageEvent message) {
    // Switches to the teacher circle tab first. The event is then posted sticky, so a subscriber
    // that registers later still receives the draft text and position.
    rlTeacherCircle.performClick();
    EventBus.getDefault().postSticky(new PostTopicDraftTeachersCircleMessageEvent(message.getMessage(), message.getPosition()));
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Results with RESULT_OK go to the personal tab's fragment from the factory, whatever the
      // request code; other result codes are not forwarded.
      ZmAppFragmentFactory.getInstance(2).onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent makes the getIntent call below read the extras of this new
    // intent.
    setIntent(intent);
    //从任务中心返回，跳转到老师圈
    boolean isFromTaskCenter = intent.getBooleanExtra("isFromTaskCenter", false);
    if (isFromTaskCenter) {
      rlTeacherCircle.performClick();
    }
    //带有版块位置时，跳转到老师圈
    int sectionPosition = getIntent().getIntExtra("sectionPosition", -1);
    // Both checks can fire for one intent. The second click then finds its fragment already
    // current and added, so switchContent does nothing.
    if (sectionPosition >= 0) {
      rlTeacherCircle.performClick();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (null != presenter) {
      presenter.dispose();
    }
    // Balances the register call in initData; without it EventBus would keep a reference to the
    // destroyed activity and keep delivering events to it.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs every time the activity comes back to the foreground; checkCommunityMessage has an
    // empty body.
    checkCommunityMessage();
    checkHomePageMessage();
  }

  public void checkCommunityMessage() {
  }

  /**
   * 检测首页消息
   */
  private void checkHomePageMessage() {
    presenter.checkHomePageMessage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    boolean consumed = false;

    // Only the back key is consumed, and it never finishes the activity; other keys return false
    // without calling super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      exitApplication();
      consumed = true;
    }

    return consumed;
  }

  @Override
  public void back2Pre() {
    finish();
    anim2Back();
  }

  /**
   * A second press within 2000 ms goes home. Example: a press at 10,000 ms with mExitTime 0 gives
   * a gap of 10,000, so the hint shows and mExitTime becomes 10,000; a press at 11,500 gives a gap
   * of 1,500, which is not over 2000, so backHome runs.
   */
  private void exitApplication() {
    if (System.currentTimeMillis() - mExitTime > 2000) {
      toast("再按一次退出程序");
      mExitTime = System.currentTimeMillis();
    } else {
      backHome();
    }
  }
}
