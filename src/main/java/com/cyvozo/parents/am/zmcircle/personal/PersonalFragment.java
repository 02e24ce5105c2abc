/*
 * Fragment that drives a personal page through PersonalPresenter, and the presenter reports back
 * to it through the IPersonalView methods here. The presenter's loadData runs on every resume and
 * again whenever the fragment becomes visible after being hidden. The header image and the menu
 * rows share one click handler, processClick, which acts only on the homepage row. A picture
 * picked through the cover dialog comes back in onActivityResult, where it is compressed to a
 * cache file and uploaded. On success the first returned URL is kept and the cache file is
 * deleted, and the presenter is disposed when the fragment is destroyed.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.PersonalPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalView;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.widget.ChangePersonalBgDialog;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseMvpFragment<IPersonalView, PersonalPresenter> implements IPersonalView {

    @BindView(R.id.imageViewHead)
    CircleImageView imageViewHead;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.imageViewInformationCover)
    ImageView imageViewInformationCover;
    @BindView(R.id.linearLayoutAgreement)
    LinearLayout linearLayoutAgreement;
    @BindView(R.id.linearLayoutSet)
    LinearLayout linearLayoutSet;
    @BindView(R.id.linearLayoutContactCustomerService)
    LinearLayout linearLayoutContactCustomerService;
    @BindView(R.id.linearLayoutRecommendPrizes)
    LinearLayout linearLayoutRecommendPrizes;
    @BindView(R.id.linearLayoutMyRecommend)
    LinearLayout linearLayoutMyRecommend;
    @BindView(R.id.linearLayoutHomepage)
    LinearLayout linearLayoutHomepage;
    @BindView(R.id.loadingActionView)
    RelativeLayout loadingActionView;
    @BindView(R.id.textViewSeeDetail)
    TextView textViewSeeDetail;
    @BindView(R.id.textViewSeeRanking)
    TextView textViewSeeRanking;
    @BindView(R.id.textViewTips)
    TextView textViewTips;
    @BindView(R.id.textViewStudentPopulation)
    TextView textViewStudentPopulation;
    @BindView(R.id.textViewDefeatedPercentage)
    TextView textViewDefeatedPercentage;
    @BindView(R.id.linearLayoutTaskCentral)
    LinearLayout linearLayoutTaskCentral;
    @BindView(R.id.linearLayoutPointsStore)
    LinearLayout linearLayoutPointsStore;
    @BindView(R.id.linearLayoutMySalary)
    LinearLayout linearLayoutMySalary;
    @BindView(R.id.textViewCourseHours)
    TextView textViewCourseHours;
    @BindView(R.id.imageViewRating)
    ImageView imageViewRating;
    @BindView(R.id.textViewPointNum)
    TextView textViewPointNum;

    /**
     * Permission helper, created in initView against the host activity with its logging turned on.
     */
    private RxPermissions rxPermissions;
    /**
     * Cover-picking dialog. onActivityResult only handles a result while this is non-null, because
     * the dialog is what turns the result into an image path.
     */
    private ChangePersonalBgDialog changePersonalBgDialog;
    private String defaultCoverPath;
    private String photoPath;
    /**
     * Path of the compressed copy of the picked image. It is kept across the upload so
     * onUploadPictureSuccess can delete that cache file.
     */
    private String compressImagePath;
    /**
     * URL of the first picture from the last successful upload, or null when the returned list was
     * empty.
     */
    private String coverUrl;

    @Override
    public PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    /**
     * Reloading on each resume keeps the page current after returning from a screen launched from
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zmcircle_personal;
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(mActivity);
        rxPermissions.setLogging(true);
    }

    @Override
    public void initListener() {
        // Each of these views shares this fragment as its click listener, and processClick below
        // tells them apart by view id.
        imageViewHead.setOnClickListener(this);
        linearLayoutTaskCentral.setOnClickListener(this);
        linearLayoutPointsStore.setOnClickListener(this);
        linearLayoutMySalary.setOnClickListener(this);
        linearLayoutMyRecommend.setOnClickListener(this);
        linearLayoutRecommendPrizes.setOnClickListener(this);
        linearLayoutContactCustomerService.setOnClickListener(this);
        linearLayoutAgreement.setOnClickListener(this);
        linearLayoutSet.setOnClickListener(this);
        linearLayoutHomepage.setOnClickListener(this);
        textViewSeeDetail.setOnClickListener(this);
        textViewSeeRanking.setOnClickListener(this);
        // Setting even a null listener makes the overlay clickable, so while it is shown it
        // consumes taps instead of letting them reach the rows beneath it.
        loadingActionView.setOnClickListener(null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // Ids without a case, such as the head image and the other rows registered in
        // initListener, fall through and do nothing.
        switch (v.getId()) {
            case R.id.linearLayoutHomepage://我的资料
                go2Next(CommunityHomepageForParentAppAcivity.class);
                break;
        }
    }

    /**
     * A fragment switched by hide and show is not resumed again, so reloading when it becomes
     * visible covers what onResume misses.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and so is any result that arrives when no
        // dialog exists.
        if (resultCode == Activity.RESULT_OK && changePersonalBgDialog != null) {
            photoPath = changePersonalBgDialog.handleSelectResult(requestCode, resultCode, data);
            // The picked image is compressed with the screen width and height passed in. An empty
            // returned path means nothing is uploaded.
            compressImagePath = BitmapCompressorUtils.compressImage(mContext, photoPath, 200, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (!StringUtils.isEmpty(compressImagePath)) {
                // The presenter takes a list, so the single cover path is wrapped in a one-element
                // list.
                ArrayList<String> coverPaths = new ArrayList<>();
                coverPaths.add(compressImagePath);
                presenter.uploadPicture(coverPaths, false);
            }
        }
    }

    @Override
    public void showLoading() {
        loadingActionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingActionView.setVisibility(View.GONE);
    }


    @Override
    public void onEditCoverError(Throwable e, boolean isNetWorkError) {
        // A network failure shows the shared network-error string. Any other failure shows the
        // fixed message saying the cover change failed.
        toast(isNetWorkError ? getString(R.string.net_exception) : "更换封面失败");
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {
        // A null model or a null list leaves coverUrl, the cache file and defaultCoverPath
        // untouched.
        if (data != null && data.getPicUrlList() != null) {
            List<String> picUrlList = data.getPicUrlList();
            // Reset first, so an empty list leaves coverUrl null rather than keeping the previous
            // upload's URL.
            coverUrl = null;
            if (picUrlList != null && picUrlList.size() > 0) {
                coverUrl = picUrlList.get(0);
            }
            // The compressed copy is only needed for the upload, so it is removed once the upload
            // has succeeded.
            BitmapCompressorUtils.deleteCacheFile(compressImagePath);
            defaultCoverPath = "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
