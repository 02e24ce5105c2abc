/*
 * Collects a child's name, sex, region, school, grade, class and an optional phone number, then
 * sends them through the presenter either as a new child link or as an edit of an existing child.
 * initView reads any edit-mode extras and starts the region and grade loads; each successful load
 * builds its picker, and choosing a county starts a school load that builds the school picker.
 * Picking a different county or school clears the fields that depend on it. Text watchers and the
 * sex radio buttons keep the next button enabled only while every required field is filled. Either
 * request's success posts a RefreshEvent and closes the screen.
 */
package com.sx985.am.usercenter.bindmobile.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.sx985.am.R;
import com.sx985.am.commonview.citypicker.CityPicker;
import com.sx985.am.commonview.citypicker.GradePicker;
import com.sx985.am.commonview.citypicker.SchoolPicker;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.login.presenter.ProvinceCityPresenter;
import com.sx985.am.login.view.ProvinceCityContract;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.sx985.am.usercenter.bindmobile.presenter.PerfectChildPresenter;
import com.sx985.am.usercenter.bindmobile.view.PerfectChildContract;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PerfectChildInfoActivity extends BaseMvpActivity<PerfectChildContract.view,PerfectChildPresenter> implements ProvinceCityContract.view,PerfectChildContract.view {
	
	@BindView(R.id.perfect_main_layout)
	LinearLayout mPerfectMainLayout;
	@BindView(R.id.tv_next_btn)
	TextView mNextBtn;
	@BindView(R.id.tv_grade_show)
	TextView mGradeText;
	@BindView(R.id.et_name_show)
	EditText mNameEdit;
	@BindView(R.id.et_class_show)
	EditText mClassEdit;
	@BindView(R.id.et_childPhone_show)
	EditText mChildPhoneEdit;
	@BindView(R.id.tv_city_show)
	TextView mCityText;
	@BindView(R.id.tv_school_show)
	TextView mSchoolText;
	@BindView(R.id.rg_role_layout)
	RadioGroup mRadioGroup;
	private int role = 1;//性别 转 int 默认男
	/**
	 * Rebuilt from scratch by childMap() on every submit, so no values from an earlier attempt
	 * carry over.
	 */
	private HashMap<String, Object> childMap;
	
	/**
	 * The ids start at 0 and stay 0 until edit-mode extras or a picker choice set them; the county
	 * id is the only region id sent in the request.
	 */
	private int childSex,selectProvinceId,selectCityId,selectAreaId;
	private String areaName;
	private String cityName;
	private String provinceName;
	private ProvinceCityPresenter mProvinceCityPresenter;
	
	private CityPicker mCityPicker;
	private SchoolPicker mSchoolPicker;
	private ArrayList<ProvinceCityBean> provinceCityList;
	private GradePicker mGradePicker;
	private ArrayList<ChildGradeBean> gradeList;
	private ArrayList<SchoolBean> schoolList;
	private String schoolName;
	private int selectSchoolId;
	private String gradeName;
	private int selectGradeId;
	private String childName;
	private String childPhone;
	private int childId;
	private String childClass;
	/**
	 * Region text passed in edit mode, shown with its commas removed and compared against the
	 * first county picked afterwards.
	 */
	private String provinceCityName;
	
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * 1 means edit mode (set only from the "modify" extra); any other value means a new child is
	 * being linked.
	 */
	private int modifyType;
	@NonNull
	@Override
	public PerfectChildPresenter createPresenter() {
		return new PerfectChildPresenter();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_perfect_child_info;
	}
	
	
	/**
	 * Reads the extras before the loads start, so modifyType and the saved ids are set by the time
	 * the load callbacks build the pickers and apply defaults.
	 */
	@Override
	public void initView() {
		getBundleParams();
		mProvinceCityPresenter=new ProvinceCityPresenter();
		getPresenter().init(this);
		mProvinceCityPresenter.init(this);
		mProvinceCityPresenter.getProvinceCity();
		getPresenter().getGradeList();
	}
	
	/**
	 * Does anything only when the "modify" extra is exactly 1; otherwise every field keeps its
	 * default and the screen stays in add mode. A childSex other than 1 or 2 leaves no radio
	 * button checked, which keeps isShowNext from enabling the button.
	 */
	private void getBundleParams() {
		Intent intent = getIntent();
		if (intent != null) {
			if(intent.getIntExtra("modify",0)==1){
				modifyType=intent.getIntExtra("modify",0);
				childSex=intent.getIntExtra("childSex",0);
				selectProvinceId=intent.getIntExtra("provinceId",0);
				selectCityId=intent.getIntExtra("cityId",0);
				selectAreaId=intent.getIntExtra("countyId",0);
				selectSchoolId=intent.getIntExtra("schoolId",0);
				selectGradeId=intent.getIntExtra("gradeId",0);
				childId=intent.getIntExtra("childId",0);
				childName = intent.getStringExtra("childName");
				childPhone = intent.getStringExtra("childPhone");
				provinceCityName = intent.getStringExtra("areaName");
				schoolName = intent.getStringExtra("schoolName");
				gradeName = intent.getStringExtra("gradeName");
				childClass = intent.getStringExtra("childClass");
				mNameEdit.setText(childName);
				mClassEdit.setText(childClass);
				if(provinceCityName!=null){
					mCityText.setText(provinceCityName.replace(",",""));
					mCityText.setTextColor(getResources().getColor(R.color.black_33));
				}
				if(schoolName!=null) {
					mSchoolText.setText(schoolName);
					mSchoolText.setTextColor(getResources().getColor(R.color.black_33));
				}
				if(childSex==1){
					mRadioGroup.check(R.id.rb_man);
					role = 1;
				}else if(childSex==2){
					mRadioGroup.check(R.id.rb_woman);
					role = 2;
				}
				if(childPhone!=null&&childPhone.length()>0){
					mChildPhoneEdit.setText(childPhone);
				}
				if(gradeName!=null){
					mGradeText.setText(gradeName);
					mGradeText.setTextColor(getResources().getColor(R.color.black_33));
				}
				
				mNextBtn.setText("确定修改");
			}
		}
	}
	
	@Override
	public void gradeSuccess(ArrayList<ChildGradeBean> list) {
		// An empty or null result leaves mGradePicker null, so checkGrade then returns false and
		// the grade row does nothing when tapped.
		if (list == null || list.size() == 0) return;
		gradeList = list;
		mGradePicker = new GradePicker(this, mPerfectMainLayout, gradeList);
		if(modifyType==1){
			mGradePicker.setDefaultGrade(selectGradeId);
		}
	}
	
	@Override
	public void addChildInfoSuccess() {
		ToastDialog.showToast(this,"关联孩子成功");
		EventBus.getDefault().post(new RefreshEvent(1));
		finish();
	}

	@Override
	public void modifyChildInfoSuccess() {
		ToastDialog.showToast(this,"修改成功");
		EventBus.getDefault().post(new RefreshEvent(1));
		finish();
	}

	/**
	 * Text fields are read trimmed at submit time, while the ids come from state set by the
	 * pickers or the extras. Only in edit mode is "id" added, which tells the modify request which
	 * child to change.
	 */
	private HashMap childMap() {
		childMap=new HashMap<>();
		childMap.put("areaId",selectAreaId);
		childMap.put("childMobile",mChildPhoneEdit.getText().toString().trim());
		childMap.put("childName",mNameEdit.getText().toString().trim());
		childMap.put("childSex",role);
		childMap.put("gradeId",selectGradeId);
		childMap.put("schoolId",selectSchoolId);
		childMap.put("childClass",mClassEdit.getText().toString().trim());
		if(modifyType==1){
			childMap.put("id",childId);
		}
		return childMap;
	}
	
	@OnClick({R.id.rl_city_layout,R.id.rl_grade_layout,R.id.rl_school_layout,R.id.tv_next_btn,R.id.ll_back})
	@Override
	public void onClick(View view) {
		// Ignores a tap that comes too soon after the last one, so one quick double tap cannot
		// open two pickers or send two requests.
		if(ViewUtils.isFastDoubleClick()) return;
	         switch (view.getId()){
		         case R.id.ll_back:
			         finish();
			         break;
		         case R.id.rl_city_layout:
			         if (!checkArea()) return;
			         mCityPicker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
				         @Override
				         public void onCitySelect(String provinceName, int provinceId, String cityName, int cityId, String countyName, int countyId) {
					         // A reset is needed when the chosen county differs from the edit-mode
					         // region name or from the last county picked. In add mode, the first
					         // pick finds both null and clears nothing.
					         if ((PerfectChildInfoActivity.this.provinceCityName != null && !PerfectChildInfoActivity.this.provinceCityName.equals(countyName))
							         || (PerfectChildInfoActivity.this.areaName != null && !countyName.equals(PerfectChildInfoActivity.this.areaName))) {
						         mSchoolText.setText("请选择所在学校");
						         mSchoolText.setTextColor(getResources().getColor(R.color.color_ccc));
						         mGradeText.setText("请选择所在年级");
						         mGradeText.setTextColor(getResources().getColor(R.color.color_ccc));
						         mClassEdit.setText("");
						         if (schoolList != null) {
							         schoolList.clear();
							         selectSchoolId = 0;
						         }
						         // The grade goes back to the first loaded grade's id, and the
						         // picker's default moves with it, so the picker and the id sent
						         // in the request stay matched.
						         if (gradeList != null) {
							         selectGradeId = gradeList.get(0).getId();
							         mGradePicker.setDefaultGrade(selectGradeId);
						         }
					         }
					
					         selectAreaId = countyId;
					         PerfectChildInfoActivity.this.provinceName = provinceName;
					         PerfectChildInfoActivity.this.cityName = cityName;
					         PerfectChildInfoActivity.this.areaName = countyName;
					         mCityText.setText(provinceName+cityName+countyName);
					         mCityText.setTextColor(getResources().getColor(R.color.black_33));
					         // Asks for the new county's schools; schoolItemSuccess replaces the
					         // school picker only if the list it gets back is not empty.
					         mProvinceCityPresenter.getSchoolItem(selectAreaId);
				         }
			         }).show();
			         break;
		         case R.id.rl_grade_layout:
			         if (!checkGrade()) return;
			         mGradePicker.setOnGradeSelectListener(new GradePicker.OnGradeSelectListener() {
				         @Override
				         public void onGradeSelect(String gradeName, int gradeId) {
					         // Choosing a different grade clears the class, because the class
					         // typed before belonged to the old grade.
					         if (PerfectChildInfoActivity.this.gradeName != null && !PerfectChildInfoActivity.this.gradeName.equals(gradeName)) {
						         mClassEdit.setText("");
					         }
					         selectGradeId = gradeId;
					         PerfectChildInfoActivity.this.gradeName = gradeName;
					         mGradeText.setText(PerfectChildInfoActivity.this.gradeName);
					         mGradeText.setTextColor(getResources().getColor(R.color.black_33));
				         }
			         }).show();
			         break;
		         case R.id.rl_school_layout:
			         if (!checkSchool()) return;
			         mSchoolPicker.setOnSchoolSelectListener(new SchoolPicker.OnSchoolSelectListener() {
				         @Override
				         public void onSchoolSelect(String schoolName, int schoolId) {
					         // A different school invalidates the grade and class. The grade label
					         // goes back to its placeholder, which also makes isShowNext disable
					         // the next button.
					         if (PerfectChildInfoActivity.this.schoolName != null && !PerfectChildInfoActivity.this.schoolName.equals(schoolName)) {
						         mGradeText.setText("请选择所在年级");
						         mGradeText.setTextColor(getResources().getColor(R.color.color_ccc));
						         mClassEdit.setText("");
						         if (gradeList != null) {
							         selectGradeId = gradeList.get(0).getId();
							         mGradePicker.setDefaultGrade(selectGradeId);
						         }
					         }
					         selectSchoolId = schoolId;
					         PerfectChildInfoActivity.this.schoolName = schoolName;
					         mSchoolText.setText(PerfectChildInfoActivity.this.schoolName);
					         mSchoolText.setTextColor(getResources().getColor(R.color.black_33));
				         }
			         }).show();
			         break;
		         case R.id.tv_next_btn:
		         	// The child's phone number is optional, so it is checked against the phone
		         	// pattern only when something was typed.
		         	if(mChildPhoneEdit.getText().toString().trim().length()!=0
					         &&!RegexUtil.isPhoneNumber(mChildPhoneEdit.getText().toString().trim())){
              			 ToastDialog.showToast(this,getString(R.string.phone_wrong));
              			 return;
			         }
			         
			         if(mNameEdit.getText().toString()!=null){
				         if (!checkName())return;
			         }
			         
			         // In edit mode only the modify request is sent; otherwise the add request
			         // goes out. Both use the same map, and the modify map also carries the child
			         // id.
			         if(modifyType==1) {
				         goModifyChildRequest();
				         return;
			         }
		         	goBindChildRequest();
			         break;
	         }
	}

	private void goModifyChildRequest() {
		getPresenter().modifyChildInfo(childMap());
	}

	private void goBindChildRequest() {
		getPresenter().addChildInfo(childMap());
	}

	@Override
	public void provinceCitySuccess(ArrayList<ProvinceCityBean> list) {
		if(list==null||list.size()==0) return;
		provinceCityList=list;
		// The picker is built only after a non-empty list arrives; until then mCityPicker is null
		// and checkArea blocks the city row.
		mCityPicker = new CityPicker(this, mPerfectMainLayout, provinceCityList);
		if(modifyType==1){
			mCityPicker.setDefaultArea(selectProvinceId,selectCityId,selectAreaId);
		}
		// In edit mode the saved county's schools are loaded at once, so the school picker can
		// preselect the saved school without the user picking a region again.
		if(modifyType==1){
			mProvinceCityPresenter.getSchoolItem(selectAreaId);
		}
	}
	
	@Override
	public void schoolItemSuccess(ArrayList<SchoolBean> list) {
		if(list==null||list.size()==0) return;
		// The old list is emptied before the field is pointed at the new result, and then a fresh
		// picker is built over the new list.
		if(schoolList!=null) schoolList.clear();
		schoolList = list;
		mSchoolPicker = new SchoolPicker(this, mPerfectMainLayout, schoolList);
		if(modifyType==1){
			mSchoolPicker.setDefaultSchool(selectSchoolId);
		}
	}

	@OnCheckedChanged({R.id.rb_man, R.id.rb_woman})
    void RadioChecked (CompoundButton view, boolean isChanged) {
       switch (view.getId()) {
	       case R.id.rb_man:
		       if (!isChanged)return;
		       role = 1;
		       String name = mNameEdit.getText().toString();
		       String cityText=mCityText.getText().toString();
		       String schoolText = mSchoolText.getText().toString();
		       String gradeText = mGradeText.getText().toString();
		       String classNameText = mClassEdit.getText().toString();
		       // Same test as isShowNext but without the radio check, because a button was just
		       // checked. A label still holding its placeholder counts as not chosen.
		       mNextBtn.setEnabled(name.trim().length() != 0 && !cityText.contains("请选择")
				       && !gradeText.contains("请选择") && !schoolText.contains("请选择") &&
				       classNameText.trim().length()!=0);
		       break;
	       case R.id.rb_woman:
		       if (!isChanged)return;
		       role = 2;
		       String name2 = mNameEdit.getText().toString();
		       String cityText2=mCityText.getText().toString();
		       String schoolText2 = mSchoolText.getText().toString();
		       String gradeText2 = mGradeText.getText().toString();
		       String classNameText2 = mClassEdit.getText().toString();
		       mNextBtn.setEnabled(name2.trim().length() != 0 && !cityText2.contains("请选择")
				       && !gradeText2.contains("请选择") && !schoolText2.contains("请选择") &&
				       classNameText2.trim().length()!=0);
		       break;
        }
    }

	@OnTextChanged(value = R.id.tv_school_show,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterTextChanged (){
       isShowNext();
	}
	
	@OnTextChanged(value = R.id.et_name_show,callback = OnTextChanged.Callback.TEXT_CHANGED)
	void onNameTextChanged(CharSequence charSequence, int start, int before, int count) {
		if(charSequence.length()>20){
			ToastDialog.showToast(this, "姓名长度不符合规范");
			int c=count-(charSequence.length()-20);
			String str1 = charSequence.subSequence(0, start+c).toString();
			String str2 = charSequence.subSequence(start+count, charSequence.length()).toString();
			String mText = str1+str2;
			// Setting the text calls this watcher again with a length of 20 or less, so the branch
			// does not run twice.
			mNameEdit.setText(mText);
			mNameEdit.setSelection(start+c);
		}
	}
	
	@OnTextChanged(value = R.id.et_name_show,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterNameChanged (){
		isShowNext();
	}
	@OnTextChanged(value = R.id.et_class_show,callback = OnTextChanged.Callback.TEXT_CHANGED)
	void onClassNameTextChanged(CharSequence charSequence, int start, int before, int count) {
		if(charSequence.length()>10){
			ToastDialog.showToast(this, "班级长度不符合规范");
			int c=count-(charSequence.length()-10);
			String str1 = charSequence.subSequence(0, start+c).toString();
			String str2 = charSequence.subSequence(start+count, charSequence.length()).toString();
			String mText = str1+str2;
			mClassEdit.setText(mText);
			mClassEdit.setSelection(start+c);
		}
	}
	
	@OnTextChanged(value = R.id.et_class_show,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterClassNameChanged (){
		isShowNext();
	}

	@OnTextChanged(value = R.id.tv_grade_show,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterGradeTextChanged (){
         isShowNext();
    }

	/**
	 * Runs after the name, class, school and grade texts change. It enables the button only when
	 * the name and class hold more than whitespace, a sex is checked, and none of the city, school
	 * or grade labels still shows the "请选择" placeholder.
	 */
	public void isShowNext(){
		String name = mNameEdit.getText().toString();
		String cityText=mCityText.getText().toString();
		String schoolText = mSchoolText.getText().toString();
		String gradeText = mGradeText.getText().toString();
		String classNameText = mClassEdit.getText().toString();
        mNextBtn.setEnabled(name.trim().length() != 0 && mRadioGroup.getCheckedRadioButtonId()!=-1
		        && !cityText.contains("请选择") && !gradeText.contains("请选择")
		        && !schoolText.contains("请选择") && classNameText.trim().length()!=0);
    }

	/**
	 * Returns false with no message while the region list has not loaded, because the picker is
	 * still null; the toast appears only if a picker exists over an empty list.
	 */
	private boolean checkArea(){
		if(mCityPicker!=null){
			if(provinceCityList.size()==0){
				ToastDialog.showToast(this,"暂无省市");
			}else{
				return true;
			}
		}
		return false;
	}
	/**
	 * Unlike the region and grade checks, this one shows a toast whenever no schools are loaded,
	 * for example before any county has been picked in add mode.
	 */
	private boolean checkSchool(){
		if(schoolList==null||schoolList.size()==0){
			ToastDialog.showToast(this,"暂无学校");
		}else{
			if(mSchoolPicker!=null)return true;
		}
		return false;
	}

	/**
	 * The name must pass RegexUtil.checkAccountMark; the toast says only Chinese and English
	 * letters are allowed.
	 */
	private boolean checkName() {
		if(!RegexUtil.checkAccountMark(mNameEdit.getText().toString())){
            ToastDialog.showToast(this, "姓名只能包含中文和英文");
            return false;
		}
		return true;
	}

	/**
	 * Same pattern as checkArea: a null grade picker means the grades are not loaded yet, and the
	 * tap is ignored without a message.
	 */
	private boolean checkGrade(){
		if(mGradePicker!=null){
			if(gradeList.size()==0){
				ToastDialog.showToast(this,"暂无年级");
			}else{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the intent field the class inherits, after the base class has done its own
		// teardown.
		if (intent != null) {
			intent = null;
		}
	}

}
