/*
 * Wraps each teacher-circle server call in a static method. Each method builds the request body
 * from plain arguments, asks
 * RetrofitManager.getInstance().createTeacherApiService(ZmTeacherApiService.class) for the
 * service, calls the matching endpoint and composes the returned Observable with
 * RxSchedulersHelper.io_main(). The class has no fields, so the methods share no state and can be
 * called in any order, and every method asks for the service again on each call. Most results come
 * back as a ZmTeacherBaseResponseBean typed to the payload model; the three moderation calls
 * return a raw Observable. The caller subscribes and handles success and error.
 */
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
import com.cyvozo.parents.am.zmcircle.util.RxSchedulersHelper;
import com.zenvevio.net.retrofit.RetrofitManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetApiWrapper {

    /**
     * 帖子详情
     */
    public static Observable<ZmTeacherBaseResponseBean<TopicDetailsBean>> getTopicDetailsInfo(
            Integer topicId, Integer startIndex, Integer pageSize
    ) {
        // Paging here uses startIndex, an offset, unlike the pageNo used by the notification and
        // personal-centre lists. The three arguments go to TopicDetailsBody in the order received.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getTopicDetailsInfo(new TopicDetailsBody(topicId, startIndex, pageSize))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 关注用户
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> followUser(int authorId, int action) {
        // authorId becomes the body's toUserId. action is forwarded unchanged with no check on its
        // value, so any int reaches the server.
        FollowUserBody followUserBody = new FollowUserBody();
        followUserBody.setToUserId(authorId);
        followUserBody.setAction(action);
        return RetrofitManager.getInstance().createTeacherApiService(ZmTeacherApiService.class).followUser(followUserBody)
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 关注专家
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> followExperts(int authorId, int action) {
        // Builds exactly the same FollowUserBody as followUser; only the endpoint called on the
        // service differs. A change to the body fields must be made in both methods.
        FollowUserBody followUserBody = new FollowUserBody();
        followUserBody.setToUserId(authorId);
        followUserBody.setAction(action);
        return RetrofitManager.getInstance().createTeacherApiService(ZmTeacherApiService.class).followExperts(followUserBody)
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 收藏话题
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> collectTopic(int topicId, int action) {
        // topicId and action are copied into a fresh CollectTopicBody without validation.
        CollectTopicBody collectTopicBody = new CollectTopicBody();
        collectTopicBody.setTopicId(topicId);
        collectTopicBody.setAction(action);
        return RetrofitManager.getInstance().createTeacherApiService(ZmTeacherApiService.class).collectTopic(collectTopicBody)
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 回复话题
     *
     * @param level        级别
     * @param topicId      话题id
     * @param topicAuthorId topic作者id
     * @param content      回复内容
     */
    public static Observable<ZmTeacherBaseResponseBean<FirstLevelReplyListBean>> replyAuthor(int level,
                                                                                             int topicId,
																			                  int topicAuthorId,
																			                  String content) {
        // Sends a first-level reply to the topic itself: the four arguments go to
        // ReplyAuthorBody's constructor in signature order. The payload is a
        // FirstLevelReplyListBean, whereas replyComment yields a SecondLevelReplyListBean.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .replyAuthor(new ReplyAuthorBody(level, topicId, topicAuthorId, content))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 回复评论
     */
    public static Observable<ZmTeacherBaseResponseBean<SecondLevelReplyListBean>> replyComment(int level,
                                                                                               int topicId,
                                                                                               int topicAuthorId,
                                                                                               String content,
                                                                                               int parentReplyId,
                                                                                               int toReplyId,
                                                                                               int toUserId,
                                                                                               String toUserName) {
        // A reply to a comment carries the topic context (level, topicId, topicAuthorId, content)
        // plus the target (parentReplyId, toReplyId, toUserId, toUserName). Each setter copies one
        // argument, so swapping two of the five int arguments at the call site still compiles but
        // sends wrong ids.
        ReplyCommentBody replyCommentBody = new ReplyCommentBody();
        replyCommentBody.setLevel(level);
        replyCommentBody.setTopicId(topicId);
        replyCommentBody.setTopicAuthorId(topicAuthorId);
        replyCommentBody.setContent(content);
        replyCommentBody.setParentReplyId(parentReplyId);
        replyCommentBody.setToReplyId(toReplyId);
        replyCommentBody.setToUserId(toUserId);
        replyCommentBody.setToUserName(toUserName);
        return RetrofitManager.getInstance().
                createTeacherApiService(ZmTeacherApiService.class).
                replyComment(replyCommentBody).compose(RxSchedulersHelper.io_main());
    }

    /**
     * 点赞话题
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> likeTheTopic(int topicId, int action) {
        // Keyed by topic only, unlike likeTheReply; action is forwarded as given.
        LikeTheTopicBody likeTheTopicBody = new LikeTheTopicBody();
        likeTheTopicBody.setTopicId(topicId);
        likeTheTopicBody.setAction(action);
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .likeTheTopic(likeTheTopicBody).
                        compose(RxSchedulersHelper.io_main());
    }

    /**
     * 点赞回复
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> likeTheReply(int replyId, int replyUserId, int action) {
        // Liking a reply also sends replyUserId, the reply's author, next to the reply id and
        // action.
        LikeTheReplyBody likeTheReplyBody = new LikeTheReplyBody();
        likeTheReplyBody.setReplyId(replyId);
        likeTheReplyBody.setReplyUserId(replyUserId);
        likeTheReplyBody.setAction(action);
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .likeTheReply(likeTheReplyBody).
                        compose(RxSchedulersHelper.io_main());
    }

    /**
     * 获取消息
     */
    public static Observable<ZmTeacherBaseResponseBean<NotifyModel>> getNotifyList(int pageNo, int pageSize, int section) {
        // Notification paging uses pageNo and pageSize. A section value is forwarded unchanged
        // alongside them.
        GetNotifyListBody getNotifyListBody = new GetNotifyListBody();
        getNotifyListBody.setPageNo(pageNo);
        getNotifyListBody.setPageSize(pageSize);
        getNotifyListBody.setSection(section);
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getNotifyList(getNotifyListBody).
                        compose(RxSchedulersHelper.io_main());
    }

    //----------------------------个人中心

    /**
     * 个人中心信息
     */
    public static Observable<ZmTeacherBaseResponseBean<PersonalModel>> getPersonalInfo() {
        // No request body is built; the service method is called without arguments.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getPersonalInfo()
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 个人中心，关注分组
     */
    public static Observable<ZmTeacherBaseResponseBean<AttentionFansListModel>> getFollowList(Integer pageNo, Integer pageSize, Integer userId) {
        // FollowListBody takes pageNo, pageSize and userId in that order, the same shape
        // getFansList sends with FansListBody. Both return AttentionFansListModel, so following
        // and fans share one payload type.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getFollowList(new FollowListBody(pageNo, pageSize, userId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 个人中心，收藏列表分组
     */
    public static Observable<ZmTeacherBaseResponseBean<CollectionModel>> getCollectionList(Integer pageNo, Integer pageSize) {
        // Unlike the follow and fans lists, no userId is sent, only the page number and page size.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getCollectionList(new CollectionListBody(pageNo, pageSize))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 个人中心话题分组
     */
    public static Observable<ZmTeacherBaseResponseBean<TopicModel>> getTopicList(Integer pageNo, Integer pageSize) {
        // Same two-field paging shape as getCollectionList, sent in a TopicListBody instead.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getTopicList(new TopicListBody(pageNo, pageSize))
                .compose(RxSchedulersHelper.io_main());
    }

    //--------------------------圈子页面

    /**
     * 获取版块列表
     */
    public static Observable<ZmTeacherBaseResponseBean<SectionModels>> getPlateList() {
        // The body is always built with the fixed argument 0, so callers cannot pass another value
        // through this method.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getPlateList(new PlateListBody(0))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 获取新列表
     */
    public static Observable<ZmTeacherBaseResponseBean<ZmCircleTopicModel>> getZmCircleNewList(Integer plateType,
                                                                                               Integer plateId,
                                                                                               Integer startIndex,
                                                                                               Integer pageSize) {
        // plateType, plateId, startIndex and pageSize are forwarded to ZmNewListBody in that
        // order. The payload type matches getZmCircleFollowList, so both feeds share
        // ZmCircleTopicModel.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getZmCircleNewList(new ZmNewListBody(plateType, plateId, startIndex, pageSize))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 获取关注列表
     */
    public static Observable<ZmTeacherBaseResponseBean<ZmCircleTopicModel>> getZmCircleFollowList(Integer startIndex, Integer pageSize) {
        // Variant for the followed feed: only the offset and page size are sent, with no board
        // fields.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getZmCircleFollowList(new ZmFollowListBody(startIndex, pageSize))
                .compose(RxSchedulersHelper.io_main());
    }

    //-----------------------举报与发布话题

    /**
     * 举报类型
     */
    public static Observable<ZmTeacherBaseResponseBean<List<ReportModel>>> getReportList() {
        // No body is sent. The payload is a List<ReportModel> inside the response wrapper.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getReportList()
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 举报
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> reportTopic(Integer reportType, Integer topicId, Integer topicAuthorId) {
        // The three Integers go to ReportTopicBody in signature order: reportType, topicId,
        // topicAuthorId.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .reportTopic(new ReportTopicBody(reportType, topicId, topicAuthorId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 上传图片
     */
    public static Observable<ZmTeacherBaseResponseBean<UploadPictureModel>> uploadPicture(ArrayList<String> selectedPhotos) {

        // LinkedHashMap keeps the parts in the order of selectedPhotos. Because each key embeds
        // the path, selecting the same path twice leaves one entry: the later put replaces the
        // earlier one.
        Map<String, RequestBody> params = new LinkedHashMap<>();

        // An empty list skips the loop, and an empty part map is still sent. A null list throws
        // NullPointerException on size().
        if (selectedPhotos.size() != 0) {
            // 每个文件作为一个单独的表单项，文件名写在key中
            for (String path : selectedPhotos) {

                // The File only wraps the path and is not opened here. OkHttp reads the file when
                // the request body is written, so a missing file fails at that point rather than
                // in this method.
                File file = new File(path);

                // Each part is labelled multipart/form-data as its content type, whatever the
                // image format.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                // The key closes the part name and appends a filename attribute. When Retrofit
                // sends this map as a part map, the header becomes form-data; name="files";
                // filename="<path>". For example, path /sdcard/a.jpg yields name files and
                // filename /sdcard/a.jpg, so every file shares the field name files and its full
                // path travels as the file name.
                params.put("files\"; filename=\"" + path, requestFile);
            }
        }

        // The whole map goes to the service in one call, so all selected pictures are sent in a
        // single request with one UploadPictureModel response.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .uploadPicture(params)
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 上传帖子
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> postTopic(String title, Integer plateId, String content, List<String> picUrlList) {
        // title, plateId, content and picUrlList go to PostTopicBody in that order; the list
        // reference is passed as given.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .postTopic(new PostTopicBody(title, plateId, content, picUrlList))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 删除帖子
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> deleteTopic(Integer topicId) {
        // Only the topic id is sent, wrapped in DeleteTopicBody.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .deleteTopic(new DeleteTopicBody(topicId))
                .compose(RxSchedulersHelper.io_main());
    }

    //------------------------管理员权限

    /**
     * 加精
     */
    public static Observable promoteTopic(int topicId, int action) {
        // DoTopicBody carries topicId, action and a user id; promotion fills the first two and
        // leaves the user id null. The raw Observable return type gives callers no payload type,
        // so they must cast what they receive.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .promoteTopic(new DoTopicBody(topicId, action, null))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 推荐
     */
    public static Observable recommendTopic(int topicId, int action) {
        // Sends the same body as promoteTopic, with a null user id; only the endpoint differs.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .recommendTopic(new DoTopicBody(topicId, action, null))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 禁言
     */
    public static Observable userForbidden(int action, int userId) {
        // The reverse of the topic actions: topicId is null and userId fills the third slot. The
        // parameter order here is action then userId, while the topic methods take the id first.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .userForbidden(new DoTopicBody(null, action, userId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 回复详情
     */
    public static Observable<ZmTeacherBaseResponseBean<FirstLevelReplyListBean>> getReplyDetail(Integer replyId) {
        // Fetches one reply by id. The payload uses the first-level reply model, the same type
        // replyAuthor returns.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getReplyDetail(new ReplyDetailBody(replyId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 检查帖子
     */
    public static Observable<ZmTeacherBaseResponseBean<CheckTopicModel>> checkTopic(Integer topicId) {
        // Only the topic id is sent; the result arrives as a CheckTopicModel.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .checkTopic(new CheckTopicBody(topicId))
                .compose(RxSchedulersHelper.io_main());
    }

    //------------------获取分组

    /**
     * 个人中心，获取粉丝列表
     */
    public static Observable<ZmTeacherBaseResponseBean<AttentionFansListModel>> getFansList(Integer pageNo, Integer pageSize, Integer userId) {
        // Same argument order and payload type as getFollowList; only the body class and endpoint
        // differ.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getFansList(new FansListBody(pageNo, pageSize, userId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 获取个人首页
     */
    public static Observable<ZmTeacherBaseResponseBean<MomentsPersonPageInfo>> getPersonalPageDetailForMoments(Integer dynamicType, Integer pageNo,
                                                                                                               Integer pageSize, Integer userId) {
        // The method takes dynamicType first, but PersonalPageBody's constructor receives it last:
        // (pageNo, pageSize, userId, dynamicType). Keep this reordering when editing, because all
        // four are Integers and a wrong order still compiles.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getPersonalPageDetailForMoments(new PersonalPageBody(pageNo, pageSize, userId, dynamicType))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 个人动态列表（dynamicType 2 评论，4 分享）
     */
    public static Observable<ZmTeacherBaseResponseBean<PersonalHomepageModel>> getPersonalDynamicList(Integer dynamicType, Integer pageNo,
                                                                                                     Integer pageSize, Integer userId) {
        // Builds the same PersonalPageBody with the same reordering as
        // getPersonalPageDetailForMoments. Only the endpoint and the PersonalHomepageModel payload
        // differ.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getPersonalDynamicList(new PersonalPageBody(pageNo, pageSize, userId, dynamicType))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 用户个人主页信息
     */
    public static Observable<ZmTeacherBaseResponseBean<PersonalInfoModel>> getPersonalPageInfo(Integer dynamicType, Integer pageNo,
                                                                                             Integer pageSize, Integer userId) {
        // The third user of the reordered PersonalPageBody; here the payload is a
        // PersonalInfoModel.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getPersonalPageInfo(new PersonalPageBody(pageNo, pageSize, userId, dynamicType))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 删除回复
     *
     * @param level   级别
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> deleteReply(int replyId, int level) {
        // replyId and level go to DeleteReplyBody in that order. level is sent with the id rather
        // than looked up, so the caller must supply the reply's own level.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .deleteReply(new DeleteReplyBody(replyId, level)).
                        compose(RxSchedulersHelper.io_main());
    }

    /**
     * 记录分享
     */
    public static Observable<ZmTeacherBaseResponseBean<Object>> recordShare(int sharedUserId, int topicId) {
        // Argument order matches RecordShareBody, sharedUserId then topicId. The payload is typed
        // only as Object.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .recordShare(new RecordShareBody(sharedUserId, topicId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 搜索
     */
    public static Observable<ZmTeacherBaseResponseBean<SearchKindModel>> searchKind(String keyword,int searchKind,int startIndex,int pageSize) {
        // keyword, searchKind, startIndex and pageSize are forwarded unchanged. An empty or null
        // keyword is not rejected here.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .searchKind(new SearchKindBody(keyword,searchKind,startIndex,pageSize))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 屏蔽话题
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> shieldTopic(int topicId) {
        // Only the topic id is sent, wrapped in ShieldTopicBody.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .shieldTopic(new ShieldTopicBody(topicId))
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 查询删除权限
     */
    public static Observable<ZmTeacherBaseResponseBean<DeleteAuthModel>> queryDeleteAuth() {
        // No body is sent; the result is a DeleteAuthModel.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .queryDeleteAuth()
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 获取个人编辑信息
     */
    public static Observable<ZmTeacherBaseResponseBean<PersonalEditInfos>> getPersonalEditInfo() {
        // No body is sent; the editable profile comes back as PersonalEditInfos.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .getPersonalEditInfo()
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 修改个人相关信息
     */
    public static Observable<ZmTeacherBaseResponseBean<Void>> modifyPersonalInfo(PersonalEditInfos personalEditInfos) {
        // The PersonalEditInfos type read by getPersonalEditInfo is sent back unchanged as the
        // request body. A caller can therefore edit the fetched object and pass it here.
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .modifyPersonalInfo(personalEditInfos)
                .compose(RxSchedulersHelper.io_main());
    }

    /**
     * 检查专家是否存在
     */
    public static Observable<ZmTeacherBaseResponseBean<ExpertExist>> checkExpertsExist(int id) {
        // A HashMap with one entry is sent instead of a body class. The int id is autoboxed to
        // Integer under the key "id".
        Map<String,Object>maps = new HashMap<>();
        maps.put("id",id);
        return RetrofitManager.getInstance()
                .createTeacherApiService(ZmTeacherApiService.class)
                .checkExpertsExist(maps)
                .compose(RxSchedulersHelper.io_main());
    }
}
