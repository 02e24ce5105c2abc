/*
 * Shows one expert answer: its text, time, author, avatar, "helpful" count and follow state. It
 * lets the user like the answer, follow the author, open the author's page or share the answer.
 * initView reads the answer id and title from the intent and asks the presenter for the detail.
 * answerDetailSuccess then fills the views and seeds the local like and follow state, and the
 * presenter's success callbacks flip that state. Like changes are posted as RefreshEvents, which
 * this activity also receives, so helpCount is kept by onRefreshCourseEvent. Sharing goes from the
 * toolbar button through ShareBottomDialog, realShare and checkInstall to beginShare.
 */
package com.sx985.am.homeexperts.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.sx985.am.R
import com.sx985.am.application.Sx985MainApplication
import com.sx985.am.commonview.CircleImageView
import com.sx985.am.commonview.dialog.ShareBottomDialog
import com.sx985.am.framework.IShareActivity
import com.sx985.am.homeexperts.model.AnswerDetailBean
import com.sx985.am.homeexperts.model.ExpertExistBean
import com.sx985.am.homeexperts.presenter.QuestionAnswerDetailPresenter
import com.sx985.am.homeexperts.view.QuestionAnswerDetailContract
import com.sx985.am.umengshare.bean.ShareBean
import com.sx985.am.umengshare.view.DispalyShareStatus
import com.sx985.am.usercenter.bindmobile.event.RefreshAction
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent
import com.sx985.aspectaop.checklogin.CheckLogin
import com.sx985.aspectaop.checklogin.CheckLoginAspect
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zenvevio.lib.common.application.BaseApplication
import com.zenvevio.lib.common.base.BaseMvpActivity
import com.zenvevio.lib.common.base.Ibase.ActivityFlag
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil
import com.zenvevio.lib.common.baseUtils.ScreenUtils
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent
import com.zenvevio.lib.common.baseUtils.StringUtils
import com.zenvevio.lib.common.baseUtils.TimeUtils
import com.zenvevio.lib.common.customview.ToastDialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionAnswerDetailActivity : BaseMvpActivity<QuestionAnswerDetailContract.View, QuestionAnswerDetailPresenter>(), QuestionAnswerDetailContract.View {

    override fun createPresenter() = QuestionAnswerDetailPresenter()
    /**
     * The tag is built from answerId each time it is read, so any read before initView has set the
     * id gives "expert_answer_0".
     */
    override fun getBurialTag() = "expert_answer_$answerId"
    override fun getLayoutId() = R.layout.activity_answer_detail
    /**
     * Stays null until the first answerDetailSuccess, so the share button does nothing until the
     * detail has loaded.
     */
    private var mShareBean: ShareBean? = null
    /**
     * 分享dialog
     */
    private var mShareBottomDialog: IShareActivity? = null
    private var answerId: Int = 0
    private var mTitle: String? = null
    /**
     * True when the author is not yet followed, meaning the next attentionSuccess is taken as a
     * follow; false means it is taken as an unfollow.
     */
    private var isAttention: Boolean = false
    /**
     * True when the answer is not yet liked, meaning the next helpActionSuccess is taken as a
     * like; it always holds the opposite of isLiked.
     */
    private var isHelp: Boolean = false
    private var helpCount: Int = 0
    /**
     * 0 means not following the author, any other value means following; the tv_attention click
     * sends action 1 (follow) when this is 0 and action 0 otherwise.
     */
    private var followStatus: Int = 0
    private lateinit var animation: Animation
    /**
     * 0 means not liked; the iv_help click sends action 1 when this is 0 and action 0 otherwise.
     */
    private var isLiked: Int = 0
    //被关注人Id
    private var toUserId: Int = 0
    private var bInviteShare: Boolean = false


    override fun initView() {
        // Registration must match the unregister in onDestroy; it also lets this activity receive
        // the HELP events it posts itself.
        EventBus.getDefault().register(this)
        val rlTitle = findViewById<LinearLayout>(R.id.ll_fake_title)
        setFakeTitle(rlTitle)
        mShareBottomDialog = ShareBottomDialog(this)
        // The launching intent must carry extras, or the !! throws; a missing "id" falls back to
        // 0.
        answerId = intent.extras!!.getInt("id", 0)
        mTitle = intent.extras!!.getString("title")
        // The loading indicator is shown just after the request is sent; answerDetailSuccess hides
        // it.
        requestDetail(answerId)
        Sx985MainApplication.loadingDefault(this)
        // A "title" extra is required because of the !!. Titles longer than 12 characters are cut,
        // so a 15-character title shows its first 12 characters plus "...".
        if (mTitle!!.length > 12) {
            findViewById<TextView>(R.id.toolbar_mid).text = mTitle?.substring(0, 12) + "..."
        } else {
            findViewById<TextView>(R.id.toolbar_mid).text = mTitle
        }
        findViewById<TextView>(R.id.toolbar_left).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0)
        findViewById<TextView>(R.id.toolbar_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_right).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.register_icon_reprint, 0, 0, 0)
        findViewById<TextView>(R.id.toolbar_right).setOnClickListener {
            if (mShareBean != null) {
                // A fresh ShareBean is passed in, and beginShareDialog stores it back into
                // mShareBean before the chosen platform reads it.
                val shareBean = ShareBean(mShareBean!!.linkUrl, mShareBean!!.imgUrl, mShareBean!!.title,
                        mShareBean!!.desc, mShareBean!!.shareType)
                beginShareDialog(shareBean)
            }
        }
        animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation)
        findViewById<TextView>(R.id.tv_attention).setOnClickListener {
            if (followStatus == 0) {
                requestAttention(1, toUserId)
            } else {
                requestAttention(0, toUserId)
            }
        }
        findViewById<ImageView>(R.id.iv_help).setOnClickListener {
            if (isLiked == 0) {
                requestHelp(1, answerId)
            } else {
                requestHelp(0, answerId)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_top).setOnClickListener {
            // The result arrives in checkExpertSuccess, which decides whether to open the author's
            // page.
            presenter.checkExpert(toUserId)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this screen fetches the detail again, so like and follow changes made
        // elsewhere replace the local state.
        requestDetail(answerId)
    }

    // 先经 CheckLoginAspect 校验登录，再执行 requestAttention_aroundBody0
    @CheckLogin
    private fun requestAttention(action: Int, toAttentionId: Int) {
        // Builds a join point that carries this activity and the boxed action and id, so the login
        // aspect can inspect the call.
        val point = Factory.makeJP(requestAttentionJoinPoint, this, this, Conversions.intObject(action), Conversions.intObject(toAttentionId))
        try {
            CheckLoginAspect.aspectOf().before(point)
            val state = arrayOf<Any?>(this, Conversions.intObject(action), Conversions.intObject(toAttentionId), point)
            // The state array order must match AjcClosure1.run, which reads the activity from
            // index 0 and the ints from indexes 1 and 2. The aspect's loginAround decides whether
            // the closure, and so the presenter call, runs at all.
            CheckLoginAspect.aspectOf().loginAround(AjcClosure1(state).linkClosureAndJoinPoint(69648))
        } catch (e: Throwable) {
            // The aspect's afterThrowing advice sees any failure, and the throwable is then
            // rethrown so the caller still gets it.
            CheckLoginAspect.aspectOf().afterThrowing(e)
            throw e
        }
    }

    /**
     * The actual follow request, reached only through AjcClosure1 once loginAround lets the call
     * proceed.
     */
    private fun requestAttention_aroundBody0(action: Int, toAttentionId: Int) {
        presenter.attention(action, toAttentionId)
    }

    /** Runs requestAttention_aroundBody0 with {activity, boxed action, boxed id, joinPoint}. */
    private class AjcClosure1(state: Array<Any?>) : AroundClosure(state) {
        /**
         * Ignores args and unboxes the saved state, so the action and id are those captured in
         * requestAttention.
         */
        override fun run(args: Array<Any?>?): Any? {
            (state[0] as QuestionAnswerDetailActivity).requestAttention_aroundBody0(Conversions.intValue(state[1]), Conversions.intValue(state[2]))
            return null
        }
    }

    companion object {
        /**
         * Describes requestAttention as a method execution with two int parameters named action
         * and toAttentionId, returning void. It is built once and shared by every join point made
         * in requestAttention.
         */
        private val requestAttentionJoinPoint: JoinPoint.StaticPart = Factory("QuestionAnswerDetailActivity.kt", QuestionAnswerDetailActivity::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("2", "requestAttention",
                    "com.sx985.am.homeexperts.activity.QuestionAnswerDetailActivity", "int:int", "action:toAttentionId", "", "void"), 133)
        }
    }

    private fun requestHelp(action: Int, id: Int) {
        presenter.helpAction(action, id)
    }

    private fun requestDetail(id: Int?) {
        // The nullable parameter is force-unwrapped, so passing null throws before the presenter
        // is called.
        presenter.getAnswerDetailData(id!!)
    }

    override fun showLoading() {
        Sx985MainApplication.loadingDefault(this)
    }

    override fun hideLoading() {
        Sx985MainApplication.hideLoading()
    }

    override fun onError() {

    }

    override fun answerDetailSuccess(answerDetailBean: AnswerDetailBean) {
        Sx985MainApplication.hideLoading()
        findViewById<TextView>(R.id.tv_content).text = answerDetailBean.text
        // createtime, userId and avatar are force-unwrapped below, so the detail must supply all
        // three or this callback throws.
        findViewById<TextView>(R.id.tv_answer_time).text = TimeUtils.getTime(answerDetailBean.createtime!!.toLong())
        findViewById<TextView>(R.id.tv_experts_name).text = answerDetailBean.name + " " + answerDetailBean.title
        toUserId = answerDetailBean.userId!!
        // The share button shares this answer's page, with the answer as its description.
        mShareBean = ShareBean("https://wap.example/wx-yxk/#/answerDetails?answerId=$answerId", "", mTitle,
                answerDetailBean.text, "parent_share_lesson_no_credit")
        // These three fields seed the click handlers and the later success callbacks.
        helpCount = answerDetailBean.helpCount
        isLiked = answerDetailBean.isLiked
        followStatus = answerDetailBean.followStatus
        if (isLiked == 0) {//0:未点赞
            findViewById<ImageView>(R.id.iv_help).setImageResource(R.mipmap.praise_top_normal)
            // When not liked, a count of 0 shows the "有帮助" label instead of a number; when liked,
            // the number is shown even if it is 0.
            if (helpCount > 0) {
                findViewById<TextView>(R.id.tv_help_count).text = "$helpCount"
            } else {
                findViewById<TextView>(R.id.tv_help_count).text = "有帮助"
            }
            isHelp = true
        } else {//1：点赞
            findViewById<ImageView>(R.id.iv_help).setImageResource(R.mipmap.praise_top_selected)
            findViewById<TextView>(R.id.tv_help_count).text = "$helpCount"
            isHelp = false
        }
        Glide.with(this)
                .load(answerDetailBean.avatar!!)
                .error(R.mipmap.default_head_image)
                .into(findViewById<CircleImageView>(R.id.img_experts_logo))
        // The button is selected while not following, and isAttention is set to true so the next
        // attention success counts as a follow.
        if (answerDetailBean.followStatus == 0) {
            findViewById<TextView>(R.id.tv_attention).isSelected = true
            findViewById<TextView>(R.id.tv_attention).text = "+关注"
            isAttention = true
        } else {
            findViewById<TextView>(R.id.tv_attention).isSelected = false
            findViewById<TextView>(R.id.tv_attention).text = "已关注"
            isAttention = false
        }

    }

    override fun checkExpertSuccess(bean: ExpertExistBean) {
        if (bean.exist == 1) {
            // Only exist == 1 opens the personal page, passing the author's id as "expertsId"; any
            // other value shows a toast.
            go2Next(ExpertsPersonalPageActivity::class.java, ActivityFlag.CAN_BACK.apply {
                setBundle(Bundle().apply {
                    putInt("expertsId", toUserId)
                })
            })
        } else {
            ToastDialog.showToast(this, resources.getString(R.string.not_exist_this_expert))
        }
    }

    override fun attentionSuccess() {
        // The presenter gives no result value, so which request succeeded is inferred from
        // isAttention. The flag and followStatus are then flipped for the next tap.
        if (isAttention) {
            ToastDialog.show(this, "关注成功")
            findViewById<TextView>(R.id.tv_attention).isSelected = false
            findViewById<TextView>(R.id.tv_attention).text = "已关注"
            isAttention = false
            followStatus = 1
            // Other screens learn of the follow change through this event; this activity's own
            // subscriber ignores ATTENTION events.
            EventBus.getDefault().post(RefreshEvent(toUserId, RefreshAction.ATTENTION, "true"))
            StatisticalBurialAgent.onEvent(this, "expert_answer_follow")
        } else {
            ToastDialog.show(this, "取消关注")
            findViewById<TextView>(R.id.tv_attention).isSelected = true
            findViewById<TextView>(R.id.tv_attention).text = "+关注"
            isAttention = true
            followStatus = 0
            EventBus.getDefault().post(RefreshEvent(toUserId, RefreshAction.ATTENTION, "false"))
        }
    }

    override fun helpActionSuccess() {
        // The count text set here is the pre-change value. The HELP event posted below reaches
        // onRefreshCourseEvent, which adjusts helpCount and rewrites the text. For example, 5
        // unliked becomes 6 after a like, and 1 liked becomes "有帮助" after an unlike.
        if (isHelp) {
            findViewById<TextView>(R.id.tv_help_count).text = "$helpCount"
            isHelp = false
            isLiked = 1
            findViewById<ImageView>(R.id.iv_help).setImageResource(R.mipmap.praise_top_selected)
            findViewById<TextView>(R.id.tv_animation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_animation).text = "+1"
            EventBus.getDefault().post(RefreshEvent(answerId, RefreshAction.HELP, "true"))
            StatisticalBurialAgent.onEvent(this, "expert_answer_dianzan")
        } else {
            if (helpCount > 0) {
                findViewById<TextView>(R.id.tv_help_count).text = "$helpCount"
            } else {
                findViewById<TextView>(R.id.tv_help_count).text = "有帮助"
            }
            isHelp = true
            isLiked = 0
            findViewById<ImageView>(R.id.iv_help).setImageResource(R.mipmap.praise_top_normal)
            findViewById<TextView>(R.id.tv_animation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_animation).text = "-1"
            EventBus.getDefault().post(RefreshEvent(answerId, RefreshAction.HELP, "false"))
        }
        // The "+1" or "-1" label is shown, animated, then hidden again by the listener's
        // onAnimationEnd.
        findViewById<TextView>(R.id.tv_animation).startAnimation(animation)
        // The one shared animation gets a new listener on each success, and the new listener
        // replaces the old one.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                findViewById<TextView>(R.id.tv_animation).visibility = View.GONE
            }

        })
    }

    /**
     * Runs on the main thread, so the view updates here are safe whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCourseEvent(refreshEvent: RefreshEvent) {
        // Only HELP events for this answer change the count; actionValue is the string "true" or
        // "false", not a Boolean.
        if (refreshEvent.actionType == RefreshAction.HELP && refreshEvent.id == answerId) {
            if (refreshEvent.actionValue == "true") {
                helpCount++
                findViewById<TextView>(R.id.tv_help_count).text = "$helpCount"
            } else {
                // At exactly 0 the count falls back to the "有帮助" label, matching how
                // answerDetailSuccess shows an unliked answer with no helps.
                helpCount--
                if (helpCount == 0) {
                    findViewById<TextView>(R.id.tv_help_count).text = "有帮助"
                } else {
                    findViewById<TextView>(R.id.tv_help_count).text = "$helpCount"
                }
            }
        }
    }

    /**
     * 将占位标题栏高度设为状态栏高度，低版本隐藏
     */
    private fun setFakeTitle(view: LinearLayout) {
        val height = ScreenUtils.getStatusBarHeight(BaseApplication.getContext())
        // From API 19 the placeholder bar is sized to the status bar height; on older versions it
        // is hidden. The cast needs the view's parent to be a LinearLayout.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.height = height
            view.layoutParams = lp
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Lets the share SDK free what it holds for this activity, alongside the EventBus
        // unregister that pairs with initView.
        UMShareAPI.get(this).release()
    }

    /*************************************** 友盟分享操作 ****************************************/
    private var web: UMWeb? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results from the platform apps, so the share SDK can deliver its callbacks to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private val umShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        //回调方法 成功
        override fun onResult(platform: SHARE_MEDIA) {
            // Share callbacks may arrive off the main thread, so every status toast is posted to
            // the UI thread.
            runOnUiThread { DispalyShareStatus.showShareSuccess(this@QuestionAnswerDetailActivity, platform) }
        }
        //回调方法 失败
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            runOnUiThread {
                DispalyShareStatus.showShareFailed(this@QuestionAnswerDetailActivity, platform)
            }
        }
        //回调方法 取消
        override fun onCancel(platform: SHARE_MEDIA) {
            runOnUiThread {
                DispalyShareStatus.showShareCancel(this@QuestionAnswerDetailActivity, platform)
            }
        }
    }

    /**
     * 具体实现
     *
     * @param type 分享渠道  0：微信；1：朋友圈；2：QQ；3：微博
     */
    private fun realShare(type: Int) {
        // Each known channel checks that its app is installed before sharing, and shows a
        // channel-specific toast if it is not. A type outside 0 to 3 does nothing. mShareBean must
        // be non-null here; beginShareDialog sets it before the dialog can call this.
        when (type) {
            0//微信
            -> if (checkInstall(0)) {
                beginShare(SHARE_MEDIA.WEIXIN, mShareBean!!.linkUrl, mShareBean!!.imgUrl, mShareBean!!.title,
                        mShareBean!!.desc)
            } else {
                ToastDialog.showToast(applicationContext, resources.getString(R.string.um_not_install_wechat))
            }
            1//微信朋友圈
            -> if (checkInstall(1)) {
                beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareBean!!.linkUrl, mShareBean!!.imgUrl, mShareBean!!.title,
                        mShareBean!!.desc)
            } else {
                ToastDialog.showToast(applicationContext, resources.getString(R.string.um_not_install_wechat))
            }
            2//qq 分享
            -> if (checkInstall(2)) {
                beginShare(SHARE_MEDIA.QQ, mShareBean!!.linkUrl, mShareBean!!.imgUrl, mShareBean!!.title,
                        mShareBean!!.desc)
            } else {
                ToastDialog.showToast(applicationContext, resources.getString(R.string.um_not_install_qq))
            }

            3//微博
            -> if (checkInstall(3)) {
                beginShare(SHARE_MEDIA.SINA, mShareBean!!.linkUrl, mShareBean!!.imgUrl, mShareBean!!.title,
                        mShareBean!!.desc)
            } else {
                ToastDialog.showToast(applicationContext, resources.getString(R.string.um_not_install_weibo))
            }
            else -> {

            }
        }

    }

    /**
     * 检查 是否安装了对应的app
     *
     * @param shareIndex 当前的分享位置
     * @return true 安装了对应的app
     */
    fun checkInstall(shareIndex: Int): Boolean {
        var isInstalledclient = false

        val mShareAPI = UMShareAPI.get(this)
        // Indexes use the same channel numbering as realShare; any other index returns false.
        when (shareIndex) {
            0 -> isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)
            1 -> isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)
            2 -> isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.QQ)
            3 -> isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.SINA)
            else -> {
            }
        }
        return isInstalledclient
    }

    /**
     * 分享内容到第三方平台
     *
     * @param platform    平台
     * @param jumpUrl     跳转的地址
     * @param imageurl    分享的图片
     * @param title       分享的标题
     * @param contenttext 分享的描述
     */
    private fun beginShare(platform: SHARE_MEDIA, jumpUrl: String,
                           imageurl: String, title: String, contenttext: String) {
        var image: UMImage
        // Uses the network image when ImagePrexUtil.ImageUrl returns a non-empty URL for imageurl;
        // otherwise the bundled img_share image.
        image = if (!TextUtils.isEmpty(ImagePrexUtil.ImageUrl(imageurl))) {
            val imgurl = ImagePrexUtil.ImageUrl(imageurl)
            UMImage(this, imgurl)//网络图片
        } else {
            UMImage(this, R.mipmap.img_share)//本地图片
        }
        val shareAction = ShareAction(this)
        shareAction.withText(contenttext)
        var jumpUrl = jumpUrl
        // The link is replaced by ImagePrexUtil's result only when that result is non-empty;
        // otherwise the original string is kept.
        jumpUrl = if (!TextUtils.isEmpty(ImagePrexUtil.ImageUrl(jumpUrl))) {
            ImagePrexUtil.ImageUrl(jumpUrl)
        } else jumpUrl
        // Weibo gets the image, with itself as thumbnail, and passes the link through withText
        // after the description. Other platforms get a web card with title, description and
        // thumbnail, or just the raw image URL when the link is empty.
        if (platform === SHARE_MEDIA.SINA) {
            image.setThumb(image)
            shareAction.withMedia(image).withText(jumpUrl)
        } else {
            if (!StringUtils.isEmpty(jumpUrl)) {
                //分享链接
                web = UMWeb(jumpUrl)
                web!!.setTitle(title)//标题
                web!!.setDescription(contenttext)//描述
                web!!.setThumb(image)//缩略图
                shareAction.withMedia(web)
            } else {
                //只分享图片
                val umImage = UMImage(this, imageurl)
                shareAction.withMedia(umImage)
            }
        }
        // The platform and callback must be set before share(); the result comes back through
        // umShareListener.
        shareAction.setPlatform(platform).setCallback(umShareListener).share()
    }

    /********************************* 分享内容dialog *******************************/

    /**
     * 分享dialog
     */
    private fun beginShareDialog(shareBean: ShareBean) {

        mShareBean = shareBean
        bInviteShare = false
        // A new listener is set on every open, so a tap shares with the mShareBean stored just
        // above and then closes the dialog.
        mShareBottomDialog!!.setOnShareListener(object : ShareBottomDialog.OnShareListener {
            override fun onItemClick(type: Int) {
                realShare(type)
                mShareBottomDialog!!.dismiss()

            }
        })

        // The !isShowing check keeps a second tap from calling show() again while the dialog is
        // already open.
        if (mShareBottomDialog != null && !mShareBottomDialog!!.isShowing) {
            mShareBottomDialog!!.show()
        }
    }
}
