/*
 * Shows and edits the user's profile: nickname, real name, sex, grade and class, and avatar, plus
 * read-only role, school and city. The presenter's getUserInfo reply arrives in setData. setData
 * fills the views, mirrors grade, class, school and province into preferences, and rebuilds the
 * grade picker. Saving sends a new PersonalEditInfos through saveUserInfo; on success the profile
 * is fetched again, so setData runs once more. A new avatar is taken by camera or by the Matisse
 * picker, after any missing permissions, then goes to CropActivity; a HeaderImgMessage on the
 * EventBus then triggers saveUserAvatar.
 */
package com.sx985.am.usercenter.personalinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cunoraz.gifview.library.GifView;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.LinkRequest;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.commonview.citypicker.GradePickerNew;
import com.sx985.am.usercenter.bindmobile.model.ChildClassBean;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.sx985.am.usercenter.personalinfo.presenter.PersonalInfoEditPresenter;
import com.sx985.am.usercenter.personalinfo.view.IPersonalInfoView;
import com.cyvozo.parents.am.zmcircle.dialog.DialogHelper;
import com.cyvozo.parents.am.zmcircle.model.GradeModel;
import com.cyvozo.parents.am.zmcircle.personal.CropActivity;
import com.cyvozo.parents.am.zmcircle.personal.model.HeaderImgMessage;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;
import com.cyvozo.parents.am.zmcircle.util.CropUtil;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clickable views get this activity as their listener in initListener, and processClick switches
 * on their ids; profile data flows in only through setData.
 */
