package com.cyvozo.parents.am.zmcircle.apiservices;

import com.cyvozo.parents.am.zmcircle.apiservices.body.personal.CollectionListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.personal.FansListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.personal.FollowListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.personal.PersonalPageBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.personal.ShieldTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.personal.TopicListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.CheckTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.CollectTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DeleteAuthModel;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DeleteReplyBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DeleteTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DoTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.FollowUserBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.GetNotifyListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.LikeTheReplyBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.LikeTheTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.PlateListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.PostTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.RecordShareBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ReplyAuthorBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ReplyCommentBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ReplyDetailBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ReportTopicBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.SearchKindBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.TopicDetailsBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ZmFollowListBody;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.ZmNewListBody;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SearchKindModel;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.TopicDetailsBean;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.model.ZmCircleTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;
import com.cyvozo.parents.am.zmcircle.personal.model.CollectionModel;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomepageModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalInfoModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 网络接口
 */
public interface ZmTeacherApiService {

    /**
     * 添加话题
     *
     * @param body 添加话题请求实体
     */
    @POST("/shengxueApi/moments/topic/add")
    Observable<ZmTeacherBaseResponseBean<Void>> postTopic(@Body PostTopicBody body);

    /**
     * 获取板块列表
     *
     * @param body 获取板块列表请求实体
     */
    @POST("/shengxueApi/moments/open/querySections")
    Observable<ZmTeacherBaseResponseBean<SectionModels>> getPlateList(@Body PlateListBody body);

    /**
     * 获取关注话题列表
     *
     * @param body 获取关注话题列表请求实体
     */
    @POST("/shengxueApi/moments/topic/getFollowTopics")
    Observable<ZmTeacherBaseResponseBean<ZmCircleTopicModel>> getZmCircleFollowList(@Body ZmFollowListBody body);

    /**
     * 获取指定板块下的话题
     *
     * @param body 获取指定板块下的话题请求实体
     */
    @POST("/shengxueApi/moments/open/queryTopicsBySection")
    Observable<ZmTeacherBaseResponseBean<ZmCircleTopicModel>> getZmCircleNewList(@Body ZmNewListBody body);

    /**
     * 根据话题类别获取话题列表
     *
     * @param body 根据话题类别获取话题列表请求实体
     */
    @POST("/shengxueApi/moments/open/topic/searchPageByType")
    Observable<ZmTeacherBaseResponseBean<SearchKindModel>> searchKind(@Body SearchKindBody body);

    /**
     * 获取话题详情
     *
     * @param body 获取话题详情请求实体
     */
    @POST("/shengxueApi/moments/open/detail/queryTopicInfo")
    Observable<ZmTeacherBaseResponseBean<TopicDetailsBean>> getTopicDetailsInfo(@Body TopicDetailsBody body);

    /**
     * 回复评论，返回二级评论
     *
     * @param body 回复评论请求实体
     */
    @POST("/shengxueApi/moments/topic/detail/replyTopic")
    Observable<ZmTeacherBaseResponseBean<SecondLevelReplyListBean>> replyComment(@Body ReplyCommentBody body);

    /**
     * 回复话题作者，返回一级评论
     *
     * @param body 回复话题作者请求实体
     */
    @POST("/shengxueApi/moments/topic/detail/replyTopic")
    Observable<ZmTeacherBaseResponseBean<FirstLevelReplyListBean>> replyAuthor(@Body ReplyAuthorBody body);

    /**
     * 分享时记录分享详情
     *
     * @param body 分享时记录分享详情请求实体
     */
    @POST("/shengxueApi/moments/person/recordShareTopic")
    Observable<ZmTeacherBaseResponseBean<Object>> recordShare(@Body RecordShareBody body);

