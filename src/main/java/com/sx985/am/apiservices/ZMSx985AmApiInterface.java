/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method is a POST whose
 * annotation gives the path, and whose parameter becomes the JSON request body, a path segment, a
 * query value or multipart parts. Retrofit generates the implementation, and each returned RxJava
 * Observable sends its request on subscription and emits the decoded reply. All methods but
 * getVipPer decode into ZMSx985ResponseBaseBean, with the typed payload as its generic argument.
 * Several methods share one URL and differ only in the keys the caller sends or the type the reply
 * is decoded into; base URL and converters come from the Retrofit instance that creates the
 * implementation.
 */
package com.sx985.am.apiservices;

import com.sx985.am.homeUniversity.bean.InstitutionModel;
import com.sx985.am.homeUniversity.bean.ProvinceBean;
import com.sx985.am.homeUniversity.bean.SchoolExamineesBean;
import com.sx985.am.homeUniversity.bean.SchoolMajorExamBean;
import com.sx985.am.homeUniversity.bean.UniBatchBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniProDetailBean;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;
import com.sx985.am.homeUniversity.bean.UniQABean;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;
import com.sx985.am.homeUniversity.bean.UniSimpleIntroBean;
import com.sx985.am.homeUniversity.bean.UniTypeBean;
import com.sx985.am.homeUniversity.bean.UniversityDetailBean;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homeexperts.model.AnswerDetailBean;
import com.sx985.am.homeexperts.model.ExpertChooseBean;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsArticleModel;
import com.sx985.am.homeexperts.model.ExpertsFollowModel;
import com.sx985.am.homeexperts.model.ExpertsListBean;
import com.sx985.am.homeexperts.model.ExpertsListNewBean;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.sx985.am.homeexperts.model.InterlocutionReplyDetailModel;
import com.sx985.am.homeexperts.model.MyQuestionSchoolModel;
import com.sx985.am.homeexperts.model.QuestionReplyBean;
import com.sx985.am.homeexperts.model.QuestionsListBean;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.homepage.model.GetGlobalConfig;
import com.sx985.am.homepage.model.HomePageBeanNew;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.homepage.model.UnReadMessageBean;
import com.sx985.am.hometools.bean.ToolBean;
import com.sx985.am.hometools.bean.ToolId;
import com.sx985.am.information.model.InformationLabelData;
import com.sx985.am.information.model.InformationModel;
import com.sx985.am.login.bean.BindWechatBean;
import com.sx985.am.login.bean.CodeBean;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.RegisterCodeBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.login.bean.VipPerBean;
import com.sx985.am.login.bean.WechatAuthLoginBean;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.CourseTotalBean;
import com.sx985.am.parentscourse.bean.EnrollBean;
import com.sx985.am.parentscourse.bean.MyCourseBean;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.bean.SpecialCourseAllBean;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.sx985.am.parentscourse.bean.SpecialDetialBean;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.update.model.CheckUpdateModel;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.sx985.am.usercenter.bindmobile.model.ChildInfo;
import com.sx985.am.usercenter.bindmobile.model.MobileBean;
import com.sx985.am.usercenter.firstpage.model.UserCenterModel;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;
import com.sx985.am.usercenter.myNews.bean.NewsNumberbean;
import com.sx985.am.usercenter.mytest.model.MyTestModule;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.CheckTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ReplyCommentBody;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.HeadImgModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths starting with '/' replace any path part of the base URL, while paths without it are
 * appended to the base URL's path. Both styles appear below, so if the base URL ever gained a
 * sub-path, the two groups would resolve to different locations.
 */
public interface ZMSx985AmApiInterface {

    /**
     * The credentials map is serialized as the JSON body. codeLogin posts to this same path with
     * the same result type, so which login mode applies depends only on the keys the caller puts
     * in the map.
     */
    @POST("shengxueApi/identity/login")
    Observable<ZMSx985ResponseBaseBean<LoginBean>> login(@Body Map<String, Object> map);

    /**
     * Has no parameter, so the POST is sent without a request body and the reply's payload is
     * decoded as ResponseBean.
     */
    @POST("shengxueApi/identity/logout")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> loginOut();