public class PersonInfoActivity extends
        BaseMvpActivity<IPersonalInfoView, PersonalInfoEditPresenter> implements IPersonalInfoView {
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mBackImg;
    @BindView(R.id.new_toolbar_right_tv)
    TextView mSaveInfoTv;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_head)
    ImageView mHeadImg;
    @BindView(R.id.animationHead)
    ImageView mHeadAnimation;
    @BindView(R.id.loadingView)
    RelativeLayout mLoadingView;

    @BindView(R.id.tv_role_content)
    TextView tvRoleContent;
    @BindView(R.id.tv_school_content)
    TextView tvSchoolContent;
    @BindView(R.id.tv_city_content)
    TextView tvCityContent;
    @BindView(R.id.ll_edit_head)
    RelativeLayout llEditHead;
    @BindView(R.id.et_rel_name)
    EditText etRelName;
    @BindView(R.id.sex_layout)
    LinearLayout mSexLayout;
    @BindView(R.id.tv_select_sex)
    TextView tvSelectSex;
    @BindView(R.id.grade_layout)
    RelativeLayout mGradeLayout;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_person_info)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.new_toolbar_title_text)
    TextView mTitleText;

    /**
     * Result of the Matisse picker; only the first URI is read, since the picker is limited to one
     * image.
     */
    private List<Uri> mSelected;
    /**
     * Output URI handed to the camera, kept in a field because onActivityResult needs it when the
     * camera returns with request code 1.
     */
    private Uri uriForCamera;
    /**
     * Frame animation over the avatar, started in initView and stopped by hideLoadingHeaderImg
     * once setData has drawn the profile.
     */
    private AnimationDrawable mHeadDrawable;
    /**
     * Last profile passed to setData; null until the first load, and the save click stops with a
     * toast while it is null.
     */
    private PersonalEditInfos mData;
    /**
     * Sent as the grade id when not null; the picker's choice in mGradeId is applied after it and
     * so takes precedence.
     */
    private Integer gradeId = null;
    /**
     * -1 means no grade was picked on this screen; any other value is sent as the grade id on
     * save.
     */
    private int mGradeId = -1;//年级ID
    /**
     * Class name such as "3班", taken from loaded data or from the picker, and matched against
     * mClassList to preselect the picker.
     */
    private String mClassName;//班级名称
    /**
     * Created in setData only when the server returns a non-empty grade list; while it is null the
     * grade row does nothing.
     */
    private GradePickerNew mGradePicker;
    /**
     * Rebuilt on every setData with a grade list; entries named "不分年级" are left out.
     */
    private ArrayList<ChildGradeBean> mGradeList = new ArrayList<>();
    private ArrayList<ChildClassBean> mClassList = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * Last PackageManager result for each permission; -1 before the first check, then set by
     * updateHeaderImgByType and raised to granted by onRequestPermissionsResult.
     */
    private int hasCameraPermission = -1;
    private int hasWriteSdPermission = -1;
    private int hasReadSdPermission = -1;

    @Override
    public String getBurialTag() {
        return "click_my_edit_info";
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Same request as initData; the reply reaches setData.
        getPresenter().getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_personal_info;
    }


    @Override
    public void initView() {
        mTitleText.setText(R.string.person_profile);
        // The cast requires the animationHead image to hold an AnimationDrawable; the animation
        // runs until the first setData hides it.
        mHeadDrawable = (AnimationDrawable) mHeadAnimation.getDrawable();
        mHeadDrawable.start();
        // Registers for HeaderImgMessage events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        getPresenter().getUserInfo();
    }

    @Override
    public void initListener() {
        mBackImg.setOnClickListener(this);
        mSaveInfoTv.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);
        mGradeLayout.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                InputUtils.hideKeyBoard(this);
                back2Pre();
                break;
            case R.id.new_toolbar_right_tv:
                /**
                 * 先验证传入的数据中的用户名、年级、姓名是否为空或不符合规范
                 * */
                if (etNickname.getText().toString().trim().equals("")) {
                    ToastDialog.showToast(getApplicationContext(), "用户昵称不能为空");
                    break;
                }

                // The limit counts trimmed characters, so "  abc  " counts as 3.
                if (etNickname.getText().toString().trim().length() > 20) {
                    ToastDialog.showToast(getApplicationContext(), "超过字数限制，请优化");
                    break;
                }

                // Without a loaded profile the avatar and the profession flag used below are
                // unknown.
                if (mData == null) {
                    ToastDialog.showToast(getApplicationContext(), "数据异常");
                    break;
                }

                // A grade is required only for users who are not professionals, detected by the
                // grade label still showing the "select" placeholder.
                if (tvGrade.getText().toString().equals(getString(R.string.select)) && !mData.isProfession()) {
                    ToastDialog.showToast(getApplicationContext(), "请选择年级");
                    break;
                }

                // Checks the raw text; the length limit below applies to the trimmed text.
                if (TextUtils.isEmpty(etRelName.getText().toString())) {
                    ToastDialog.showToast(getApplicationContext(), "请填写姓名");
                    break;
                }

                if (etRelName.getText().toString().trim().length() > 20) {
                    ToastDialog.showToast(getApplicationContext(), "姓名长度不符合规范");
                    break;
                }

                // Shows the head animation while saving; setData hides it again after the refetch
                // that follows a successful save.
                showLoadingHeaderImg();

                // Built fresh rather than from mData; the avatar is carried over unchanged because
                // new avatars go through saveUserAvatar instead.
                PersonalEditInfos editInfos = new PersonalEditInfos();
                //封装数据
                editInfos.setAvatar(mData == null ? "" : mData.getAvatar());
                editInfos.setNickName(etNickname.getText().toString().trim());

                if (!TextUtils.isEmpty(mClassName)) {
                    editInfos.setClassName(mClassName);
                }

                if (null != gradeId) {
                    editInfos.setGradeId(gradeId);
                }

                editInfos.setName(etRelName.getText().toString().trim());

                // Sex is encoded from the label text: "男" gives 1, "女" gives 2, anything else,
                // such as the placeholder, gives 0; setData decodes the same codes.
                String sex = tvSelectSex.getText().toString();
                if ("男".equals(sex)) {
                    editInfos.setSex(1);
                } else if ("女".equals(sex)) {
                    editInfos.setSex(2);
                } else {
                    editInfos.setSex(0);
                }

                // Set last so a grade picked on this screen replaces any gradeId set above.
                if (mGradeId != -1) {
                    editInfos.setGradeId(mGradeId);
                }

                InputUtils.hideKeyBoard(this);
                getPresenter().saveUserInfo(editInfos);
                // Logs a "SaveInfo" event with this screen's mapped page name, the stored user id
                // (empty string if none) and the current time in milliseconds.
                String pageName = MappingType.classStringMap.get(this.getClass());
                String uid = PreferencesUtils.getString(this, "userVoId", "");
                LinkRequest.linkRequest(
                        pageName,
                        "SaveInfo",
                        uid,
                        System.currentTimeMillis()
                );

                // Plays the loading GIF inside the loading view while the save request runs.
                GifView gifView = (GifView) mLoadingView.findViewById(R.id.gif_view);
                gifView.setGifResource(R.mipmap.loading_gif);
                gifView.play();

                break;
            case R.id.iv_head:
                InputUtils.hideKeyBoard(this);
                showUpdateHeadDialog();
                break;
            case R.id.sex_layout:
                InputUtils.hideKeyBoard(this);
                toggleSex();
                break;
            case R.id.grade_layout:
                InputUtils.hideKeyBoard(this);
                // checkGrade is false before any grade list has arrived or when the list holds no
                // usable grades.
                if (checkGrade()) {
                    mGradePicker.setOnGradeSelectListener(new GradePickerNew.OnGradeSelectListener() {
                        @Override
                        public void onGradeSelect(String mGradeName, int mGradeId, String mClassName) {
                            PersonInfoActivity.this.mGradeId = mGradeId;
                            PersonInfoActivity.this.mClassName = mClassName;
                            tvGrade.setText(mGradeName + " , " + mClassName);
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Two-choice dialog: the first button sets the boy label, the second the girl label; the save
     * click later turns the label text into a sex code.
     */
    private void toggleSex() {
        DialogHelper.showEditMobileDialog(this, new DialogHelper.UadapteCommonDialogStyle() {
            @Override
            public void onUpdateStyle(View v) {

            }
        }, new DialogHelper.OnClickListener1() {
            @Override
            public void onClick() {
                tvSelectSex.setText(getString(R.string.boy));
            }
        }, new DialogHelper.OnClickListener2() {
            @Override
            public void onClick() {
                tvSelectSex.setText(getString(R.string.girl));
            }
        }, getString(R.string.boy), getString(R.string.girl), getResources().getColor(R.color.black), getString(R.string.cancle));
    }

    @NonNull
    @Override
    public PersonalInfoEditPresenter createPresenter() {
        return new PersonalInfoEditPresenter();
    }

    @Override
    public void saveInfoSuccess() {
        isEdit = true;
        //再次拉取数据
        presenter.getUserInfo();
        ToastDialog.showToast(getApplicationContext(), "修改成功");
    }

    @Override
    public void hidenLoding() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // On error only the loading view is hidden; the fields keep what they showed.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void setData(final PersonalEditInfos data) {
        // A null profile leaves the screen, mData and preferences unchanged.
        if (null != data) {
            //数据数据保存到本地
            if (!TextUtils.isEmpty(data.getClassName())) {
                PreferencesUtils.putString(getApplicationContext(), "user_class_name", data.getClassName());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_class_name");
            }
            if (data.getGradeId() != null && data.getGradeId() > 0) {
                PreferencesUtils.putInt(getApplicationContext(), "user_grade_id", data.getGradeId());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_grade_id");
            }
            // The placeholder texts "您还未选择学校" and "您还未选择区域" count as no school and no area.
            if (!TextUtils.isEmpty(data.getTitle()) && !data.getTitle().equals("您还未选择学校")) {
                PreferencesUtils.putString(getApplicationContext(), "user_school", data.getTitle());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_school");
            }
            if (!TextUtils.isEmpty(data.getLabels()) && !data.getLabels().equals("您还未选择区域")) {
                // Only the first comma-separated part is kept as the province: labels "A, B" store
                // "A".
                PreferencesUtils.putString(this, "userProvince", data.getLabels().split(",")[0].trim());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "userProvince");
            }

            this.mData = data;
            if (null != data.getNickName()) {
                etNickname.setText(data.getNickName());
                // Puts the cursor at the end of the nickname.
                etNickname.setSelection(data.getNickName().toString().length());
            }

            // The grade label is set only if the grade id matches an entry in the grade list; with
            // no list or no grade id it is left as it is.
            if (!TextUtils.isEmpty(data.getClassName())) {
                mClassName = data.getClassName();
                List<GradeModel> list = data.getList();
                if (list != null && data.getGradeId() != null) {
                    for (GradeModel gradeModel : list) {
                        // getGradeId returns an Integer here, so its int value is compared with
                        // the model's grade id.
                        if (gradeModel.getGradeId() == data.getGradeId().intValue()) {
                            tvGrade.setText(gradeModel.getGradeName() + " , " + data.getClassName());
                            break;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(data.getName())) {
                etRelName.setText(data.getName());
                etRelName.setSelection(data.getName().length());
            } else {
                // userType 2 gets a hint asking for the child's name; every other type is asked
                // for a real name.
                if (data.getUserType() == 2) {
                    etRelName.setHint("如是家长请填写子女姓名");
                } else {
                    etRelName.setHint("请填写真实姓名");
                }
            }

            // Code 0 shows the placeholder at 60% opacity, 1 and 2 show the chosen label fully
            // opaque, and any other code leaves the label as it was.
            int sex = data.getSex();
            switch (sex) {
                case 0:
                    tvSelectSex.setText(getString(R.string.select));
                    tvSelectSex.setAlpha(0.6f);
                    break;
                case 1:
                    tvSelectSex.setText(getString(R.string.boy));
                    tvSelectSex.setAlpha(1.0f);
                    break;
                case 2:
                    tvSelectSex.setText(getString(R.string.girl));
                    tvSelectSex.setAlpha(1.0f);
                    break;
                default:
                    break;
            }

            if (data.getProfessionVo() != null) {
                tvRoleContent.setText(data.getProfessionVo().getProfession());
            }

            mLoadingView.setVisibility(View.GONE);

            // An empty avatar uses the bundled default image; otherwise it is loaded by URL with a
            // placeholder for both loading and failure.
            if (StringUtils.isEmpty(data.getAvatar())) {
                mHeadImg.setImageResource(R.mipmap.default_head_image);
            } else {
                ImageLoader.displayImageByUrl(this, data.getAvatar(), mHeadImg, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            }

            // Stops the head animation started in initView, by a save, or by an avatar upload.
            hideLoadingHeaderImg();

            if (null != data.getLabels()) {
                // Commas are dropped for display: "A, B" becomes "A B".
                String area = data.getLabels().replaceAll(",", "");
                tvCityContent.setText(area);
            }

            tvSchoolContent.setText(data.getTitle());

            if (data.getList() != null && data.getList().size() > 0) {
                // setData runs again after each save, so rebuild the lists instead of appending
                mGradeList.clear();
                mClassList.clear();
                List<GradeModel> list = data.getList();
                for (GradeModel gradeModel : list) {
                    // With this filter, a list holding only "不分年级" leaves mGradeList empty, which
                    // checkGrade reports as no grades.
                    if (!gradeModel.getGradeName().equals("不分年级")) {
                        mGradeList.add(new ChildGradeBean(gradeModel.getGradeId(), gradeModel.getGradeName()));
                    }
                }
                // Classes are generated, not loaded: 100 entries named "1班" to "100班" with ids 0
                // to 99.
                for (int i = 0;i < 100;i++) {
                    ChildClassBean childClassBean = new ChildClassBean();
                    childClassBean.setClassName((i+1) + "班");
                    childClassBean.setId(i);
                    mClassList.add(childClassBean);
                }
                // A new picker is created on each load that has grades, replacing any earlier one
                // together with its listener.
                mGradePicker = new GradePickerNew(this, rlPersonInfo, mGradeList, mClassList);
                if (!TextUtils.isEmpty(mClassName)) {
                    // Only with a known class name: preselects the saved grade, then the class
                    // whose name matches, so "3班" selects id 2.
                    mGradePicker.setDefaultGrade(data.getGradeId());
                    for (ChildClassBean classBean : mClassList) {
                        if (mClassName.equals(classBean.getClassName())) {
                            mGradePicker.setDefaultClass(classBean.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示头像加载动画
     */
    private void showLoadingHeaderImg() {
        mHeadAnimation.setVisibility(View.VISIBLE);
        mHeadDrawable.start();
    }

    /**
     * 隐藏头像加载动画
     */
    private void hideLoadingHeaderImg() {
        mHeadAnimation.setVisibility(View.GONE);
        mHeadDrawable.stop();
    }

    /**
     * 显示修改头像的弹框
     */
    private void showUpdateHeadDialog() {
        // "拍照" calls updateHeaderImgByType(0) for the camera and "从相册中选择" calls it with 1 for the
        // gallery.
        DialogHelper.showEditMobileDialog(this, new DialogHelper.UadapteCommonDialogStyle() {
            @Override
            public void onUpdateStyle(View v) {

            }
        }, new DialogHelper.OnClickListener1() {
            @Override
            public void onClick() {
                updateHeaderImgByType(0);
            }
        }, new DialogHelper.OnClickListener2() {
            @Override
            public void onClick() {
                updateHeaderImgByType(1);
            }
        }, "拍照", "从相册中选择", getResources().getColor(R.color.black), "取消");
    }

    /**
     * 修改头像：0 拍照，1 从相册中选择
     */
    private void updateHeaderImgByType(int type) {
        // All three permissions are checked whichever source was chosen, so picking the gallery
        // also requests the camera when it is missing.
        hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        hasWriteSdPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasReadSdPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasWriteSdPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasReadSdPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Stays null when all three are granted, which lets the switch below skip the request.
        String[] mPermissions = null;
        if (!permissions.isEmpty()) {
            mPermissions = new String[permissions.size()];
            for (int i = 0;i < permissions.size();i++) {
                mPermissions[i] = permissions.get(i);
            }
        }
        switch (type) {
            case 0:
                // With permissions missing on API 23 or higher, request code 4 marks the camera
                // path so onRequestPermissionsResult can resume it.
                if (null != mPermissions && android.os.Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(mPermissions, 4);
                } else {
                    // The camera opens only while external storage is mounted; otherwise the tap
                    // does nothing.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 跳转到系统照相机
                        if (android.os.Build.VERSION.SDK_INT > 23) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uriForCamera = FileProvider.getUriForFile(this, getPackageName() + ".provider", CropUtil.createImageStoragePath());
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                            startActivityForResult(cameraIntent, 1);
                        } else {
                            // 跳转到系统照相机
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                            startActivityForResult(cameraIntent, 1);
                        }
                    }
                }
                break;
            case 1:
                // Request code 3 marks the gallery path for onRequestPermissionsResult.
                if (null != mPermissions && Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(mPermissions, 3);
                } else {
                    // Single-image picker with Glide thumbnails; its result returns with request
                    // code 2.
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grants in this response update the fields; a denial leaves each field as it was
        // after the last check.
        for (int i = 0;i < grantResults.length;i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasCameraPermission = PackageManager.PERMISSION_GRANTED;
            }
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasWriteSdPermission = PackageManager.PERMISSION_GRANTED;
            }
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasReadSdPermission = PackageManager.PERMISSION_GRANTED;
            }
        }
        // Storage is checked first and then the camera, which only the camera path (code 4) needs.
        if (hasWriteSdPermission != PackageManager.PERMISSION_GRANTED || hasReadSdPermission != PackageManager.PERMISSION_GRANTED) {
            ToastDialog.showToast(getApplicationContext(), "很遗憾你把存储卡权限禁用了");
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The camera grant is ignored for the gallery request (code 3); if storage is not
                // mounted nothing happens.
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED || requestCode == 3) {
                    switch (requestCode) {
                        case 3:
                            Matisse.from(this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(1)
                                    .imageEngine(new GlideEngine())
                                    .forResult(2);
                            break;
                        case 4:
                            // 跳转到系统照相机
                            if (android.os.Build.VERSION.SDK_INT > 23) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                uriForCamera = FileProvider.getUriForFile(this, getPackageName() + ".provider", CropUtil.createImageStoragePath());
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                                startActivityForResult(cameraIntent, 1);
                            } else {
                                // 跳转到系统照相机
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                                startActivityForResult(cameraIntent, 1);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastDialog.showToast(getApplicationContext(), "很遗憾你把相机权限禁用了");
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headerImgHander(HeaderImgMessage headerImgMessage) {
        if (headerImgMessage instanceof HeaderImgMessage) {
            String path = headerImgMessage.getImagePath();
            showLoadingHeaderImg();
            // Uploads the cropped image path through the presenter while the head animation shows.
            getPresenter().saveUserAvatar(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The bundle carries the chosen image URI as a string under "selectedImage" to
            // CropActivity; with no URI it goes empty.
            Bundle extras = new Bundle();
            switch (requestCode) {
                case 2:
                    // Request code 2 comes from the Matisse picker; CropActivity is opened with
                    // the FOR_RESULT flag.
                    mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        if (mSelected.get(0) != null) {
                            extras.putString("selectedImage", mSelected.get(0).toString());
                        }
                    }
                    go2Next(CropActivity.class, ActivityFlag.FOR_RESULT.setBundle(extras));
                    break;
                case 1:
                    // Request code 1 comes from the camera, which wrote to uriForCamera;
                    // CropActivity is opened with the CAN_BACK flag.
                    if (uriForCamera != null) {
                        extras.putString("selectedImage", uriForCamera.toString());
                    }
                    go2Next(CropActivity.class, ActivityFlag.CAN_BACK.setBundle(extras));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * False with no message while the picker is null, false with the "暂无年级" toast when the grade
     * list is empty, and true otherwise.
     */
    private boolean checkGrade() {
        boolean result = false;
        if (null != mGradePicker) {
            if (mGradeList.size() == 0) {
                ToastDialog.showToast(this, "暂无年级");
            } else {
                result = true;
            }
        }
        return result;
    }
}
