/*
 * Drives the screen where the user edits their profile. initData asks the presenter for the user's
 * info, and setData fills in the avatar, nickname and introduction. Tapping a text row opens
 * ModifyInfoActivity, and the edited value comes back through onActivityResult, routed by request
 * code. Job and education rows open local option pickers instead. To change the avatar,
 * SetHeadDialog calls takePhoto or chooseFromAlbums; these check permissions, then launch the
 * camera (code 1) or Matisse (code 2), and the result goes on to CropActivity. The final image
 * path arrives later as an EventBus ImageMessage, so registration in initView and unregistration
 * in onDestroy must stay paired.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.personal.model.ImageMessage;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.EditInfoPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.EditInfoView;
import com.cyvozo.parents.am.zmcircle.util.CropUtil;
import com.cyvozo.parents.am.zmcircle.widget.SetHeadDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInfoActivity extends BaseMvpActivity<EditInfoView, EditInfoPresenter> implements View.OnClickListener, EditInfoView, SetHeadDialog.HeadSetListener {
    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(R.id.iv_head)
    CircleImageView mHeadImg;
    @BindView(R.id.item_right_nick)
    RelativeLayout mNickItem;
    @BindView(R.id.rl_introduction)
    RelativeLayout mRlIntro;
    @BindView(R.id.item_right_name)
    RelativeLayout mNameItem;
    @BindView(R.id.item_right_job)
    RelativeLayout mJobItem;
    @BindView(R.id.item_right_edu)
    RelativeLayout mEduItem;
    @BindView(R.id.right_text_nick)
    TextView mNickTv;
    @BindView(R.id.right_text_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.right_text_name)
    TextView mNameTv;
    @BindView(R.id.right_text_job)
    TextView mJobTv;
    @BindView(R.id.right_text_edu)
    TextView mEduTv;
    /**
     * Both pickers are rebuilt on every tap; jobItem and eduItem are their backing lists, and a
     * picker's selected index reads straight from them.
     */
    private OptionsPickerView jobsPick, eduPick;
    private ArrayList<String> jobItem = new ArrayList<>();
    private ArrayList<String> eduItem = new ArrayList<>();
    private Bitmap mBitmap;
    /**
     * Holds the Matisse result; with maxSelectable(1) only index 0 is ever used.
     */
    private List<Uri> mSelected;
    /**
     * Set just before the camera launches, because with EXTRA_OUTPUT the photo is written to this
     * URI instead of being returned in the result Intent; onActivityResult case 1 reads it back.
     */
    private Uri uriForCamera;

    public EditInfoActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_edit_info;
    }

    @NonNull
    @Override
    public EditInfoPresenter createPresenter() {
        return new EditInfoPresenter();
    }

    @Override
    public void initView() {
        // Must run first: it assigns every @BindView field and wires the click handlers that the
        // rest of initView and the callbacks rely on.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Needed for onImagePathEvent to receive ImageMessage posts; EventBus throws if the same
        // subscriber registers twice, so this pairs with the single unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Looks up the same iv_head view that ButterKnife has already assigned.
        mHeadImg = (CircleImageView) findViewById(R.id.iv_head);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.me_head_default);
        getParentInfo();
        getJobs();
        getEducations();
    }

    /**
     * 收到图片路径后更新头像
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePathEvent(ImageMessage message) {

        // ThreadMode.MAIN delivers the event on the UI thread, so Glide can load straight into the
        // view; the message path replaces the current avatar.
        Glide.with(this).load(message.getImagePath()).into(mHeadImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar settings applied in initView.
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // First load uses pullToRefresh false; the presenter answers through setData.
        loadData(false);
    }

    @Override
    public void setData(UserInfoModel data) {

        // Each field is overwritten only when the server value is non-empty, so missing values
        // keep the layout's placeholder text and colour; #333333 is the dark grey used for real
        // values.
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getAvatar())) {
            Glide.with(this)
                    .load(data.getUserBasicInfo().getAvatar())
                    .asBitmap()
                    .into(mHeadImg);
        }
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getNickName())) {
            mNickTv.setText(data.getUserBasicInfo().getNickName());
            mNickTv.setTextColor(Color.parseColor("#333333"));
        }
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getIntroduction())) {
            mIntroductionTv.setText(data.getUserBasicInfo().getIntroduction());
            mIntroductionTv.setTextColor(Color.parseColor("#333333"));
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Fetches the profile for the id held by the ZmCircleApi singleton, converted with
        // Integer.valueOf, and passes the refresh flag through to the presenter.
        getPresenter().getUserInfo(Integer.valueOf(ZmCircleApi.getInstance().getUserId()), pullToRefresh);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable error, boolean pullToRefresh) {

    }

    @OnClick({R.id.back,
            R.id.item_right_nick,
            R.id.rl_introduction,
            R.id.item_right_name,
            R.id.item_right_job,
            R.id.item_right_edu
    })
    public void onClickItemView(View view) {
        // The Intent is built up front but launched only for the three text rows; each row uses
        // its own request code so onActivityResult knows which TextView to update.
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.item_right_nick) {
            intent.putExtra("title", R.string.nick_hint);
            startActivityForResult(intent, NICK);
        } else if (view.getId() == R.id.rl_introduction) {
            intent.putExtra("title", R.string.introduction_hint);
            startActivityForResult(intent, INTRO);
        } else if (view.getId() == R.id.item_right_name) {
            intent.putExtra("title", R.string.name_hint);
            startActivityForResult(intent, NAME);
        } else if (view.getId() == R.id.item_right_job) {
            // Job and education are chosen from fixed lists in a bottom picker rather than typed
            // in another screen.
            initJobPicker();
        } else if (view.getId() == R.id.item_right_edu) {
            initEduPicker();
        }
    }

    private void initJobPicker() {
        // Colours are ARGB ints with alpha ff (opaque); setSelectOptions(2) starts the wheel on
        // the third entry, index 2.
        jobsPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index on the only wheel, so options1 = 0 shows jobItem.get(0) in
                // mJobTv and passes it to saveJob.
                String jobs = jobItem.get(options1);
                mJobTv.setText(jobs);
                saveJob(jobs);

            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setBgColor(0xfff5f5f5)//滚轮背景颜色
                .setSubmitColor(0xffef4c0f)
                .setCancelColor(0xffef4c0f)
                .setTextColorCenter(0xff666666)
                .setTitleBgColor(0xffffffff)
                .setDividerColor(0xffdddddd)
                .setSelectOptions(2)
                .setLineSpacingMultiplier(2.0f)
                .build();

        // A single list fills only the first wheel, which is why option2 and options3 are never
        // read.
        jobsPick.setPicker(jobItem);
        jobsPick.show();
    }

    private void initEduPicker() {
        // Mirrors initJobPicker, but reads eduItem, updates mEduTv and calls saveEducation.
        eduPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String jobs = eduItem.get(options1);
                mEduTv.setText(jobs);
                saveEducation(jobs);

            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setBgColor(0xfff5f5f5)//滚轮背景颜色
                .setSubmitColor(0xffef4c0f)
                .setCancelColor(0xffef4c0f)
                .setTextColorCenter(0xff666666)
                .setTitleBgColor(0xffffffff)
                .setDividerColor(0xffdddddd)
                .setSelectOptions(2)
                .setLineSpacingMultiplier(2.0f)
                .build();

        eduPick.setPicker(eduItem);
        eduPick.show();
    }

    public void getParentInfo() {}

    private void getJobs() {

    }

    private void getEducations() {
    }

    /**
     * 保存职业
     */
    public void saveJob(final String jobs) {

        //参数都准备好
        Map<String, String> params = new HashMap<>();
        // The chosen label is keyed as parentJob.
        params.put("parentJob", jobs);

    }

    /**
     * 保存学历
     */
    public void saveEducation(final String education) {
        Map<String, String> params = new HashMap<>();
        // The chosen label is keyed as parentEducation.
        params.put("parentEducation", education);
    }

    @Override
    public void onClick(View view) {
        // The head_set branch shows SetHeadDialog with this activity as its HeadSetListener, so
        // the dialog's choices come back as takePhoto or chooseFromAlbums.
        if (view.getId() == R.id.toolbar) {
            finish();
        } else if (view.getId() == R.id.head_set) {
            SetHeadDialog dialog = new SetHeadDialog(this, R.style.BaseDialog);
            dialog.setHeadSetListener(this);
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched, so the labels keep their previous
        // text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // ModifyInfoActivity returns the edited text under the same "title" key used to
                // launch it; black_33 marks the value as filled in.
                case NICK:
                    mNickTv.setText(data.getStringExtra("title"));
                    mNickTv.setTextColor(this.getResources().getColor(R.color.black_33));
                    break;
                case INTRO:
                    mIntroductionTv.setText(data.getStringExtra("title"));
                    mIntroductionTv.setTextColor(this.getResources().getColor(R.color.black_33));
                    break;
                case NAME:
                    mNameTv.setText(data.getStringExtra("title"));
                    mNameTv.setTextColor(this.getResources().getColor(R.color.black_33));
                    break;
                // The camera has written the photo to uriForCamera. CropActivity is started
                // without a result, and the cropped image returns later through onImagePathEvent.
                case 1:
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.putExtra("selectedImage", uriForCamera.toString());
                    startActivity(intent);
                    break;
                case 2:
                    // obtainResult gives the picked URIs; a single selection means index 0 is the
                    // image to crop.
                    mSelected = Matisse.obtainResult(data);
                    Intent intent1 = new Intent(this, CropActivity.class);
                    intent1.putExtra("selectedImage", mSelected.get(0).toString());
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission request codes 3 and 4 are kept apart from the activity request codes 1, 2 and
        // 100 to 102.
        switch (requestCode) {
            case 3:
                // Both CAMERA (grantResults[0]) and storage (grantResults[1]) must be granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                } else {
                    ToastDialog.show(this, "很遗憾你把相机权限禁用了");
                }
                break;
            case 4:
                // Goes ahead once the CAMERA grant at index 0 is granted, then repeats the camera
                // launch from takePhoto.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String state = Environment.getExternalStorageState();

                    // When external storage is not mounted, nothing is launched and no message is
                    // shown.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    ToastDialog.show(this, "很遗憾你把相机权限禁用了");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void takePhoto() {
        // Only CAMERA is checked here, but the request also asks for storage, because the photo is
        // written to an external file.
        int currentPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (currentPermission != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions exists only from API 23 (M), hence the version guard around it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            }
        } else {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                startActivityForResult(intent, 1);
            }
        }
    }


    @Override
    public void chooseFromAlbums() {
        // The album is gated on CAMERA and WRITE_EXTERNAL_STORAGE. Request code 3 resumes in
        // onRequestPermissionsResult by opening Matisse.
        int currentPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (currentPermission != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        } else {
            // Opens the gallery for exactly one image without numbered selection, using Glide to
            // load thumbnails; the result returns under code 2.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(new GlideEngine())
                    .forResult(2);
        }
    }

    /**
     * Request codes for the three ModifyInfoActivity screens, chosen so they don't collide with 1
     * (camera) and 2 (album).
     */
    private static final int NICK = 100;
    private static final int INTRO = 101;
    private static final int NAME = 102;
}