    /**
     * Identical request to login apart from the map contents; the two methods exist only to give
     * callers separate entry points.
     */
    @POST("shengxueApi/identity/login")
    Observable<ZMSx985ResponseBaseBean<LoginBean>> codeLogin(@Body Map<String, Object> map);

    @POST("shengxueApi/identity/modifyPassword")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> modifyPassword(@Body Map<String, Object> map);

    @POST("shengxueApi/identity/forgetPassword")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> forgetPassword(@Body Map<String, Object> map);

    /**
     * Decodes the reply's payload into CodeBean; the request map is passed through unchanged, so
     * required keys are set by the caller.
     */
    @POST("shengxueApi/identity/sendMessageCode")
    Observable<ZMSx985ResponseBaseBean<CodeBean>> getCode(@Body Map<String, Object> map);

    @POST("shengxueApi/feedbackService/addFeedback")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> feedback(@Body Map<String, Object> map);

    /**
     * Relative path, resolved against the base URL's path rather than the host root.
     */
    @POST("shengxueApi/autoUpdateService/apk/checkUpdate")
    Observable<ZMSx985ResponseBaseBean<CheckUpdateModel>> checkAppUpdate(@Body Map<String, Object> map);

    @POST("shengxueApi/identity/register")
    Observable<ZMSx985ResponseBaseBean<RegisterCodeBean>> checkRegister(@Body Map<String, Object> map);

    @POST("shengxueApi/identity/resetPassword")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> resetPassword(@Body Map<String, Object> map);

    /**
     * Takes Map<String, String>, unlike the Map<String, Object> bodies elsewhere, so every value
     * must already be text when the caller builds the map.
     */
    @POST("shengxueApi/tool/toolFeedBackList")
    Observable<ZMSx985ResponseBaseBean<MyTestModule>> getMyTest(@Body Map<String, String> map);

    /**
     * No body is sent; the payload is decoded as a JSON array of ToolBean, giving a List that may
     * be empty.
     */
    @POST("shengxueApi/appGlobal/getToolConfigBanner")
    Observable<ZMSx985ResponseBaseBean<List<ToolBean>>> getHomeToolData();

    /**
     * Leading slash: resolved from the host root, not appended to the base URL path.
     */
    @POST("/shengxueApi/agency/provinces")
    Observable<ZMSx985ResponseBaseBean<List<ProvinceBean>>> getProvinceList(@Body Map<String, Object> map);

    @POST("/shengxueApi/agency/detail")
    Observable<ZMSx985ResponseBaseBean<InstitutionModel>> getInstitutionData(@Body Map<String, Object> map);

