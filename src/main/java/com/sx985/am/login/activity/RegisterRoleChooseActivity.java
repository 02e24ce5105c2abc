/*
 * Collects a registering user's role (student or parent), name, province/city/area, school, and
 * grade and class, then forwards them as string extras to RegisterActivity. initView starts two
 * presenters. ProvinceCityPresenter loads the province/city tree and, once an area is picked, that
 * area's schools. PerfectChildPresenter loads the grades. Their success callbacks build the
 * CityPicker, SchoolPicker and GradePickerNew, which the click handler later shows. Each picker's
 * listener writes the choice into the select* and *Name fields and the row's label, and the next
 * button is enabled only while the name is non-blank, a role is checked and no label still holds
 * its "请选择" placeholder.
 */
package com.sx985.am.login.activity;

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
import com.sx985.am.commonview.citypicker.GradePickerNew;
import com.sx985.am.commonview.citypicker.SchoolPicker;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.login.event.RoleCloseEvent;
import com.sx985.am.login.presenter.ProvinceCityPresenter;
import com.sx985.am.login.view.ProvinceCityContract;
import com.sx985.am.register.activity.RegisterActivity;
import com.sx985.am.usercenter.bindmobile.model.ChildClassBean;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.sx985.am.usercenter.bindmobile.presenter.PerfectChildPresenter;
import com.sx985.am.usercenter.bindmobile.view.PerfectChildContract;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both contract views so both presenters can call back here; the MVP base only manages
 * ProvinceCityPresenter, so PerfectChildPresenter is created and bound by hand in initView.
 */
