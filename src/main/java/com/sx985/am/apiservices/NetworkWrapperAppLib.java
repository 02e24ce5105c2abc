/*
 * Static request helpers that turn screen arguments into server form fields and send them to the
 * app's API services. There are two calling styles. The void methods put each argument into a map
 * under the server's field name and pass the resulting request, together with the caller's
 * subscriber, to the one shared basePresenter; results come back only through that subscriber. The
 * methods that return an Observable create a service through RetrofitManager and hand the stream
 * back unsubscribed. Some of them compose a scheduler transformer and handleResultNew, which
 * narrows a ZMSx985ResponseBaseBean<T> stream to T; the rest return the wrapper as it is for the
 * caller to unpack.
 */
package com.sx985.am.apiservices;

import android.content.Context;

import com.mcxiaoke.packer.helper.PackerNg;
import com.sx985.am.apiservices.rxBase.RxHelper;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.SxMallSubscriber;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.SchoolExamineesBean;
import com.sx985.am.homeUniversity.bean.SchoolMajorExamBean;
import com.sx985.am.homeUniversity.bean.UniBatchBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniProDetailBean;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;
import com.sx985.am.homeUniversity.bean.UniQABean;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;
import com.sx985.am.homeUniversity.bean.UniSimpleIntroBean;
import com.sx985.am.homeUniversity.bean.UniversityDetailBean;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.homepage.model.UnReadMessageBean;
import com.sx985.am.login.bean.VipPerBean;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.usercenter.firstpage.model.UserCenterModel;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;
import com.cyvozo.parents.am.zmcircle.personal.model.HeadImgModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;
import com.cyvozo.parents.am.zmcircle.util.RxSchedulersHelper;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.net.retrofit.RetrofitManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NetworkWrapperAppLib {
    /**
     * One presenter instance is shared by every callback-style method below, so each of them
     * routes its request through the same toSubscribe.
     */
    static SxBasePresenter basePresenter = new SxBasePresenter();


    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     * @param callback
     */
    public static void getCode(String phone, int type, String length, ZMSx985Subscriber callback) {
        // The map keys are the field names the request carries; the method arguments are only
        // copied in under them.
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("codeType", type);
        // codeLength is added only when StringUtils.isEmpty says the length is not empty, so in
        // that case the key is absent from the form rather than sent with an empty value.
        if (!StringUtils.isEmpty(length))
            form.put("codeLength", length);

        // The method returns nothing, so any reply or failure reaches the caller only through the
        // callback given to toSubscribe.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getCode(form), callback);

    }


    /**
     * 检查在线注册
     *
     * @param phone
     * @param vcode
     * @param name
     * @param registerTime
     * @param password
     * @param userType
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param gradeId
     * @param className
     */
    public static void checkRegister(String phone, String password, String vcode, long registerTime, int userType, int provinceId, int cityId, int areaId, int schoolId, int gradeId, String name, String className, ZMSx985Subscriber subscriber) {
        // All twelve fields go into the form on every call, and the HashMap accepts null values
        // for name or className. The phone number is sent as account and the verification code as
        // credentials, which is the same naming that login and forgetPassword use.
        Map<String, Object> forms = new HashMap<>();
        forms.put("account", phone);
        forms.put("password", password);
        forms.put("credentials", vcode);
        forms.put("registerTime", registerTime);
        forms.put("userType", userType);
        forms.put("provinceId", provinceId);
        forms.put("cityId", cityId);
        forms.put("areaId", areaId);
        forms.put("schoolId", schoolId);
        forms.put("gradeId", gradeId);
        forms.put("name", name);
        forms.put("className", className);

        basePresenter.toSubscribe(SxBasePresenter.getApiService().checkRegister(forms), subscriber);
    }


    /**
     * 用户登录
     * 密码登录
     * 验证码登录改用快速登录接口
     *
     * @param mContext
     * @param phone
     * @param encodepwd
     * @param loginTime
     * @param isPassword
     * @param subscriber
     */
    public static void login(Context mContext, String phone, String encodepwd, long loginTime, boolean isPassword, ZMSx985Subscriber subscriber) {

        PreferencesUtils.getString(mContext, "userType");
        // PackerNg.getMarket returns the market channel written into the packaged APK, and falls
        // back to the UMENG_CHANNEL meta-data value passed as the default. loginNew takes this
        // value from its caller instead.
        String channelProgram = PackerNg.getMarket(mContext, PackageUtils.getAppMetaData(mContext, "UMENG_CHANNEL"));
        Map<String, Object> form = new HashMap<>();
        form.put("account", phone);
        form.put("channelProgram", channelProgram);
        // credentials carries either the encoded password or the verification code, depending on
        // isPassword, and verifyType below tells the two apart.
        form.put("credentials", encodepwd);
        form.put("loginTime", loginTime);
        // Password login sends verifyType 1 to the login endpoint, while code login sends
        // verifyType 2 to the separate codeLogin endpoint. Both use the same four base fields.
        if (isPassword) {
            form.put("verifyType", 1);
            basePresenter.toSubscribe(SxBasePresenter.getApiService().login(form), subscriber);
        } else {
            form.put("verifyType", 2);
            basePresenter.toSubscribe(SxBasePresenter.getApiService().codeLogin(form), subscriber);
        }
    }

    /**
     * 退出登录
     *
     * @param subscriber
     */
    public static void loginOut(ZMSx985Subscriber subscriber) {
        basePresenter.toSubscribe(SxBasePresenter.getApiService().loginOut(), subscriber);
    }

    /**
     * 绑定微信
     *
     * @param uid
     * @param unionid
     * @param subscriber
     */
    public static void bindWechat(String uid, String unionid, int userType, ZMSx985Subscriber subscriber) {
        // The form has the same three fields as bindQQ and differs only in the endpoint it is sent
        // to.
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("uid", uid);
        mForms.put("unionId", unionid);
        mForms.put("userType", userType);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().bindWechat(mForms), subscriber);
    }

    /**
     * 解绑微信
     *
     * @param uid
     * @param subscriber
     */
    public static void unbindWechat(String uid, ZMSx985Subscriber subscriber) {
        // Unbinding needs only the uid, with no unionId or userType.
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("uid", uid);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().unbindWechat(mForms), subscriber);
    }

    /**
     * 绑定QQ
     *
     * @param uid
     * @param unionid
     * @param subscriber
     */
    public static void bindQQ(String uid, String unionid, int userType, ZMSx985Subscriber subscriber) {
        Map<String, Object> form = new HashMap<>();
        form.put("uid", uid);
        form.put("unionId", unionid);
        form.put("userType", userType);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().bindQQ(form), subscriber);
    }


    /**
     * 解绑QQ
     *
     * @param uid
     * @param subscriber
     */
    public static void unbindQQ(String uid, ZMSx985Subscriber subscriber) {
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("uid", uid);
        // The service method here is unBindQQ, with a capital B, unlike unbindWechat.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().unBindQQ(mForms), subscriber);
    }


    /**
     * 是否绑定微信
     *
     * @param uid
     * @param subscriber
     */
    public static void isBindWechat(String uid, ZMSx985Subscriber subscriber) {
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("uid", uid);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().isBindWechat(mForms), subscriber);
    }

    /**
     * 商城用户登出
     *
     * @param subscriber
     */
    public static void loginOutMall(SxMallSubscriber subscriber, String sx_uid) {
        // This is the only method that goes through getMallApiService and takes an
        // SxMallSubscriber. The subscriber comes first in its parameter list and the user id is
        // sent under the key sx_uid.
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("sx_uid", sx_uid);
        basePresenter.toSubscribe(SxBasePresenter.getMallApiService().logoutMall(mForms), subscriber);
    }


    /**
     * 重置密码
     *
     * @param phone
     * @param vcode
     * @param password
     * @param forgetTime
     * @param callback
     */
    public static void forgetPassword(String phone, String vcode, String password, long forgetTime, ZMSx985Subscriber callback) {
        // Resetting a forgotten password sends the verification code as credentials along with the
        // account, the new password and forgetTime.
        Map<String, Object> forms = new HashMap<>();
        forms.put("credentials", vcode);
        forms.put("account", phone);
        forms.put("password", password);
        forms.put("forgetTime", forgetTime);

        basePresenter.toSubscribe(SxBasePresenter.getApiService().forgetPassword(forms), callback);
    }


    /**
     * 忘记密码 重置新密码
     *
     * @param phone
     * @param psw
     * @param callback
     */
    public static void resetPassword(String phone, String psw, ZMSx985Subscriber callback) {
        // Unlike forgetPassword, this form carries no verification code, only mobile and
        // newPassword.
        Map<String, Object> forms = new HashMap<>();
        forms.put("newPassword", psw);
        forms.put("mobile", phone);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().resetPassword(forms), callback);
    }

    /**
     * 登录后修改密码
     *
     * @param oldpassword
     * @param password
     * @param modifyTime
     * @param callback
     */
    public static void modifyPassword(String oldpassword, String password, long modifyTime, ZMSx985Subscriber callback) {
        // The old password travels under credentials, the same key that login uses for its secret,
        // and the new one under password.
        Map<String, Object> forms = new HashMap<>();
        forms.put("credentials", oldpassword);
        forms.put("password", password);
        forms.put("modifyTime", modifyTime);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().modifyPassword(forms), callback);
    }

    /**
     * 意见反馈
     *
     * @param feedback
     * @param callback
     */
    public static void feedback(String feedback, ZMSx985Subscriber callback) {
        Map<String, Object> forms = new HashMap<>();
        forms.put("description", feedback);
        // The device model from PhoneInfoUtils is attached to every feedback entry without any
        // input from the caller.
        forms.put("device", PhoneInfoUtils.getSystemModel());
        basePresenter.toSubscribe(SxBasePresenter.getApiService().feedback(forms), callback);
    }


    /**
     * 获取相关联的手机号
     *
     * @param position
     * @param callback
     */
    public static void getRelMobile(int position, ZMSx985Subscriber callback) {
        Map<String, Object> forms = new HashMap<>();
        // The request is sent with an empty form.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getRelMobile(forms), callback);
    }


    /**
     * 获取用户的详细信息
     *
     * @param id
     * @param subscriber
     */

    public static void getChildInfo(int id, ZMSx985Subscriber subscriber) {
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("id", id);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getChildInfo(mForms), subscriber);
    }


    /**
     * 删除关联的账号
     *
     * @param id
     * @param subscriber
     */
    public static void delRelChildId(int id, ZMSx985Subscriber subscriber) {
        Map<String, Object> mForms = new HashMap<>();
        mForms.put("id", id);
        // The child id is sent to the delRelMobile endpoint under the key id.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().delRelMobile(mForms), subscriber);
    }


    /**
     * 添加问题接口
     *
     * @param title
     * @param questionTypeId
     * @param professorId
     * @param privacy
     * @param pictures
     * @param subscriber
     */

    public static void submitQuestion(String title, int questionTypeId, int professorId, int privacy, ArrayList<String> pictures, ZMSx985Subscriber subscriber) {
        HashMap<String, Object> mForms = new HashMap<>();
        mForms.put("title", title);
        // The question type id is sent under the short key qtid, not under a key matching its
        // parameter name.
        mForms.put("qtid", questionTypeId);
        mForms.put("professorId", professorId);
        mForms.put("privacy", privacy);
        // The whole picture list is stored as one form value under pictures, not as separate
        // entries.
        mForms.put("pictures", pictures);

        basePresenter.toSubscribe(SxBasePresenter.getApiService().submitQuestion(mForms), subscriber);
    }


    /**
     * 上传文件
     *
     * @param selectedPhotos
     * @param subscriber
     */
    public static void uploadPicture(ArrayList<String> selectedPhotos, ZMSx985Subscriber subscriber) {

        // A LinkedHashMap keeps the parts in the same order as selectedPhotos.
        Map<String, RequestBody> params = new LinkedHashMap<String, RequestBody>();

        // An empty list skips the loop and still sends the request with no file parts, while a
        // null list fails here on size().
        if (selectedPhotos.size() != 0) {
            for (String path : selectedPhotos) {
                // OkHttp's File-based RequestBody reads the file only when the body is written, so
                // a missing path fails while the request is being sent, not at this line.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
                // The map key embeds a quote and a filename clause, so a part-map header built as
                // name="<key>" comes out as name="files"; filename="<path>". For example,
                // /sdcard/a.jpg gives the key files"; filename="/sdcard/a.jpg. The full path is
                // used as the filename, and a path repeated in the list overwrites its earlier
                // entry, so that file is uploaded only once.
                params.put("files" + "\"; filename=\"" + path, requestFile);
            }
        }

        basePresenter.toSubscribe(SxBasePresenter.getApiService().uploadPicture(params), subscriber);

    }

    /**
     * 获取回答详情
     *
     * @param id
     * @param subscriber
     */
    public static void getAnswerDetail(int id, ZMSx985Subscriber subscriber) {
        HashMap<String, Object> mForms = new HashMap<>();
        mForms.put("id", id);
        // The answer id is the only field sent.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getAnswerDetail(mForms), subscriber);
    }


    /**
     * 检测用户是否为专家
     *
     * @param id
     * @param subscriber
     */
    public static void checkExpert(int id, ZMSx985Subscriber subscriber) {
        HashMap<String, Object> mForms = new HashMap<>();
        mForms.put("id", id);
        // The user id is sent to the getExpert endpoint under the key id.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getExpert(mForms), subscriber);
    }

    /**
     * 关注、取消关注
     *
     * @param action
     * @param uid        关注/取消关注的用户ID
     * @param subscriber
     */
    public static void attention(int action, int uid, ZMSx985Subscriber subscriber) {
        HashMap<String, Object> mForms = new HashMap<>();
        // action selects follow or unfollow, and the target user goes under toUserId. The endpoint
        // called is followExpect.
        mForms.put("action", action);
        mForms.put("toUserId", uid);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().followExpect(mForms), subscriber);
    }

    /**
     * 是否获得帮助
     *
     * @param action
     * @param id
     * @param subscriber
     */
    public static void helpAction(int action, int id, ZMSx985Subscriber subscriber) {
        HashMap<String, Object> mForms = new HashMap<>();
        mForms.put("action", action);
        // action and the answer id are sent to the recognitionHelp endpoint.
        mForms.put("id", id);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().recognitionHelp(mForms), subscriber);
    }


    /**
     * 微信登陆
     *
     * @param unionId
     */
    public static void wechatAuthLogin(String unionId, ZMSx985Subscriber subscriber) {
        HashMap<String, Object> mForms = new HashMap<>();
        // The WeChat unionId is the only field, and the reply comes back through the given
        // subscriber.
        mForms.put("unionId", unionId);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().wechatAuthLogin(mForms), subscriber);
    }

    /**
     * 获取个人中心信息
     *
     * @return
     */
    public static Observable<UserCenterModel> getSimpleInfo() {
        // A service is created on each call. io_main is composed first and handleResultNew second,
        // turning the ZMSx985ResponseBaseBean<UserCenterModel> stream into a plain UserCenterModel
        // stream, as the type parameters show.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getSimpleInfo()
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<UserCenterModel>>io_main())
                .compose(RxHelper.<UserCenterModel>handleResultNew());
    }


    /**
     * 获取高校库列表
     *
     * @return
     */
    public static Observable<UniLibraryBean> getUniLibraryList(HashMap<String, Object> forms) {
        // The caller's forms map is passed to getUniLibraryListNew as it is, and the reply is
        // narrowed to UniLibraryBean in the same way as getSimpleInfo.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getUniLibraryListNew(forms)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<UniLibraryBean>>io_main())
                .compose(RxHelper.<UniLibraryBean>handleResultNew());
    }

    /**
     * 关注、取消关注
     *
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<ResponseBean>> followUser(HashMap<String, Object> forms) {
        // No transformer is composed here, so the caller chooses the schedulers and reads the
        // ZMSx985ResponseBaseBean wrapper itself.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .followUser(forms);
    }


    /**
     * 关注的高校教授
     *
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<FollowProfessorBean>> getFollowProfessorList(HashMap<String, Object> forms) {
        // Like followUser, this returns the wrapped response untouched.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getFollowProfessorList(forms);
    }

    /**
     * 关注的高校列表
     *
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<FollowSchoolBean>> getFollowSchoolList(HashMap<String, Object> forms) {
        // The school list is also returned inside its wrapper, with no schedulers applied.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getFollowSchoolList(forms);
    }


    /**
     * 获取高校查志愿 所在省份信息
     *
     * @param forms
     * @return
     */
    public static Observable<UserInfoBean> getUserProvince(HashMap<String, Object> forms) {
        // The reply is composed with io_main and narrowed by handleResultNew to a UserInfoBean.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getUserProvince(forms)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<UserInfoBean>>io_main())
                .compose(RxHelper.<UserInfoBean>handleResultNew());
    }

    /**
     * 获取专业相关信息
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<List<UniProfessionBean>>> getProfessionData(HashMap<String, Object> forms) {
        // The payload is a list inside the wrapper, and no transformers are applied.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getProfessionData(forms);
    }


    /**
     * 查询地区内 高校的投档信息列表
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<List<SchoolExamineesBean>>> getSchoolExaminees(HashMap<String, Object> forms) {
        // The caller's forms select the region, and the list comes back wrapped and unscheduled.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getSchoolExaminees(forms);
    }

    /**
     * 查询高校专业信息列表
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<List<SchoolMajorExamBean>>> getSchoolMajorExaminees(HashMap<String, Object> forms) {
        // Same shape as getSchoolExaminees, with SchoolMajorExamBean items.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getSchoolMajorExaminees(forms);
    }

    /**
     * 查询学科所包含的专业详情
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<UniProDetailBean>> getUniProDetail(HashMap<String, Object> forms) {
        // The wrapped UniProDetailBean is returned as is.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getUniProDetail(forms);
    }

    /**
     * 查询高校问答数据
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<UniQABean>> getUniQaList(HashMap<String, Object> forms) {
        // The question-and-answer page data is returned wrapped, and the caller must apply
        // schedulers.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getUniQaList(forms);
    }


    /**
     * 查询大学简介
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<UniSimpleIntroBean>> getUniProfile(HashMap<String, Object> forms) {
        // The university profile is returned inside its wrapper.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getUniProfile(forms);
    }


    /**
     * 志愿提问通用接口
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<ResponseBean>> postUniAsk(HashMap<String, Object> forms) {
        // The posted question's result comes back as a wrapped ResponseBean.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .postUniAsk(forms);
    }

    /**
     * 志愿问答通接口
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<String>> getCommonAsk(HashMap<String, Object> forms) {
        // The wrapper's payload type here is a plain String.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getCommonAsk(forms);
    }

    /**
     * 查询志愿问答 回答详情
     *
     * @param forms
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<List<UniQaAnswerDetailBean>>> getUniAnswerDetail(HashMap<String, Object> forms) {
        // The answer details arrive as a wrapped list.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getUniAnswerDetail(forms);
    }


    /**
     * 获取高校简介页面信息
     *
     * @param forms
     * @return
     */
    public static Observable<UniversityDetailBean> getInstitutionDataNew(HashMap<String, Object> forms) {
        // Both transformers are composed, so subscribers receive a UniversityDetailBean directly.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getInstitutionDataNew(forms)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<UniversityDetailBean>>io_main())
                .compose(RxHelper.<UniversityDetailBean>handleResultNew());
    }


    /**
     * 获取课程列表
     *
     * @param uids
     * @return
     */
    public static Observable<List<ClassTypeBean>> getCourseType(List<String> uids) {
        // The uids list is passed straight to getCourseType, not inside a form map, and the
        // wrapped list is narrowed to List<ClassTypeBean>.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getCourseType(uids)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<List<ClassTypeBean>>>io_main())
                .compose(RxHelper.<List<ClassTypeBean>>handleResultNew());
    }


    /**
     * 个人信息编辑接口相关
     *
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<PersonalEditInfos>> getPersonalEditInfo() {
        // Only the scheduler transformer is applied. handleResultNew is not, so the result stays
        // wrapped in ZMSx985ResponseBaseBean.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getPersonalEditInfo()
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<PersonalEditInfos>>io_main());
    }


    /**
     * 修改个人信息
     *
     * @param personalEditInfos
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<Void>> modifyPersonalInfo(PersonalEditInfos personalEditInfos) {
        // This goes through createTeacherApiService instead of createSx985AmApiService while using
        // the same interface class. The wrapper's payload is Void, so only the wrapper itself
        // carries information.
        return RetrofitManager.getInstance().createTeacherApiService(ZMSx985AmApiInterface.class)
                .modifyPersonalInfo(personalEditInfos)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<Void>>io_main());
    }

    /**
     * 修改个人信息
     *
     * @param modifyUserInfos
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<Void>> modifyPersonalInfoNew(HashMap<String, Object> modifyUserInfos) {
        // The map-based variant uses the same teacher service and Void payload as
        // modifyPersonalInfo.
        return RetrofitManager.getInstance().createTeacherApiService(ZMSx985AmApiInterface.class)
                .modifyPersonalInfoNew(modifyUserInfos)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<Void>>io_main());
    }

    /**
     * 上传用户头像
     *
     * @param imgPath
     * @return
     */
    public static Observable<ZMSx985ResponseBaseBean<HeadImgModel>> uploadUserHead(String imgPath) {
        // Unlike uploadPicture, this builds one MultipartBody.Part named file and uses only
        // file.getName() as the filename, not the full path.
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return RetrofitManager.getInstance().createTeacherApiService(ZMSx985AmApiInterface.class)
                .uploadUserHead(body)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<HeadImgModel>>io_main());
    }


    /**
     * 获取批次分类接口
     *
     * @return
     */
    public static Observable<List<UniBatchBean>> getUniLibBatch() {
        // The batch categories also come from the teacher service, narrowed to List<UniBatchBean>.
        return RetrofitManager.getInstance().createTeacherApiService(ZMSx985AmApiInterface.class)
                .getUniLibBatch()
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<List<UniBatchBean>>>io_main())
                .compose(RxHelper.<List<UniBatchBean>>handleResultNew());
    }

    /**
     * 是否显示红点
     *
     * @return
     */
    public static Observable<Boolean> getMyTabRed() {
        // After handleResultNew, subscribers receive the Boolean payload directly.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class)
                .getMyTabRed()
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<Boolean>>io_main())
                .compose(RxHelper.<Boolean>handleResultNew());
    }

    /**
     * 获取我的消息界面的红点的数量以及
     * 是否显示红点
     */

    public static Observable<UnReadMessageBean> getMyUnReadNews() {
        // The unread message data is narrowed from its wrapper to an UnReadMessageBean.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class).
                getUnReadNum()
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<UnReadMessageBean>>io_main())
                .compose(RxHelper.<UnReadMessageBean>handleResultNew());
    }

    /**
     * 我的问题界面的红点数量和
     * 是否显示红点
     */

    public static Observable<UnReadMessageBean> getMyUnReadQuestion() {
        // Same shape as getMyUnReadNews, but sent to the getUnReadQuestionsMessage endpoint.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class).
                getUnReadQuestionsMessage()
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<UnReadMessageBean>>io_main())
                .compose(RxHelper.<UnReadMessageBean>handleResultNew());
    }


    /**
     * 获取专家个人页面的信息
     */
    public static Observable<ExpertsPersonalPageModel> getExpertsData(HashMap<String, Object> expertsForms) {
        // The caller's expertsForms are passed through, and the reply is narrowed to
        // ExpertsPersonalPageModel.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class).
                getExpertsPersonalData(expertsForms)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<ExpertsPersonalPageModel>>io_main())
                .compose(RxHelper.<ExpertsPersonalPageModel>handleResultNew());
    }


    /**
     * 获取专家个人页面的问答信息
     */
    public static Observable<ExpertsQAModel> getExpertsQaData(HashMap<String, Object> expertsQAForms) {
        // The Q&A data for the expert page is narrowed to ExpertsQAModel.
        return RetrofitManager.getInstance().createSx985AmApiService(ZMSx985AmApiInterface.class).
                getExpertsQAData(expertsQAForms)
                .compose(RxSchedulersHelper.<ZMSx985ResponseBaseBean<ExpertsQAModel>>io_main())
                .compose(RxHelper.<ExpertsQAModel>handleResultNew());
    }

    /**
     * 获取我的vip到期时间
     *
     * @param userType
     * @param callback
     */
    public static void getMyVip(int userType, ZMSx985Subscriber callback) {
        // userType is the only field, and the reply goes to the callback.
        Map<String, Object> forms = new HashMap<>();
        forms.put("userType", userType);
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getMyVip(forms), callback);
    }


    /**
     * 获取vip权益
     *
     * @param userType
     */
    public static Observable<VipPerBean> getVipPer(int userType) {
        Map<String, Object> forms = new HashMap<>();
        forms.put("userType", userType);

        // The Observable from getApiService is returned without toSubscribe or any transformer, so
        // the caller must subscribe and choose schedulers. Its element type is VipPerBean, not a
        // ZMSx985ResponseBaseBean wrapper.
        return SxBasePresenter.getApiService().getVipPer(forms);
    }


    /**
     * 用户登录
     * 密码登录或验证码登录，均走登录接口
     *
     * @param phone
     * @param encodepwd
     * @param loginTime
     * @param isPassword
     * @param subscriber
     */
    public static void loginNew(String channelProgram, String phone, String encodepwd, long loginTime, boolean isPassword, ZMSx985Subscriber subscriber) {


        // The channel is taken from the caller rather than read from the package, as login does.
        Map<String, Object> form = new HashMap<>();
        form.put("account", phone);
        form.put("channelProgram", channelProgram);
        form.put("credentials", encodepwd);
        form.put("loginTime", loginTime);
        // verifyType still tells the password and code cases apart, but both are sent to the login
        // endpoint.
        if (isPassword) {
            form.put("verifyType", 1);
        } else {
            form.put("verifyType", 2);
        }
        basePresenter.toSubscribe(SxBasePresenter.getApiService().login(form), subscriber);
    }


    /**
     * 登录后获取个人信息
     *
     * @param subscriber
     */
    public static void getUserInfoAfterLogin(ZMSx985Subscriber subscriber) {
        // No form is sent, so the server has to identify the user from the request alone.
        basePresenter.toSubscribe(SxBasePresenter.getApiService().getMyPersonalInfo(), subscriber);
    }


}