    /**
     * 点赞
     *
     * @param body 点赞请求实体
     */
    @POST("/shengxueApi/moments/topic/likeTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> likeTheTopic(@Body LikeTheTopicBody body);

    /**
     * 判断是否有删除话题的权限
     */
    @POST("/shengxueApi/moments/topic/hasDelTopicAuth")
    Observable<ZmTeacherBaseResponseBean<DeleteAuthModel>> queryDeleteAuth();


    /**
     * 话题屏蔽
     *
     * @param body 话题屏蔽
     */
    @POST("/shengxueApi/moments/topic/hideOneTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> shieldTopic(@Body ShieldTopicBody body);

    /**
     * 评论点赞
     *
     * @param body 评论点赞请求实体
     */
    @POST("/shengxueApi/moments/topic/detail/likeReply")
    Observable<ZmTeacherBaseResponseBean<Void>> likeTheReply(@Body LikeTheReplyBody body);

    /**
     * 话题收藏
     *
     * @param body 话题收藏请求实体
     */
    @POST("/shengxueApi/moments/topic/collectTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> collectTopic(@Body CollectTopicBody body);

    /**
     * 评论删除
     *
     * @param body 评论删除请求实体
     */
    @POST("/shengxueApi/moments/topic/detail/delReply")
    Observable<ZmTeacherBaseResponseBean<Void>> deleteReply(@Body DeleteReplyBody body);

    /**
     * 话题删除
     *
     * @param body 话题删除请求实体
     */
    @POST("/shengxueApi/moments/topic/delTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> deleteTopic(@Body DeleteTopicBody body);

    /**
     * 话题置顶
     *
     * @param body 话题置顶请求实体
     */
    @POST("/shengxueApi/moments/topic/promoteTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> promoteTopic(@Body DoTopicBody body);

    /**
     * 话题推荐
     *
     * @param body 话题推荐请求实体
     */
    @POST("/shengxueApi/moments/topic/recommendTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> recommendTopic(@Body DoTopicBody body);

    /**
     * 用户禁用
     *
     * @param body 请求实体
     */
    @POST("/shengxueApi/users/userForbidden")
    Observable<ZmTeacherBaseResponseBean<Void>> userForbidden(@Body DoTopicBody body);

    /**
     * 话题举报
     *
     * @param body 请求实体
     */
    @POST("/shengxueApi/moments/inform/informTopic")
    Observable<ZmTeacherBaseResponseBean<Void>> reportTopic(@Body ReportTopicBody body);

    /**
     * 获取举报话题信息
     */
    @POST("/shengxueApi/moments/inform/getInformList")
    Observable<ZmTeacherBaseResponseBean<List<ReportModel>>> getReportList();

    /**
     * 获取通知列表
     *
     * @param body 获取通知列表请求实体
     */
    @POST("/shengxueApi/moments/notify/getNotifyList")
    Observable<ZmTeacherBaseResponseBean<NotifyModel>> getNotifyList(@Body GetNotifyListBody body);

    /**
     * 获取个人信息
     */
    @POST("/shengxueApi/moments/person/page")
    Observable<ZmTeacherBaseResponseBean<PersonalModel>> getPersonalInfo();

    /**
     * 获取话题列表信息
     */
    @POST("/shengxueApi/moments/person/getUserTopics")
    Observable<ZmTeacherBaseResponseBean<TopicModel>> getTopicList(@Body TopicListBody body);

    /**
     * 获取收藏列表信息
     */
    @POST("/shengxueApi/moments/person/getUserCollectList")
    Observable<ZmTeacherBaseResponseBean<CollectionModel>> getCollectionList(@Body CollectionListBody body);

    /**
     * 查看粉丝信息
     */
    @POST("/shengxueApi/moments/person/myFans")
    Observable<ZmTeacherBaseResponseBean<AttentionFansListModel>> getFansList(@Body FansListBody body);

    /**
     * 获取关注列表信息
     */
    @POST("/shengxueApi/moments/person/followList")
    Observable<ZmTeacherBaseResponseBean<AttentionFansListModel>> getFollowList(@Body FollowListBody body);

    /**
     * 关注用户
     */
    @POST("/shengxueApi/moments/person/followUser")
    Observable<ZmTeacherBaseResponseBean<Void>> followUser(@Body FollowUserBody body);

    /**
     * 专家密友关注
     */
    @POST("/shengxueApi/agencyUser/followUser")
    Observable<ZmTeacherBaseResponseBean<Void>> followExperts(@Body FollowUserBody body);

    /**
     * 判断是否有专家密友
     */
    @POST("/shengxueApi/agencyUser/exist")
    Observable<ZmTeacherBaseResponseBean<ExpertExist>> checkExpertsExist(@Body Map<String, Object> body);

    /**
     * 获取个人信息
     */
    @POST("/shengxueApi/users/myPersonalInfo")
    Observable<ZmTeacherBaseResponseBean<PersonalEditInfos>> getPersonalEditInfo();

    /**
     * 修改个人信息
     */
    @POST("/shengxueApi/users/modifyPersonalInfo")
    Observable<ZmTeacherBaseResponseBean<Void>> modifyPersonalInfo(@Body PersonalEditInfos requestBeen);

    /**
     * 获取朋友圈用户个人信息
     */
    @POST("/shengxueApi/moments/person/page")
    Observable<ZmTeacherBaseResponseBean<MomentsPersonPageInfo>> getPersonalPageDetailForMoments(@Body PersonalPageBody requestBeen);

    /**
     * 个人动态列表（评论、分享）：同一接口的分页部分
     */
    @POST("/shengxueApi/moments/person/page")
    Observable<ZmTeacherBaseResponseBean<PersonalHomepageModel>> getPersonalDynamicList(@Body PersonalPageBody requestBeen);

    /**
     * 用户个人主页信息：同一接口的 personInfo 部分
     */
    @POST("/shengxueApi/moments/person/page")
    Observable<ZmTeacherBaseResponseBean<PersonalInfoModel>> getPersonalPageInfo(@Body PersonalPageBody requestBeen);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/tools/oss/uploadFiles")
    Observable<ZmTeacherBaseResponseBean<UploadPictureModel>> uploadPicture(@PartMap Map<String, RequestBody> map);

    /**
     * 验证话题是否存在
     */
    @POST("/shengxueApi/moments/open/checkTopic")
    Observable<ZmTeacherBaseResponseBean<CheckTopicModel>> checkTopic(@Body CheckTopicBody body);

    /**
     * 回复评论列表
     */
    @POST("/shengxueApi/moments/open/detail/getReplyDetail")
    Observable<ZmTeacherBaseResponseBean<FirstLevelReplyListBean>> getReplyDetail(@Body ReplyDetailBody body);
}
