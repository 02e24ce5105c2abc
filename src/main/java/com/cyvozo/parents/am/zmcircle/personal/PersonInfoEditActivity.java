/*
 * Lets the user view and edit their profile: initData asks the presenter for the current profile,
 * and setData fills the form and keeps the result in data. On save, processClick checks the fields
 * in a fixed order, builds a PersonalEditInfos and passes it to presenter.saveUserInfo; showSave
 * then sets isEdit and reloads the profile. A new avatar goes from a choice dialog through a
 * permission check to the camera or the Matisse picker, and onActivityResult sends the image to
 * CropActivity. State shared between callbacks includes data, gradeId, uriForCamera, the
 * permission flags and the isShow/isEdit flags.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.dialog.DialogHelper;
import com.cyvozo.parents.am.zmcircle.model.GradeModel;
import com.cyvozo.parents.am.zmcircle.personal.model.HeaderImgMessage;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;
import com.cyvozo.parents.am.zmcircle.personal.presenter.EditInfoPresenter1;
import com.cyvozo.parents.am.zmcircle.personal.view.EditInfoActivityView;
import com.cyvozo.parents.am.zmcircle.util.CropUtil;
import com.cyvozo.parents.am.zmcircle.widget.CircleImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的资料编辑页面
 */
public class PersonInfoEditActivity extends BaseMvpActivity<EditInfoActivityView, EditInfoPresenter1> implements
    EditInfoActivityView {

  @BindView(R2.id.back)
  ImageView back;
  @BindView(R2.id.titleTv)
  TextView titleTv;
  @BindView(R2.id.tv_save_info)
  TextView tvSaveInfo;
  @BindView(R2.id.animation_head)
  ImageView animationHead;
  @BindView(R2.id.iv_head)
  CircleImageView ivHead;
  @BindView(R2.id.ll_edit_head)
  LinearLayout llEditHead;
  @BindView(R2.id.et_nickname)
  EditText etNickname;
  @BindView(R2.id.imageViewDelete)
  ImageView imageViewDelete;
  @BindView(R2.id.et_intro)
  EditText etIntro;
  @BindView(R2.id.imageViewDelete2)
  ImageView imageViewDelete2;
  @BindView(R2.id.tv_select_sex)
  TextView tvSelectSex;
  @BindView(R2.id.ll_show_teacher)
  LinearLayout llShowTeacher;
  @BindView(R2.id.tv_role_content)
  TextView tvRoleContent;
  @BindView(R2.id.tv_city_content)
  TextView tvCityContent;
  @BindView(R2.id.tv_school_content)
  TextView tvSchoolContent;
  @BindView(R2.id.tv_grade)
  TextView tvGrade;
  @BindView(R2.id.et_class)
  EditText etClass;
  @BindView(R2.id.et_rel_name)
  EditText etRelName;
  @BindView(R2.id.loadingView)
  RelativeLayout loadingView;
  @BindView(R2.id.rl_person_info)
  RelativeLayout rlPersonInfo;
  /**
   * Profile from the most recent setData call. Save is refused while it is null, and the saved
   * avatar is copied from it.
   */
  private PersonalEditInfos data;
  /**
   * Set just before the camera is launched and read back in onActivityResult, because the camera
   * writes the photo to this location instead of returning it.
   */
  private Uri uriForCamera;
  private List<Uri> mSelected;
  /**
   * Taken from animationHead in initData, so showLoadingHeaderImg and hideLoadingHeaderImg only
   * work after initData has run.
   */
  private AnimationDrawable headDrawable;
  /**
   * Null means no grade has been chosen. It is put into the save request only when it is non-null.
   */
  private Integer gradeId = null;

  @Override
  public String getBurialTag() {
    return "click_my_edit_info";
  }

  @NonNull
  @Override
  public EditInfoPresenter1 createPresenter() {
    return new EditInfoPresenter1();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_person_info_edit;
  }

  @Override
  public void initView() {
    titleTv.setText(R.string.person_profile);
    setEditDeleteAll(etNickname, imageViewDelete);
    setEditDeleteAll(etIntro, imageViewDelete2);
  }

  /**
   * Links a field to its clear icon so the icon shows only while the field has text and focus, and
   * warns when the text grows past the save limits.
   */
  private void setEditDeleteAll(final EditText et, final ImageView ivdel) {
    et.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // isShow starts false and is shared by both fields, so the first text change on either
        // field keeps the icon hidden even when that field has text and focus. After that change
        // it stays true.
        if (s.length() > 0 && et.hasFocus() && isShow) {
          ivdel.setVisibility(View.VISIBLE);
        } else {
          ivdel.setVisibility(View.INVISIBLE);
        }
        isShow = true;
        // Warns only and does not cut the text. The nickname warns above 20 characters and the
        // intro at 51 or more, which match the trimmed limits checked on save. For example, every
        // keystroke past a 21-character nickname shows the toast again.
        if (s.length() > 20 && et == etNickname) {
          Toast.makeText(et.getContext(), "超过字数限制，请优化", Toast.LENGTH_SHORT).show();
        } else if (s.length() >= 51 && et == etIntro) {
          Toast.makeText(et.getContext(), "超过字数限制，请优化", Toast.LENGTH_SHORT).show();
        }
      }
    });
    // A tap on a field that already has focus raises no focus change, so the click also shows the
    // icon when there is text.
    et.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (et.getText().toString().length() > 0) {
          ivdel.setVisibility(View.VISIBLE);
        }
      }
    });

    et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        EditText et = (EditText) view;
        if (hasFocus && et.getText().toString().length() > 0) {
          ivdel.setVisibility(View.VISIBLE);
        } else {
          // The icon goes invisible when focus leaves, even if the field still has text.
          if (ivdel != null) {
            ivdel.setVisibility(View.INVISIBLE);
          }
        }
      }
    });
  }

  @Override
  public void initListener() {
    // processClick below branches on the ids of these views.
    back.setOnClickListener(this);
    tvSaveInfo.setOnClickListener(this);
    tvSelectSex.setOnClickListener(this);
    llEditHead.setOnClickListener(this);
    imageViewDelete.setOnClickListener(this);
    imageViewDelete2.setOnClickListener(this);
    tvGrade.setOnClickListener(this);
  }

  @Override
  public void initData() {
    // The drawable must be fetched before the request, because the response path calls
    // hideLoadingHeaderImg, which uses it.
    headDrawable = (AnimationDrawable) animationHead.getDrawable();
    // Registered before the profile request and kept until onDestroy, so headerImgHander can
    // receive messages during that time.
    EventBus.getDefault().register(this);
    presenter.getUserInfo();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the register call in initData.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void processClick(View v) {
    // Checks run in order and the first one that fails shows its toast and stops the save. data is
    // checked for null before the isProfession calls that rely on it.
    if (v.getId() == R.id.tv_save_info) {//保存
      if (etNickname.getText().toString().trim().equals("")) {
        ToastDialog.showToast(getApplicationContext(), "用户昵称不能为空");
      } else if (etNickname.getText().toString().trim().length() > 20) {
        ToastDialog.showToast(getApplicationContext(), "超过字数限制，请优化");
      } else if (etIntro.getText().toString().trim().length() > 50) {
        ToastDialog.showToast(getApplicationContext(), "超过字数限制，请优化");
      } else if (data == null) {
        ToastDialog.showToast(getApplicationContext(), "数据异常");
      } else if (tvGrade.getText().toString().equals(getString(R.string.select)) && !data.isProfession()) {
        ToastDialog.showToast(getApplicationContext(), "请选择年级");
      } else if ("".equals(etClass.getText().toString()) && !data.isProfession()) {
        ToastDialog.showToast(getApplicationContext(), "请填写班级");
      } else if ("".equals(etRelName.getText().toString())) {
        ToastDialog.showToast(getApplicationContext(), "请填写姓名");
      } else if (etRelName.getText().toString().trim().length() > 20) {
        ToastDialog.showToast(getApplicationContext(), "姓名长度不符合规范");
      } else if (etClass.getText().toString().trim().length() > 10) {
        ToastDialog.showToast(getApplicationContext(), "班级长度不符合规范");
      } else {
        // The header animation starts here and is stopped by hidenLoding or showError when the
        // presenter replies.
        showLoadingHeaderImg();
        PersonalEditInfos editInfos = new PersonalEditInfos();
        // The avatar is not edited on this screen, so the value from the loaded profile is sent
        // back unchanged.
        editInfos.setAvatar(data == null ? "" : data.getAvatar());
        editInfos.setNickName(etNickname.getText().toString().trim());
        editInfos.setIntro(etIntro.getText().toString().trim());
        editInfos.setClassName(etClass.getText().toString().trim());
        editInfos.setName(etRelName.getText().toString().trim());
        // Sex comes from the label text: 男 gives 1, 女 gives 2, and anything else gives 0. For
        // example, a label still showing the placeholder sends 0.
        String sex = tvSelectSex.getText().toString();
        if ("男".equals(sex)) {
          editInfos.setSex(1);
        } else if ("女".equals(sex)) {
          editInfos.setSex(2);
        } else {
          editInfos.setSex(0);
        }
        if (gradeId != null) {
          editInfos.setGradeId(gradeId);
        }
        presenter.saveUserInfo(editInfos);
      }
    } else if (v.getId() == R.id.back) {//返回
      closeThisActivity();
    } else if (v.getId() == R.id.tv_select_sex) {//选择性别
      toggleSex();
    } else if (v.getId() == R.id.ll_edit_head) {//弹出更换头像弹框
      showUpdateHeadDialog();
    } else if (v.getId() == R.id.imageViewDelete) {//删除用户nick
      etNickname.setText("");
    } else if (v.getId() == R.id.imageViewDelete2) {//删除intro
      etIntro.setText("");
    } else if (v.getId() == R.id.tv_grade) {//选择年级
      // gradePicker exists only after setData received a non-empty grade list; until then a tap on
      // the grade does nothing. Each tap sets the listener again, and a selection updates both
      // gradeId and the label.
      if (gradePicker != null) {
        gradePicker.setOnGradeSelectListener(new GradePicker.OnGradeSelectListener() {
          @Override
          public void onGradeSelect(String gradeName, int gradeId) {
            PersonInfoEditActivity.this.gradeId = gradeId;
            tvGrade.setText(gradeName);

          }
        }).show();
      }
    }
  }

  /**
   * 弹出更换头像的弹框
   */
  private void showUpdateHeadDialog() {
    // The first option runs the camera path (type 0) and the second the album path (type 1). The
    // style callback does nothing.
    DialogHelper.showEditMobileDialog(PersonInfoEditActivity.this, new DialogHelper.UadapteCommonDialogStyle() {
      @Override
      public void onUpdateStyle(View view) {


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
   * These start at -1 and are refreshed on each avatar attempt. onRequestPermissionsResult can
   * only set them to granted.
   */
  private int hasCameraPermission = -1;//相机权限
  private int hasWriteSdPermission = -1;//存储卡权限
  private int hasReadSdPermission = -1;//读取sd卡

  /**
   * 上传图片方式
   *
   * @param type 相机方式  相册方式
   */
  private void updateHeaderImgByType(int type) {
    // All three permissions are checked whatever the type, so the album path also asks for the
    // camera permission when it is missing. For example, with the camera granted and both storage
    // permissions missing, type 0 requests WRITE and READ with request code 4.
    hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    hasWriteSdPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    hasReadSdPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

    List<String> permissionList = new ArrayList<>();
    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.CAMERA);
    }
    if (hasWriteSdPermission != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    if (hasReadSdPermission != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    // Stays null when every permission is already granted, and then the picker opens directly.
    String[] permissions = null;
    if (permissionList.size() > 0) {
      permissions = new String[permissionList.size()];
      for (int i = 0; i < permissionList.size(); i++) {
        permissions[i] = permissionList.get(i);
      }
    }
    switch (type) {
      case 0://相机拍照
        // On API 23 or higher with anything missing, the flow continues in
        // onRequestPermissionsResult under code 4. Below API 23 the capture starts directly even
        // if permissions is non-null.
        if (permissions != null && Build.VERSION.SDK_INT >= 23) {
          requestPermissions(permissions, 4);
        } else {
          //判断存储卡是否可以用，可用进行存储
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);  // 指定存储路径，这样就可以保存原图了
            startActivityForResult(intentFromCapture, CAMERA_REQUEST_WITHDATA);
          }
        }
        break;
      case 1://相册选择
        if (permissions != null && Build.VERSION.SDK_INT >= 23) {
          requestPermissions(permissions, 3);
        } else {
          // Single-image, non-numbered picker whose result comes back under CHOOSE_REQUEST.
          Matisse.from(PersonInfoEditActivity.this)
              .choose(MimeType.ofImage())
              .countable(false)
              .maxSelectable(1)
              .imageEngine(new GlideEngine())
              .forResult(CHOOSE_REQUEST);
        }
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // permissions and grantResults are read as parallel arrays. Only grants change the flags, so a
    // denial leaves the value set in updateHeaderImgByType.
    for (int i = 0; i < grantResults.length; i++) {
      if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        hasCameraPermission = PackageManager.PERMISSION_GRANTED;//获取相机权限
      }
      if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

        hasWriteSdPermission = PackageManager.PERMISSION_GRANTED;//获取写sd卡权限
      }
      if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        hasReadSdPermission = PackageManager.PERMISSION_GRANTED;//获取读sd卡权限
      }
    }

    // Both storage permissions must be granted before either request code goes on, and the camera
    // permission as well for request code 4. Each flag keeps its value from updateHeaderImgByType unless this result grants it. If
    // the storage is not mounted, nothing happens and no message is shown.
    if (hasWriteSdPermission == PackageManager.PERMISSION_GRANTED && hasReadSdPermission == PackageManager.PERMISSION_GRANTED) {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        // Code 3 (album) skips the camera check. For example, code 4 with the camera denied but
        // storage granted shows the camera toast.
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED || requestCode == 3) {
          switch (requestCode) {
            case 4://相机拍照
              Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
              intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);  // 指定存储路径，这样就可以保存原图了
              startActivityForResult(intentFromCapture, CAMERA_REQUEST_WITHDATA);
              break;
            case 3://相册获取
              Matisse.from(PersonInfoEditActivity.this)
                  .choose(MimeType.ofImage())
                  .countable(false)
                  .maxSelectable(1)
                  .imageEngine(new GlideEngine())
                  .forResult(CHOOSE_REQUEST);
              break;
          }
        } else {

          ToastDialog.showToast(getApplicationContext(), "很遗憾你把相机权限禁用了");
        }
      }
    } else {

      ToastDialog.showToast(getApplicationContext(), "很遗憾你把存储卡权限禁用了");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void headerImgHander(HeaderImgMessage message) {
    if (message instanceof HeaderImgMessage) {
      message.getImagePath();

    }
  }

  /**
   * These result codes are separate from the permission request codes 3 and 4 used above.
   */
  private static final int CHOOSE_REQUEST = 2;
  private static final int CAMERA_REQUEST_WITHDATA = 1;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK, so a cancelled camera or picker does nothing.
    if (resultCode == -1) {
      Bundle bundle = new Bundle();
      switch (requestCode) {
        case CAMERA_REQUEST_WITHDATA:
          if (uriForCamera != null) {
            // If uriForCamera is null the bundle stays empty, but CropActivity is still opened.
            bundle.putString("selectedImage", uriForCamera.toString());
          }
          go2Next(CropActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
          break;
        case CHOOSE_REQUEST:
          // Only the first selected Uri is passed on, under the same selectedImage key the camera
          // path uses. This path opens CropActivity with FOR_RESULT, while the camera path uses
          // CAN_BACK.
          mSelected = Matisse.obtainResult(data);
          if (mSelected != null && mSelected.size() > 0 && mSelected.get(0) != null) {
            bundle.putString("selectedImage", mSelected.get(0).toString());
          }
          go2Next(CropActivity.class, ActivityFlag.FOR_RESULT.setBundle(bundle));
          break;

      }


    }
  }

  @Override
  public void onBackPressed() {
    // Goes through closeThisActivity so the caller gets a result after a save.
    closeThisActivity();
  }

  /**
   * 关闭当前界面，已修改时返回RESULT_OK
   */
  private void closeThisActivity() {
    // RESULT_OK is set only after at least one successful save in this session; otherwise finish
    // runs with no result set.
    if (isEdit) {
      Intent mIntent = new Intent();
      setResult(RESULT_OK, mIntent);
    }
    finish();


  }

  /**
   * 修改性别
   */
  private void toggleSex() {

    // Option one sets boy and option two sets girl. Alpha 1.0 marks a real choice, against the 0.6
    // placeholder that setData uses. Cancel leaves the label unchanged.
    DialogHelper.showEditMobileDialog(PersonInfoEditActivity.this, new DialogHelper.UadapteCommonDialogStyle() {
      @Override
      public void onUpdateStyle(View view) {


      }
    }, new DialogHelper.OnClickListener1() {
      @Override
      public void onClick() {
        tvSelectSex.setText(getString(R.string.boy));
        tvSelectSex.setAlpha(1.0f);
      }
    }, new DialogHelper.OnClickListener2() {
      @Override
      public void onClick() {
        tvSelectSex.setText(getString(R.string.girl));
        tvSelectSex.setAlpha(1.0f);
      }
    }, getString(R.string.boy), getString(R.string.girl), getResources().getColor(R.color.black),
        getString(R.string.cancle));
  }


  /**
   * One flag shared by the nickname and intro watchers; see setEditDeleteAll.
   */
  private boolean isShow = false;
  /**
   * Set by showSave and read by closeThisActivity.
   */
  private boolean isEdit = false;//是否编辑修改数据

  @Override
  public void showSave() {
    isEdit = true;
    presenter.getUserInfo();
    ToastDialog.showToast(getApplicationContext(), "修改成功");

  }

  @Override
  public void hidenLoding() {
    loadingView.setVisibility(View.GONE);
    hideLoadingHeaderImg();

  }

  @Override
  public void showLoading(boolean pullToRefresh) {
    loadingView.setVisibility(View.VISIBLE);

  }

  @Override
  public void showContent() {


  }

  @Override
  public void showError(Throwable e, boolean pullToRefresh) {
    loadingView.setVisibility(View.GONE);
    hideLoadingHeaderImg();
  }

  private void showLoadingHeaderImg() {

    // headDrawable must already be set by initData.
    animationHead.setVisibility(View.VISIBLE);
    headDrawable.start();
  }

  private void hideLoadingHeaderImg() {
    animationHead.setVisibility(View.GONE);
    headDrawable.stop();
  }

  @OnClick({})
  public void onViewClicked() {
  }


  @Override
  public void setData(PersonalEditInfos data) {

    // data is replaced even when the new value is null; in that case the form is left as it was
    // and later saves are refused.
    this.data = data;
    if (data != null) {

      // The nickname is set whenever it is non-null, even when empty, while the other fields are
      // set only when non-empty. Each filled field has its cursor moved to the end.
      if (data.getNickName() != null) {
        etNickname.setText(data.getNickName());
        etNickname.setSelection(data.getNickName().toString().length());
      }
      if (!TextUtils.isEmpty(data.getClassName())) {
        etClass.setText(data.getClassName());
        etClass.setSelection(data.getClassName().length());
      }

      // A user type of 2 gets a hint asking for the child's name.
      if (data.getUserType() == 2) {
        etRelName.setHint("如是家长请填写子女姓名");
      } else {
        etRelName.setHint("请填写真实姓名");
      }
      if (!TextUtils.isEmpty(data.getName())) {
        etRelName.setText(data.getName());
        etRelName.setSelection(data.getName().length());
      }
      if (!TextUtils.isEmpty(data.getIntro())) {
        etIntro.setText(data.getIntro());
        etIntro.setSelection(data.getIntro().length());
      }
      // 0 shows the dimmed placeholder, and 1 or 2 show boy or girl; any other value leaves the
      // label as it was.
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

      // The teacher section shows only for profession codes 1 and 2.
      if (data.getProfessionVo() != null && (data.getProfessionVo().getCode() == 1 || data.getProfessionVo().getCode() == 2)) {
        llShowTeacher.setVisibility(View.VISIBLE);
      } else {
        llShowTeacher.setVisibility(View.GONE);
      }
      if (data.getProfessionVo() != null) {
        tvRoleContent.setText(data.getProfessionVo().getProfession());
      }

      loadingView.setVisibility(View.GONE);
      if (StringUtils.isEmpty(data.getAvatar())) {
        ivHead.setImageResource(R.mipmap.default_head_image);
      } else {
        ImageLoader.displayImageByUrl(this, data.getAvatar(), ivHead, R.mipmap.icon_picker_photo_placeholder,
            R.mipmap.icon_picker_photo_placeholder);
      }

      if (data.getLabels() != null) {
        // The commas are removed with nothing put in their place, so "A,B" becomes "AB".
        String city = data.getLabels().replaceAll(",", "");
        tvCityContent.setText(city);
      }
      tvSchoolContent.setText(data.getTitle());
      // The picker is replaced on every setData that has grades, including the reload after a
      // save. With an empty or null list, any earlier picker is kept.
      if (data.getList() != null && data.getList().size() > 0) {
        gradePicker = new GradePicker(this, rlPersonInfo, data.getList());

      }
      // When the profile has no grade, the label shows the placeholder and the gradeId field keeps
      // whatever it held before.
      if (data.getGradeId() == null) {
        tvGrade.setText(getString(R.string.select));

      } else {
        gradeId = data.getGradeId();
        ArrayList<GradeModel> list = data.getList();
        if (list != null && list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            // Grades are matched by id. If none matches, the label keeps its earlier text.
            // gradePicker is non-null here, because this loop runs only when the list is
            // non-empty, which is also when the picker was created above.
            if (data.getGradeId().intValue() == list.get(i).getGradeId()) {
              tvGrade.setText(list.get(i).getGradeName());
              gradePicker.setSelect(i);
              break;
            }
          }
        }


      }
      // Stops the header animation whether this load came from initData or from the reload after a
      // save.
      hideLoadingHeaderImg();

    }
  }

  /**
   * Created in setData and used when the grade label is tapped.
   */
  private GradePicker gradePicker;

  @Override
  public void loadData(boolean pullToRefresh) {


  }

}
