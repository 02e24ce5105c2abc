/*
 * Launch screen that decides where the app goes first. If the saved "isGuide" preference differs
 * from the current version name, it opens the guide page at once. Otherwise it shows the saved
 * welcome-window image with a four-second skip countdown. When there is no saved config or image
 * file, it plays a brief default animation that leads to MainActivity instead. Tapping the
 * countdown opens MainActivity. Tapping the image also records an event and passes the window's
 * link and title along. Each route calls finish(), and onDestroy cancels the animator, the timer
 * and the presenter.
 */
package com.sx985.am.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.presenter.LoginPresenterImp;
import com.sx985.am.login.view.LoginView;
import com.sx985.am.update.model.ConfigurationInfoBean;
import com.zenvevio.lib.common.baseUtils.ObjectSaveUtil;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.log.Log;

import java.io.File;

public class WelcomeActivity extends AppCompatActivity implements LoginView {

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    @BindView(R.id.img_wel)
    ImageView imgWel;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.rl_img)
    public RelativeLayout RlImg;
    /**
     * Created only once the welcome image has loaded, so it stays null on the default-image path.
     * onDestroy checks it for null for that reason.
     */
    private TimeCount mTimeCount;//倒计时类变量
    //启动动画属性
    private ObjectAnimator animatorY;
    private LoginPresenterImp loginPresenter;
    private String isGuide;
    private String versionString;
    private boolean isLoginSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.initStatusBar(this, 0,true);
        versionString = PackageUtils.getAppVersionName(this);
        isGuide = PreferencesUtils.getString(this.getApplicationContext(), "isGuide");
        loginPresenter = new LoginPresenterImp(this.getApplicationContext(), this);
        // A preference that was never saved reads as something other than the version name, so a
        // first launch, or a launch after a version change, goes to the guide page.
        if (!versionString.equals(isGuide)) {
            jumpTargetActivity(GuidePageActivityNew.class);
        } else {
            // The same "configuration_wel_info" object is read again in jumpToMainActivity when
            // the image is tapped.
            ConfigurationInfoBean.WelcomeWindow welcomeWindow = (ConfigurationInfoBean.WelcomeWindow) ObjectSaveUtil.readObject(WelcomeActivity.this, "configuration_wel_info");
            if (welcomeWindow == null) {
                showDefaultImg();
            } else {
                showAdvertisement(welcomeWindow);
            }
            tvCountDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx985MainApplication.getInstance().setStartWelTime(System.currentTimeMillis());
                    jumpTargetActivity(MainActivity.class);
                }
            });
            imgWel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx985MainApplication.getInstance().setStartWelTime(System.currentTimeMillis());
                    jumpToMainActivity(MainActivity.class);
                }
            });
        }
    }

    private void showAdvertisement(ConfigurationInfoBean.WelcomeWindow welcomeWindow) {
        // The saved image name is appended to the download folder path. If that file is missing,
        // the default screen is shown instead of loading from the network.
        String imgPath = DownloadPicService.WEL_PIC_PATH + welcomeWindow.getImage();
           Log.e("targetUrl ==----- "+imgPath);
        if (new File(imgPath).exists()) {
            Glide.with(this).load(imgPath).asBitmap()
                    .placeholder(R.drawable.bg_tab).error(R.drawable.bg_tab)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            tvCountDown.setVisibility(View.VISIBLE);
                            // The image becomes tappable, and the countdown visible, only after
                            // the bitmap has actually loaded. Until then a tap does nothing.
                            imgWel.setClickable(true);
                            imgWel.setImageBitmap(resource);
                            // Runs for 4000 ms in total, ticking every 1000 ms. onFinish then
                            // navigates.
                            mTimeCount = new TimeCount(4000, 1000);//构造CountDownTimer对象
                            mTimeCount.start();
                        }
                    });
        } else {
            showDefaultImg();
        }
    }

    /**
     * 异常显示默认启动图-
     */
    private void showDefaultImg() {
        tvCountDown.setVisibility(View.GONE);
        imgWel.setClickable(false);
        startAnim();
    }

    /**
     * 启动动画展示
     */
    private void startAnim() {
        // Scaling Y from 1 to 1 changes nothing on screen. Combined with the 200 ms duration, the
        // set acts only as a short delay before the end listener runs.
        animatorY = ObjectAnimator.ofFloat(imgWel, "scaleY", 1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200).play(animatorY);
        set.start();
        //设置动画监听，当动画结束时，进入MainActivity
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                jumpTargetActivity(MainActivity.class);
            }
        });
    }

    /**
     * finish() removes this screen from the back stack, so pressing back from the next screen does
     * not return here.
     */
    private void jumpTargetActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
        finish();
    }

    /**
     * The LoginView callbacks below have empty bodies, so nothing here reacts to login results.
     */
    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void saveData(LoginBean data) {

    }


    @Override
    public void loginError(boolean isNetError) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animatorY != null) {
            animatorY.cancel();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
            loginPresenter = null;
        }
    }


    /**
     * Unlike jumpTargetActivity, this records the welcome window's event id and passes "linkUrl"
     * and "title" extras to the target. When no window config is saved, it opens the target
     * without extras.
     */
    private void jumpToMainActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        ConfigurationInfoBean.WelcomeWindow welcomeWindow = (ConfigurationInfoBean.WelcomeWindow) ObjectSaveUtil.readObject(WelcomeActivity.this, "configuration_wel_info");
        if (welcomeWindow != null) {
            StatisticalBurialAgent.onEvent(this, welcomeWindow.getEventId());
            intent.putExtra("linkUrl", welcomeWindow.getLink());
            intent.putExtra("title", welcomeWindow.getTitle());
        }
        startActivity(intent);
        finish();
    }

    /*
    *
    * 启动图阶段倒计时
    */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The null check avoids touching a view field that is not set when the timer fires.
            if (tvCountDown != null) {
                tvCountDown.setText("0 秒跳过");
                jumpTargetActivity(MainActivity.class);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tvCountDown != null) {
                // Integer division truncates, so 3500 ms left shows "3 秒跳过" and anything under
                // 1000 ms shows "0 秒跳过".
                tvCountDown.setText((millisUntilFinished / 1000) + " 秒跳过");
            }
        }
    }
}
