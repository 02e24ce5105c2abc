/*
 * Runs a form where the user picks an area, then a school, then a grade and class, and submits
 * them. initData asks the presenter for the province–city list and the grade list, and the success
 * callbacks build the matching pickers. Picking an area asks for that county's schools, and
 * schoolItemSuccess builds the school picker. Picking a school reveals the grade row, and picking
 * a grade enables the submit button. The selection fields are shared between the picker listeners
 * and the submit handler. Changing an earlier choice resets the later ones and disables submit,
 * and a successful save stores the choices in preferences and closes the screen after a short
 * delay.
 */
package com.sx985.am.login.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.commonview.citypicker.CityPicker;
import com.sx985.am.commonview.citypicker.GradePickerNew;
import com.sx985.am.commonview.citypicker.SchoolPicker;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.login.presenter.PerfectInformationPresenter;
import com.sx985.am.login.view.PerfectInformationView;
import com.sx985.am.usercenter.bindmobile.model.ChildClassBean;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PerfectInformationActivity extends BaseMvpActivity<PerfectInformationView, PerfectInformationPresenter> implements
        PerfectInformationView {
    @BindView(R.id.perfect_btn)
    TextView mPerfectTv;
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.info_container)
    LinearLayout mChooseMainLayout;
    @BindView(R.id.area_layout)
    RelativeLayout mAreaLayout;
    @BindView(R.id.school_layout)
    RelativeLayout mSchoolLayout;
    @BindView(R.id.grade_layout)
    RelativeLayout mGradeLayout;
    @BindView(R.id.loadingView)
    LinearLayout mLoadingView;

    /**
     * Stays null until the first area is picked, which lets the area listener tell a first pick
     * from a change.
     */
    private String areaName;
    private String schoolName;
    private int selectSchoolId;
    private String gradeName;
    private int selectGradeId;
    private String provinceName;
    private String cityName;
    private int selectProvinceId;
    private int selectCityId;
    private int selectAreaId;
    private ArrayList<ProvinceCityBean> provinceCityList;
    private ArrayList<SchoolBean> schoolList;
    private ArrayList<ChildGradeBean> gradeList;
    private CityPicker mCityPicker;
    private SchoolPicker mSchoolPicker;
    private GradePickerNew mGradePicker;
    private String role = "role";
    private int selectClassId;
    private String mClassName;
    /**
     * Holds the delayed-close timer from saveInfoSuccess and is disposed in onDestroy, so back2Pre
     * does not fire after the activity is gone.
     */
    private Disposable mDisposable;
    /**
     * Filled by gradeSuccess with generated class entries and handed to the grade picker together
     * with gradeList.
     */
    private ArrayList<ChildClassBean> classList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_perfect;
    }

    @Override
    public void initView() {
        // Stays visible until provinceCitySuccess gets a non-empty list and hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_back_close_44, 0, 0, 0);
    }

    @Override
    public void initData() {
        // Both requests start together and their results come back separately through
        // provinceCitySuccess and gradeSuccess, so the area and grade pickers can be ready in
        // either order.
        getPresenter().getProvinceCity();
        getPresenter().getGradeList();
    }

    @Override
    public void initListener() {
        mToolbarLeft.setOnClickListener(this);
        mPerfectTv.setOnClickListener(this);
        mAreaLayout.setOnClickListener(this);
        mSchoolLayout.setOnClickListener(this);
        mGradeLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void processClick(@NonNull View v) {
        // Drops taps that come too quickly after the previous one, so one tap cannot open a picker
        // twice or submit twice.
        if (ViewUtils.isFastDoubleClick())return;
        switch (v.getId()) {
            case R.id.perfect_btn:
                InputUtils.hideKeyBoard(this);
                //保存信息
                HashMap<String, Object> paramMap = new HashMap<>();
                // The map sends whatever the fields hold at this moment, so any choice never made
                // goes out as 0 for ids or null for className.
                paramMap.put("areaId",selectAreaId);
                paramMap.put("className",mClassName);
                paramMap.put("gradeId",selectGradeId);
                paramMap.put("schoolId",selectSchoolId);
                getPresenter().perfectInfo(paramMap);
                break;
            case R.id.toolbar_left:
                back2Pre();
                break;
            case R.id.area_layout:
                //地区选择
                if (checkArea()) {
                    // The listener is set again before each show, so it always updates this
                    // activity's current fields.
                    mCityPicker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
                        @Override
                        public void onCitySelect(String province, int provinceId, String city, int cityId, String county,
                                                 int countyId) {
                            // Resets only when an area was already chosen and the new county id
                            // differs, so a first pick or picking the same county again keeps the
                            // school and grade.
                            if (areaName != null && countyId != selectAreaId){
                                //如果是修改区域，重置学校和年级为空
                                mTvSchool.setText("");
                                mTvSchool.setHint("请选择所在学校");
                                schoolName = null;
                                mGradeLayout.setVisibility(View.GONE);
                                mTvGrade.setText("");
                                mTvGrade.setHint("请选择所在年级");
                                // The school picker is rebuilt only when the next school list
                                // arrives, so its default is reset to id 0 here.
                                if (schoolList != null){
                                    schoolList.clear();
                                    selectSchoolId = 0;
                                    mSchoolPicker.setDefaultSchool(selectSchoolId);
                                }
                                if (gradeList != null){
                                    // Sets the grade and class defaults back to the first entries,
                                    // which gradeSuccess provides once the grade list has loaded.
                                    selectGradeId = gradeList.get(0).getId();
                                    selectClassId = classList.get(0).getId();
                                    mGradePicker.setDefaultGrade(selectGradeId);
                                    mGradePicker.setDefaultClass(selectClassId);
                                }
                                // Submit stays disabled until a grade is chosen again in the grade
                                // listener.
                                mPerfectTv.setEnabled(false);
                            }
                            selectProvinceId = provinceId;
                            selectCityId = cityId;
                            selectAreaId = countyId;
                            provinceName = province;
                            cityName = city;
                            areaName = county;
                            // The three names are joined with no separator; for example, province
                            // "A", city "B" and county "C" show as "ABC".
                            mTvArea.setText(province + city + county);
                            //请求学校
                            getPresenter().getSchoolItem(selectAreaId);
                        }
                    }).show();
                }
                break;
            case R.id.school_layout:
                if (checkSchool()) {
                    mSchoolPicker.setOnSchoolSelectListener(new SchoolPicker.OnSchoolSelectListener() {
                        @Override
                        public void onSchoolSelect(String name, int id) {
                            // A change is detected by comparing school names, not ids, and the
                            // first pick, when schoolName is still null, resets nothing.
                            if (schoolName != null && !schoolName.equals(name)){
                                //如果是修改学校，重置年级为空
                                mTvGrade.setText("");
                                mTvGrade.setHint("请选择所在年级");
                                if (gradeList != null){
                                    selectGradeId = gradeList.get(0).getId();
                                    selectClassId = classList.get(0).getId();
                                    mGradePicker.setDefaultGrade(selectGradeId);
                                    mGradePicker.setDefaultClass(selectClassId);
                                }
                                mPerfectTv.setEnabled(false);
                            }
                            selectSchoolId = id;
                            schoolName = name;
                            mTvSchool.setText(schoolName);
                            mTvSchool.setTextColor(getResources().getColor(R.color.black_33));
                            // The grade row appears only after a school is picked, which keeps the
                            // order area, then school, then grade.
                            mGradeLayout.setVisibility(View.VISIBLE);
                        }
                    }).show();
                }
                break;
            case R.id.grade_layout:
                if (checkGrade()) {
                    mGradePicker.setOnGradeSelectListener(new GradePickerNew.OnGradeSelectListener() {
                        @Override
                        public void onGradeSelect(String name, int gradeId, String className) {
                            selectGradeId = gradeId;
                            gradeName = name;
                            // Shows the grade and class as "grade , class".
                            mTvGrade.setText(gradeName + " , " + className);
                            mClassName = className;
                            mPerfectTv.setVisibility(View.VISIBLE);
                            // This is the only place the submit button is enabled, so a submit
                            // needs a grade pick after the latest area or school change.
                            mPerfectTv.setEnabled(true);
                        }
                    }).show();
                }
                break;
        }
    }

    @NonNull
    @Override
    public PerfectInformationPresenter createPresenter() {
        return new PerfectInformationPresenter();
    }


    @Override
    public void gradeSuccess(ArrayList<ChildGradeBean> childGradeBeans) {
        // A null or empty result leaves mGradePicker null, so checkGrade then returns false
        // without a toast and the grade row does nothing.
        if (childGradeBeans != null && childGradeBeans.size() != 0) {
            ArrayList<ChildGradeBean> tmpList = new ArrayList<>();
            for (int i = 0; i < childGradeBeans.size(); i++) {
                // Leaves out the grade whose name equals this label, so it never appears in the
                // picker.
                if (!childGradeBeans.get(i).getGradeName().equals("不分年级")){
                    tmpList.add(childGradeBeans.get(i));
                }
            }

            gradeList = tmpList;
            // Generates 100 classes, where entry i has id i and a label made from i + 1 and the
            // class suffix; for example, i = 0 gives id 0 and the label for class 1.
            for (int i = 0; i < 100; i ++){
                ChildClassBean childClassBean = new ChildClassBean();
                childClassBean.setClassName((i + 1) + "班");
                childClassBean.setId(i);
                classList.add(childClassBean);
            }
            mGradePicker = new GradePickerNew(PerfectInformationActivity.this, mChooseMainLayout, gradeList,classList);
        }
    }

    @Override
    public void saveInfoSuccess() {
        // Writes the saved province, school, grade id and class name under fixed preference keys.
        PreferencesUtils.putString(getApplicationContext(), "userProvince", provinceName);
        PreferencesUtils.putString(getApplicationContext(), "user_school", schoolName);
        PreferencesUtils.putInt(getApplicationContext(), "user_grade_id", selectGradeId);
        PreferencesUtils.putString(getApplicationContext(), "user_class_name", mClassName);

        // Waits 500 ms before back2Pre runs on the main thread, and keeps the Disposable so
        // onDestroy can cancel the wait.
        mDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        back2Pre();
                    }
                });
    }

    @Override
    public void provinceCitySuccess(ArrayList<ProvinceCityBean> provinceCitys) {
        // A null or empty list leaves the loading view showing and the area row hidden, and
        // mCityPicker stays null, so taps on the area row do nothing.
        if (provinceCitys != null && provinceCitys.size() != 0) {
            mAreaLayout.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            provinceCityList = provinceCitys;
            mCityPicker = new CityPicker(PerfectInformationActivity.this, mChooseMainLayout, provinceCityList);
        }
    }

    @Override
    public void schoolItemSuccess(ArrayList<SchoolBean> schoolItems) {
        // A null or empty list keeps the previous schoolList; after an area change that list was
        // cleared, so checkSchool shows its no-schools toast.
        if (schoolItems != null && schoolItems.size() != 0) {
            mSchoolLayout.setVisibility(View.VISIBLE);
            // The old list is cleared before the new one replaces it, and a new picker is built
            // for each response.
            if (schoolList != null) {
                schoolList.clear();
            }
            schoolList = schoolItems;
            mSchoolPicker = new SchoolPicker(PerfectInformationActivity.this, mChooseMainLayout, schoolList);
        }
    }

    @Override
    public void showProgerss() {
        // The view can already be null when a presenter callback arrives after the view bindings
        // are cleared.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false silently while the city picker has not been built, and shows a toast only when
     * it exists but the list is empty.
     */
    private boolean checkArea() {
        boolean result = false;
        if (mCityPicker != null) {
            if (provinceCityList.size() == 0) {
                toast("暂无省市");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks the list before the picker, so an empty or missing list always shows a toast, while a
     * missing picker with a non-empty list returns false silently.
     */
    private boolean checkSchool() {
        boolean result = false;
        if (schoolList == null || schoolList.size() == 0) {
            toast("暂无学校");
        } else {
            if (mSchoolPicker != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Works like checkArea: a missing grade picker gives a silent false, and an empty grade list
     * shows the toast dialog.
     */
    private boolean checkGrade() {
        boolean result = false;
        if (mGradePicker != null) {
            if (gradeList.size() == 0) {
                ToastDialog.showToast(this, "暂无年级");
            } else {
                result = true;
            }
        }

        return result;
    }
}