public class RegisterRoleChooseActivity extends BaseMvpActivity<ProvinceCityContract.view, ProvinceCityPresenter>
        implements ProvinceCityContract.view, PerfectChildContract.view {

    @BindView(R.id.choose_main_layout)
    LinearLayout mChooseMainLayout;
    @BindView(R.id.et_name_show)
    EditText mNameEdit;
    @BindView(R.id.tv_city_show)
    TextView mCityText;
    @BindView(R.id.tv_school_show)
    TextView mSchoolText;
    @BindView(R.id.tv_grade_show)
    TextView mGradeText;
    @BindView(R.id.tv_next_btn)
    TextView mNextBtn;
    @BindView(R.id.rg_role_layout)
    RadioGroup mRadioGroup;

    private CityPicker mCityPicker;
    private SchoolPicker mSchoolPicker;
    private GradePickerNew mGradePicker;

    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Holds "role" until a radio button is checked, then "student" or "parent"; sent to
     * RegisterActivity as the userType extra.
     */
    private String role = "role";
    private ArrayList<ProvinceCityBean> provinceCityList;
    private ArrayList<SchoolBean> schoolList;
    private ArrayList<ChildGradeBean> gradeList;
    /**
     * Created up front because gradeSuccess appends the generated classes to it rather than
     * replacing it.
     */
    private ArrayList<ChildClassBean> classList = new ArrayList<>();

    private PerfectChildPresenter perfectChildPresenter;
    private String schoolName, cityName, areaName, provinceName, mClassName, gradeName;
    /**
     * All default to 0, which the next-button handler reads as "not chosen" for province, city,
     * area and school.
     */
    private int selectProvinceId, selectCityId, selectAreaId, selectSchoolId, selectGradeId, selectClassId;

    @Override
    @NonNull
    public ProvinceCityPresenter createPresenter() {
        return new ProvinceCityPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register_choose_role;
    }

    /**
     * The presenter requests are asynchronous: results come back through provinceCitySuccess and
     * gradeSuccess, and until then the pickers are null and their rows do nothing. The EventBus
     * registration here is undone in onDestroy.
     */
    @Override
    public void initView() {
        perfectChildPresenter = new PerfectChildPresenter();
        perfectChildPresenter.init(this);
        getPresenter().init(this);
        getPresenter().getProvinceCity();
        perfectChildPresenter.getGradeList();
        EventBus.getDefault().register(this);

    }

    /**
     * Both buttons report here; the one being unchecked arrives with isChecked false and is
     * ignored. The checked one sets the role and name hint, then re-checks the same fields as
     * isShowNext, minus the radio-group test, since a button was just checked.
     */
    @OnCheckedChanged({R.id.rb_student, R.id.rb_parent})
    void RadioChecked(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.rb_student:
                if (isChecked) {
                    role = "student";
                    mNameEdit.setHint("请输入真实姓名");
                    String name = mNameEdit.getText().toString();
                    String city = mCityText.getText().toString();
                    String school = mSchoolText.getText().toString();
                    String grade_class = mGradeText.getText().toString();
                    if (name.trim().length() == 0 || city.contains("请选择") || school.contains("请选择") || grade_class.contains("请选择")) {
                        mNextBtn.setEnabled(false);
                    } else {
                        mNextBtn.setEnabled(true);
                    }
                }
                break;
            case R.id.rb_parent:
                if (isChecked) {
                    role = "parent";
                    mNameEdit.setHint("如是家长请填写子女姓名");
                    String name = mNameEdit.getText().toString();
                    String city = mCityText.getText().toString();
                    String school = mSchoolText.getText().toString();
                    String grade_class = mGradeText.getText().toString();
                    if (name.trim().length() == 0 || city.contains("请选择") || school.contains("请选择") || grade_class.contains("请选择")) {
                        mNextBtn.setEnabled(false);
                    } else {
                        mNextBtn.setEnabled(true);
                    }

                }
                break;
        }
    }

    /**
     * The city label is changed by the city picker's callback, so re-evaluating here keeps the
     * next button in step with that choice.
     */
    @OnTextChanged(value = R.id.tv_city_show, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged() {
        isShowNext();
    }

    @OnTextChanged(value = R.id.tv_grade_show, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterGradeTextChanged() {
        isShowNext();
    }

    /**
     * Cuts input so the name stays at 20 characters, keeping the text after the insertion.
     * Example: 18 characters, 5 pasted at start 18 gives length 23, position = 5 - 3 = 2, so the
     * kept text is s[0,20) and the cursor goes to 20. setText re-enters this method, but at length
     * 20 the check no longer fires.
     */
    @OnTextChanged(value = R.id.et_name_show, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNameTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 20) {
            ToastDialog.showToast(RegisterRoleChooseActivity.this, "姓名长度不符合规范");
            int position = count - (s.length() - 20);
            StringBuilder stringBuilder = new StringBuilder();
            String text = stringBuilder.append(s.subSequence(0, start + position)).append(s.subSequence(start + count, s.length())).toString();
            mNameEdit.setText(text);
            mNameEdit.setSelection(start + position);
        }
    }

    @OnTextChanged(value = R.id.et_name_show, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameChanged() {
        isShowNext();
    }

    /**
     * An unselected row is detected by its label text: the placeholder strings contain "请选择", and
     * getCheckedRadioButtonId returns -1 while no role is checked.
     */
    public void isShowNext() {
        String name = mNameEdit.getText().toString();
        String city = mCityText.getText().toString();
        String school = mSchoolText.getText().toString();
        String grade_class = mGradeText.getText().toString();
        if (name.trim().length() == 0 || (mRadioGroup.getCheckedRadioButtonId() == -1) || city.contains("请选择") || school.contains("请选择") || grade_class.contains("请选择")) {
            mNextBtn.setEnabled(false);
        } else {
            mNextBtn.setEnabled(true);
        }
    }


    /**
     * A null or empty result leaves mCityPicker null, so checkArea returns false and tapping the
     * city row does nothing.
     */
    @Override
    public void provinceCitySuccess(ArrayList<ProvinceCityBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        this.provinceCityList = list;
        mCityPicker = new CityPicker(RegisterRoleChooseActivity.this, mChooseMainLayout, provinceCityList);
    }

    /**
     * On a null or empty result the previous list is kept. Because onCitySelect clears it when the
     * area changes, checkSchool then reports that there are no schools.
     */
    @Override
    public void schoolItemSuccess(ArrayList<SchoolBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        // Empties the list the previous picker was built from before a new list and picker replace
        // both.
        if (this.schoolList != null) {
            this.schoolList.clear();
        }
        this.schoolList = list;
        mSchoolPicker = new SchoolPicker(RegisterRoleChooseActivity.this, mChooseMainLayout, schoolList);
    }

    //卸载界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCloseRoleEvent(RoleCloseEvent closeEvent) {
        finish();
    }

    @Override
    @OnClick({R.id.ll_back, R.id.tv_next_btn, R.id.rl_city_layout, R.id.rl_grade_layout, R.id.rl_school_layout})
    public void onClick(View v) {
        // Drops taps that ViewUtils treats as a rapid repeat, so a picker or RegisterActivity is
        // not opened twice.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_next_btn:
                if (mNameEdit.getText().toString() != null) {
                    // checkName shows its own toast on failure, so this just aborts.
                    if (!checkName()) {
                        return;
                    }
                }
                // These ids stay 0 until the city and school pickers report a choice, so
                // navigation stops if either was skipped.
                if (selectProvinceId == 0 || selectCityId == 0 || selectAreaId == 0 || selectSchoolId == 0) {
                    toast("请完善资料");
                    return;
                }
                // Every id is sent as a String built by concatenation, e.g. area id 110 becomes
                // "110".
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("userType", role);
                intent.putExtra("provinceId", "" + selectProvinceId);
                intent.putExtra("cityId", "" + selectCityId);
                intent.putExtra("areaId", "" + selectAreaId);
                intent.putExtra("schoolId", "" + selectSchoolId);
                intent.putExtra("gradeId", "" + selectGradeId);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityName", cityName);
                intent.putExtra("areaName", areaName);
                intent.putExtra("schoolName", schoolName);
                intent.putExtra("name", mNameEdit.getText().toString().trim());
                intent.putExtra("className", mClassName);
                // The unionid extra is forwarded only when the launching intent carried a
                // non-empty one.
                if (getIntent().getStringExtra("unionid") != null && !getIntent().getStringExtra("unionid").isEmpty()) {
                    LogUtils.d(getIntent().getStringExtra("unionid"));
                    intent.putExtra("unionid", getIntent().getStringExtra("unionid"));
                }
                startActivity(intent);
                break;
            case R.id.rl_city_layout:
                // The listener is set again before each show, so the callback always captures the
                // current activity state.
                if (checkArea()) {
                    mCityPicker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
                        @Override
                        public void onCitySelect(String province, int provinceId, String city, int cityId, String area, int areaId) {
                            // A null areaName means this is the first pick, so there is nothing to
                            // reset. When a different area is picked, the school and grade labels
                            // go back to placeholders, the school id to 0, and the grade picker to
                            // the first grade and the first generated class (id 0). gradeList and
                            // classList are filled together in gradeSuccess, so checking gradeList
                            // covers both.
                            if (areaName != null) {
                                if (areaId != selectAreaId) {
                                    mSchoolText.setText("请选择所在学校");
                                    mSchoolText.setTextColor(getResources().getColor(R.color.color_ccc));
                                    mGradeText.setText("请选择所在年级");
                                    mGradeText.setTextColor(getResources().getColor(R.color.color_ccc));
                                    if (schoolList != null) {
                                        schoolList.clear();
                                        selectSchoolId = 0;
                                    }
                                    if (gradeList != null) {
                                        selectGradeId = gradeList.get(0).getId();
                                        selectClassId = classList.get(0).getId();
                                        mGradePicker.setDefaultGrade(selectGradeId);
                                        mGradePicker.setDefaultClass(selectClassId);
                                    }
                                }
                            }
                            selectProvinceId = provinceId;
                            selectCityId = cityId;
                            selectAreaId = areaId;
                            provinceName = province;
                            cityName = city;
                            areaName = area;
                            mCityText.setText(province + city + area);
                            mCityText.setTextColor(getResources().getColor(R.color.black_33));
                            // The schools for the new area arrive in schoolItemSuccess, which
                            // rebuilds mSchoolPicker.
                            getPresenter().getSchoolItem(selectAreaId);

                        }
                    }).show();
                }
                break;
            case R.id.rl_school_layout:
                if (checkSchool()) {
                    mSchoolPicker.setOnSchoolSelectListener(new SchoolPicker.OnSchoolSelectListener() {
                        @Override
                        public void onSchoolSelect(String school, int schoolId) {
                            // Compares by school name, not id. A change of school resets the grade
                            // label and grade picker defaults the same way an area change does.
                            if (schoolName != null) {
                                if (!schoolName.equals(school)) {
                                    mGradeText.setText("请选择所在年级");
                                    mGradeText.setTextColor(getResources().getColor(R.color.color_ccc));
                                    if (gradeList != null) {
                                        selectGradeId = gradeList.get(0).getId();
                                        selectClassId = classList.get(0).getId();
                                        mGradePicker.setDefaultGrade(selectGradeId);
                                        mGradePicker.setDefaultClass(selectClassId);
                                    }
                                }
                            }
                            selectSchoolId = schoolId;
                            schoolName = school;
                            mSchoolText.setText(schoolName);
                            mSchoolText.setTextColor(getResources().getColor(R.color.black_33));

                        }
                    }).show();
                }
                break;
            case R.id.rl_grade_layout:
                if (checkGrade()) {
                    // Stores the grade id and class name; the shown label joins them, e.g. grade
                    // name followed by " , 3班".
                    mGradePicker.setOnGradeSelectListener(new GradePickerNew.OnGradeSelectListener() {
                        @Override
                        public void onGradeSelect(String grade, int gradeId, String className) {
                            selectGradeId = gradeId;
                            gradeName = grade;
                            mGradeText.setText(gradeName + " , " + className);
                            mClassName = className;
                            mGradeText.setTextColor(getResources().getColor(R.color.black_33));
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Validation is delegated to RegexUtil.checkAccountMark; a failing name shows a toast and
     * blocks navigation.
     */
    private boolean checkName() {
        if (!RegexUtil.checkAccountMark(mNameEdit.getText().toString())) {
            ToastDialog.showToast(RegisterRoleChooseActivity.this, "姓名只能包含中文和英文");
            return false;
        } else {
            return true;
        }

    }

    /**
     * mCityPicker is only built when provinceCityList is non-empty, so the list is non-null once
     * the picker check passes.
     */
    private boolean checkArea() {
        boolean result = false;
        if (mCityPicker == null) {
            return result;
        }
        if (provinceCityList.size() == 0) {
            toast("暂无省市");
        } else {
            result = true;
        }
        return result;
    }


    /**
     * A null list means no school response has arrived yet, and an empty list means the area
     * change cleared it; both show the same toast.
     */
    private boolean checkSchool() {
        boolean result = false;
        if (schoolList == null) {
            toast("暂无学校");
            return result;
        }
        if (schoolList.size() == 0) {
            toast("暂无学校");
            return result;
        }
        if (mSchoolPicker == null) {
            return result;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The grade picker exists only after gradeSuccess, but its filtered list can be empty if every
     * grade was "不分年级", which shows a toast here.
     */
    private boolean checkGrade() {
        boolean result = false;
        if (mGradePicker == null) {
            return result;
        }
        if (gradeList.size() == 0) {
            ToastDialog.showToast(RegisterRoleChooseActivity.this, "暂无年级");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void gradeSuccess(ArrayList<ChildGradeBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        // Drops the grade named "不分年级" so it cannot be chosen.
        ArrayList<ChildGradeBean> tmpList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getGradeName().equals("不分年级")) {
                tmpList.add(list.get(i));
            }
        }
        this.gradeList = tmpList;
        // Generates classes "1班" through "100班" with ids 0 to 99, so the first class id used as a
        // reset default is 0.
        for (int i = 0; i < 100; i++) {
            ChildClassBean childClassBean = new ChildClassBean();
            childClassBean.setClassName((i + 1) + "班");
            childClassBean.setId(i);
            classList.add(childClassBean);
        }
        // The picker receives the filtered grades and generated classes. It is the only place
        // mGradePicker is assigned, so grade selection stays disabled until this runs.
        mGradePicker = new GradePickerNew(RegisterRoleChooseActivity.this, mChooseMainLayout, gradeList, classList);
    }


    /**
     * Required by PerfectChildContract.view; this screen uses that presenter only for the grade
     * list, so these callbacks do nothing.
     */
    @Override
    public void addChildInfoSuccess() {

    }

    @Override
    public void modifyChildInfoSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