    /**
     * Declared as HashMap, so callers must pass a HashMap instance; the JSON produced is the same
     * as for a Map parameter.
     */
    @POST("/shengxueApi/agency/pageList")
    Observable<ZMSx985ResponseBaseBean<UniLibraryBean>> getUniLibraryList(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/agency/queryConfByType")
    Observable<ZMSx985ResponseBaseBean<List<UniTypeBean>>> getUniTypeList(@Body Map<String, Object> map);

    /**
     * Relative path like login, while the neighbouring agency endpoints use absolute ones.
     */
    @POST("shengxueApi/professor/professorHomePage")
    Observable<ZMSx985ResponseBaseBean<ExpertsPageModel>> getExpertPage(@Body HashMap<String, Object> map);

    @POST("shengxueApi/professor/deletedQuestions")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> deleteQuestion(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/professor/getAnserDetail")
    Observable<ZMSx985ResponseBaseBean<AnswerDetailBean>> getAnswerDetail(@Body HashMap<String, Object> map);

    /**
     * The payload is a bare Boolean inside the envelope, so subscribers must handle it being null
     * if the server omits it.
     */
    @POST("/shengxueApi/openapp/research")
    Observable<ZMSx985ResponseBaseBean<Boolean>> coursePraise(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/openapp/commodity/mines")
    Observable<ZMSx985ResponseBaseBean<List<MyCourseBean>>> getMyCourse(@Body HashMap<String, Object> map);

    @POST("shengxueApi/information/indexShow")
    Observable<ZMSx985ResponseBaseBean<HomePageBeanNew>> getHomePageDataNew(@Body Map<String, Object> map);

    /**
     * This group lives under /thirdParty rather than /shengxueApi, and the leading slash makes it
     * resolve from the host root.
     */
    @POST("/thirdParty/isBoolen")
    Observable<ZMSx985ResponseBaseBean<BindWechatBean>> isBindWechat(@Body Map<String, Object> map);

    @POST("/thirdParty/userUnbind")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> unbindWechat(@Body Map<String, Object> map);

    @POST("/thirdParty/userBinding")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> bindWechat(@Body Map<String, Object> map);

    @POST("/thirdParty/userBindingQQ")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> bindQQ(@Body Map<String, Object> map);

    @POST("/thirdParty/userUnbindQQ")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> unBindQQ(@Body Map<String, Object> map);

    @POST("/thirdParty/user/getUserInfoById")
    Observable<ZMSx985ResponseBaseBean<UserInfoBean>> getUserProvince(@Body Map<String, Object> map);

    @POST("shengxueApi/professor/replyAnswer")
    Observable<ZMSx985ResponseBaseBean<QuestionReplyBean>> replyAnswer(@Body HashMap<String, Object> map);

    /**
     * The payload is a plain String rather than a bean, so the converter must see a JSON string
     * value in that field.
     */
    @POST("/shengxueApi/answerService/getCommonAnser")
    Observable<ZMSx985ResponseBaseBean<String>> getCommonAsk(@Body HashMap<String, Object> map);

    /**
     * No body; the payload is a list of QuestionsListBean.
     */
    @POST("/shengxueApi/professor/getQuestionTypeList")
    Observable<ZMSx985ResponseBaseBean<List<QuestionsListBean>>> getQuestions();

    @POST("/shengxueApi/professor/quiz")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> submitQuestion(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/openapp/commodity/signUp")
    Observable<ZMSx985ResponseBaseBean<EnrollBean>> enrollCourse(@Body HashMap<String, Object> map);

    /**
     * The payload is typed Void, so only the envelope's other fields carry information to the
     * subscriber.
     */
    @POST("shengxueApi/professor/help")
    Observable<ZMSx985ResponseBaseBean<Void>> recognitionHelp(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/professor/getAssignProfessor")
    Observable<ZMSx985ResponseBaseBean<ExpertChooseBean>> getAssignProfessor(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/answerService/academyQuestion")
    Observable<ZMSx985ResponseBaseBean<MyQuestionSchoolModel>> getMySchoolQuestion(@Body HashMap<String, Object> map);

    @POST("shengxueApi/professor/getQuestionDetail")
    Observable<ZMSx985ResponseBaseBean<InterlocutionDetailModel>> getInterlocutionDetail(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/information/topic/infosInSectionByProvince")
    Observable<ZMSx985ResponseBaseBean<InformationModel>> getInfoInSectionByProvince(@Body Map<String, Object> map);

    @POST("shengxueApi/professor/replyAnswerList")
    Observable<ZMSx985ResponseBaseBean<InterlocutionReplyDetailModel>> getInterlocutionReplyDetail(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/openapp/commodity/getIndexCommodityList")
    Observable<ZMSx985ResponseBaseBean<CourseTotalBean>> getCourseNew(@Body Map<String, Object> map);

    /**
     * The body is a List<String>, serialized by the configured converter as a JSON array instead
     * of an object, even though the parameter is named map.
     */
    @POST("/shengxueApi/openapp/commodity/getBatchCommodityType")
    Observable<ZMSx985ResponseBaseBean<List<ClassTypeBean>>> getCourseType(@Body List<String> map);

    @POST("/shengxueApi/openapp/commodity/index")
    Observable<ZMSx985ResponseBaseBean<ParentsCourseBean>> getParentsCourse(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/information/topic/infoHomePageMoreByProvince")
    Observable<ZMSx985ResponseBaseBean<List<TopTopic>>> getParentsInformationListNew(@Body Map<String, Object> map);

    /**
     * Relative path, unlike most of the openapp commodity endpoints around it.
     */
    @POST("shengxueApi/openapp/getCommodityTopicPageList")
    Observable<ZMSx985ResponseBaseBean<SpecialCourseBean>> getSpecialCourse(@Body HashMap<String, Object> map);

    @POST("shengxueApi/openapp/getCommodityTopicDetail")
    Observable<ZMSx985ResponseBaseBean<SpecialDetialBean>> loadSpecialDetail(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/openapp/info")
    Observable<ZMSx985ResponseBaseBean<CourseDetailBean>> getCourseDetail(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/mine/messageList")
    Observable<ZMSx985ResponseBaseBean<MyNewsFragmentListBean>> getMySchoolMessageList(@Body Map<String, Object> map);

    @POST("/shengxueApi/academyService/detail")
    Observable<ZMSx985ResponseBaseBean<UniversityDetailBean>> getInstitutionDataNew(@Body Map<String, Object> map);

    @POST("/shengxueApi/academyService/getbatch")
    Observable<ZMSx985ResponseBaseBean<List<UniBatchBean>>> getUniLibBatch();

    @POST("/shengxueApi/academyService/pageList")
    Observable<ZMSx985ResponseBaseBean<UniLibraryBean>> getUniLibraryListNew(@Body Map<String, Object> map);

    /**
     * Same path as getExpertsListNew; the two differ only in the bean the reply is decoded into,
     * so both beans must match the same JSON shape.
     */
    @POST("/shengxueApi/agencyUser/pageInfo")
    Observable<ZMSx985ResponseBaseBean<ExpertsListBean>> getExpertsList(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/agencyUser/pageInfo")
    Observable<ZMSx985ResponseBaseBean<ExpertsListNewBean>> getExpertsListNew(@Body HashMap<String, Object> map);

    /**
     * The map is the whole body; any paging or filter keys are chosen by the caller.
     */
    @POST("/shengxueApi/moments/notify/getNotifyList")
    Observable<ZMSx985ResponseBaseBean<MyNewsBean>> getMyNews(@Body HashMap<String, Object> map);

    /**
     * No body; the relative path is resolved under the base URL path.
     */
    @POST("shengxueApi/users/mySimpleInfo")
    Observable<ZMSx985ResponseBaseBean<UserCenterModel>> getSimpleInfo();

    /**
     * Same path as getPersonalEditInfo; one reply shape is read into MyPersonalInfo here and into
     * PersonalEditInfos there.
     */
    @POST("/shengxueApi/users/myPersonalInfo")
    Observable<ZMSx985ResponseBaseBean<MyPersonalInfo>> getMyPersonalInfo();

    @POST("/shengxueApi/users/myPersonalInfo")
    Observable<ZMSx985ResponseBaseBean<PersonalEditInfos>> getPersonalEditInfo();

    /**
     * Sends a PersonalEditInfos object as the body, while modifyPersonalInfoNew posts a free-form
     * map to the same path; the fields sent depend on how each is serialized.
     */
    @POST("/shengxueApi/users/modifyPersonalInfo")
    Observable<ZMSx985ResponseBaseBean<Void>> modifyPersonalInfo(@Body PersonalEditInfos personalEditInfos);

    @POST("/shengxueApi/users/modifyPersonalInfo")
    Observable<ZMSx985ResponseBaseBean<Void>> modifyPersonalInfoNew(@Body HashMap<String, Object> map);

    /**
     * Two unread counters share the UnReadMessageBean payload: this one for the moments
     * notifications, the next for answers.
     */
    @POST("/shengxueApi/moments/notify/getUnReadNum")
    Observable<ZMSx985ResponseBaseBean<UnReadMessageBean>> getUnReadNum();

    @POST("shengxueApi/answer/notify/unReadAnswerNum")
    Observable<ZMSx985ResponseBaseBean<UnReadMessageBean>> getUnReadQuestionsMessage();

    /**
     * No body and a Void payload; subscribers learn success only from the envelope.
     */
    @POST("shengxueApi/answer/notify/reduceUnReadAnswerNum")
    Observable<ZMSx985ResponseBaseBean<Void>> postMessageBeRead();

    @Multipart
    @POST("/tools/oss/upload")
    Observable<ZMSx985ResponseBaseBean<HeadImgModel>> uploadUserHead(@Part MultipartBody.Part file);

    /**
     * Each map entry becomes one form part named by its key, with content and media type taken
     * from its RequestBody; an empty map sends no parts.
     */
    @Multipart
    @POST("/tools/oss/uploadFiles")
    Observable<ZMSx985ResponseBaseBean<UploadPictureModel>> uploadPicture(@PartMap Map<String, RequestBody> requestBodyMap);

    @POST("/shengxueApi/mine/notify/getTabmeRED")
    Observable<ZMSx985ResponseBaseBean<Boolean>> getMyTabRed();

    /**
     * Shares the expert pages with the agencyUser and professor endpoints below; all take
     * caller-built maps.
     */
    @POST("/shengxueApi/expertInfo/pageList")
    Observable<ZMSx985ResponseBaseBean<ExpertsArticleModel>> getExpertsArticleData(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/professor/professorQusAndAnsPage")
    Observable<ZMSx985ResponseBaseBean<ExpertsQAModel>> getExpertsQAData(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/agencyUser/Info")
    Observable<ZMSx985ResponseBaseBean<ExpertsPersonalPageModel>> getExpertsPersonalData(@Body HashMap<String, Object> map);

    /**
     * Payload NewsNumberbean is the same type sendReadStatus returns, so both can feed one counter
     * display.
     */
    @POST("/shengxueApi/moments/notify/getMomentsUnRead")
    Observable<ZMSx985ResponseBaseBean<NewsNumberbean>> getNewsNum(@Body HashMap<String, Object> map);

    /**
     * Same server path as followExpect but with a leading slash and decoded into
     * ExpertsFollowModel instead of ResponseBean.
     */
    @POST("/shengxueApi/agencyUser/followUser")
    Observable<ZMSx985ResponseBaseBean<ExpertsFollowModel>> followExperts(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/appUserInfoService/myVip")
    Observable<ZMSx985ResponseBaseBean<VipBean>> getMyVip(@Body Map<String, Object> map);

    /**
     * The only method whose reply is not wrapped in ZMSx985ResponseBaseBean, so the whole JSON
     * reply is decoded straight into VipPerBean.
     */
    @POST("/shengxueApi/appUserInfoService/getAstrict")
    Observable<VipPerBean> getVipPer(@Body Map<String, Object> map);

    @POST("/shengxueApi/moments/notify/reduceUnReadNum")
    Observable<ZMSx985ResponseBaseBean<NewsNumberbean>> sendReadStatus(@Query("section") int section);

    /**
     * The payload is a list of answer-detail beans rather than a single object.
     */
    @POST("/shengxueApi/answerService/getAnswerDetail")
    Observable<ZMSx985ResponseBaseBean<List<UniQaAnswerDetailBean>>> getUniAnswerDetail(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/answerService/questionAnswer")
    Observable<ZMSx985ResponseBaseBean<UniQABean>> getUniQaList(@Body HashMap<String, Object> map);

    /**
     * No body; the payload is a single GetGlobalConfig bean.
     */
    @POST("/shengxueApi/appGlobal/getGlobalLinks")
    Observable<ZMSx985ResponseBaseBean<GetGlobalConfig>> getGlobalConfig();

    /**
     * The body is a CheckTopicBody object rather than a map, so its serialized fields set the
     * request keys.
     */
    @POST("/shengxueApi/moments/open/checkTopic")
    Observable<ZMSx985ResponseBaseBean<CheckTopicModel>> checkTopic(@Body CheckTopicBody body);

    /**
     * No body; relative path like the other getCommodityTopic endpoints.
     */
    @POST("shengxueApi/openapp/getAllCommodityTopicPageList")
    Observable<ZMSx985ResponseBaseBean<SpecialCourseAllBean>> getAllSpecial();

    /**
     * Follows through academyService, distinct from the agencyUser follow endpoints used for
     * experts.
     */
    @POST("/shengxueApi/academyService/followUser")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> followUser(@Body HashMap<String, Object> map);

    /**
     * The school and professor follow lists come from separate paths with separate beans.
     */
    @POST("/shengxueApi/userFollow/followList")
    Observable<ZMSx985ResponseBaseBean<FollowSchoolBean>> getFollowSchoolList(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/userFollow/person/followProfessorList")
    Observable<ZMSx985ResponseBaseBean<FollowProfessorBean>> getFollowProfessorList(@Body HashMap<String, Object> map);

    /**
     * The academyService endpoints from here on each return one view of an institution, keyed by
     * the map the caller sends.
     */
    @POST("/shengxueApi/academyService/academyMajorInfos")
    Observable<ZMSx985ResponseBaseBean<List<UniProfessionBean>>> getProfessionData(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/academyService/majorExaminees")
    Observable<ZMSx985ResponseBaseBean<List<SchoolMajorExamBean>>> getSchoolMajorExaminees(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/academyService/examinees")
    Observable<ZMSx985ResponseBaseBean<List<SchoolExamineesBean>>> getSchoolExaminees(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/academyService/profile")
    Observable<ZMSx985ResponseBaseBean<UniSimpleIntroBean>> getUniProfile(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/academyService/getInformation")
    Observable<ZMSx985ResponseBaseBean<UniProDetailBean>> getUniProDetail(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/answerService/quiz")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> postUniAsk(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/information/topic/sectionTopicLabels")
    Observable<ZMSx985ResponseBaseBean<List<InformationLabelData>>> queryInformationLabelListNew(@Body Map<String, Object> map);

    /**
     * Relative path, while most agencyUser calls above use the absolute form.
     */
    @POST("shengxueApi/agencyUser/exist")
    Observable<ZMSx985ResponseBaseBean<ExpertExistBean>> getExpert(@Body HashMap<String, Object> map);

    /**
     * Relative form of the agencyUser followUser path; see followExperts for the absolute form.
     */
    @POST("shengxueApi/agencyUser/followUser")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> followExpect(@Body HashMap<String, Object> map);

    /**
     * Decodes the reply into WechatAuthLoginBean rather than LoginBean, although it lives under
     * the same identity path prefix as login.
     */
    @POST("/shengxueApi/identity/accredit")
    Observable<ZMSx985ResponseBaseBean<WechatAuthLoginBean>> wechatAuthLogin(@Body HashMap<String, Object> map);

    /**
     * The relMobileService calls mix relative and absolute paths; they only resolve to the same
     * place while the base URL has no sub-path.
     */
    @POST("shengxueApi/relMobileService/queryRelMobile")
    Observable<ZMSx985ResponseBaseBean<List<MobileBean>>> getRelMobile(@Body Map<String, Object> map);

    @POST("shengxueApi/relMobileService/queryRelChildById")
    Observable<ZMSx985ResponseBaseBean<ChildInfo>> getChildInfo(@Body Map<String, Object> map);

    @POST("/shengxueApi/relMobileService/getGradeList")
    Observable<ZMSx985ResponseBaseBean<List<ChildGradeBean>>> getChildGradeList(@Body HashMap<String, Object> map);

    /**
     * Void payload; the outcome is read from the envelope only.
     */
    @POST("shengxueApi/relMobileService/delRelMobile")
    Observable<ZMSx985ResponseBaseBean<Void>> delRelMobile(@Body Map<String, Object> map);

    @POST("/shengxueApi/relMobileService/editRelMobile")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> modifyChild(@Body HashMap<String, Object> map);

    @POST("/shengxueApi/relMobileService/addRelMobile")
    Observable<ZMSx985ResponseBaseBean<ResponseBean>> addChild(@Body HashMap<String, Object> map);

    /**
     * The areaId string replaces {areaId} in the path and is URL-encoded, so areaId "42" gives
     * /shengxueApi/area/getSchoolsById/42. Retrofit rejects a null value instead of sending the
     * request.
     */
    @POST("/shengxueApi/area/getSchoolsById/{areaId}")
    Observable<ZMSx985ResponseBaseBean<List<SchoolBean>>> getSchoolList(@Path(value = "areaId") String areaId);

    /**
     * The returned list of ProvinceCityBean holds the cascaded area data as the server nests it.
     */
    @POST("/shengxueApi/area/getCascadeArea")
    Observable<ZMSx985ResponseBaseBean<List<ProvinceCityBean>>> getProvinceCityList(@Body HashMap<String, Object> map);

    /**
     * The body is a typed ReplyCommentBody; the reply payload is a SecondLevelReplyListBean.
     */
    @POST("/shengxueApi/moments/topic/detail/replyTopic")
    Observable<ZMSx985ResponseBaseBean<SecondLevelReplyListBean>> replyComment(@Body ReplyCommentBody body);

    /**
     * Like getMyTest, the body map holds only String values.
     */
    @POST("/shengxueApi/tool/getToolFeedBackId")
    Observable<ZMSx985ResponseBaseBean<ToolId>> getToolUniqueId(@Body Map<String, String> body);
}
