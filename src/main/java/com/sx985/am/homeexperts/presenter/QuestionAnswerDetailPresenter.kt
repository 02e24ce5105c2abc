/*
 * Backs the expert answer detail screen with four independent requests: checking an expert,
 * loading the answer detail, and sending follow and help actions. Each builds an anonymous
 * ZMSx985Subscriber that shows loading when the request starts and forwards the result to its own
 * success method on QuestionAnswerDetailContract.View. On a non-success response code or a failure
 * it calls onError and hideLoading. Here onError takes no argument, so the view cannot tell
 * network errors from server errors. Every callback checks isViewAttached, so nothing reaches a
 * detached view.
 */
package com.sx985.am.homeexperts.presenter

import com.sx985.am.apiservices.NetworkWrapperAppLib
import com.sx985.am.apiservices.rxBase.SxBasePresenter
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber
import com.sx985.am.homeexperts.model.AnswerDetailBean
import com.sx985.am.homeexperts.model.ExpertExistBean
import com.sx985.am.homeexperts.view.QuestionAnswerDetailContract
import com.sx985.am.register.bean.ResponseBean

/**
 *Conemt:专家回答详情
 */
class QuestionAnswerDetailPresenter : SxBasePresenter<QuestionAnswerDetailContract.View>(){


    /**
     * Passes the returned ExpertExistBean straight to checkExpertSuccess; its parameter is
     * declared non-null, unlike the nullable results in attention and helpAction.
     */
    fun checkExpert(id : Int) {
        NetworkWrapperAppLib.checkExpert(id,object : ZMSx985Subscriber<ExpertExistBean>(){
            override fun onShowLoading() {
                super.onShowLoading()
                if (isViewAttached) {
                    view.showLoading()
                }
            }
            override fun onSuccess(bean: ExpertExistBean) {
                if (isViewAttached) {
                    view.checkExpertSuccess(bean)
                }
            }

            // The error is reported without the code, and hideLoading is called here, in onFailed
            // and in onCompleted, so the loader is cleared on any terminal path.
            override fun onResponseCode(code: Int) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }


            override fun onCompleted() {
                if (isViewAttached) {
                    view.hideLoading()
                }
            }

            override fun onFailed(e: Throwable?, isNetWorkError: Boolean) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }
        })
    }


    /**
     * Loads the answer for the given id and hands the whole AnswerDetailBean to
     * answerDetailSuccess; no field of the bean is inspected here.
     */
    fun getAnswerDetailData(id : Int) {
        NetworkWrapperAppLib.getAnswerDetail(id,object : ZMSx985Subscriber<AnswerDetailBean>(){
            override fun onShowLoading() {
                super.onShowLoading()
                if (isViewAttached) {
                    view.showLoading()
                }
            }
            override fun onSuccess(answerDetailBean: AnswerDetailBean) {
                if (isViewAttached) {
                    view.answerDetailSuccess(answerDetailBean)
                }
            }

            override fun onResponseCode(code: Int) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }


            override fun onCompleted() {
                if (isViewAttached) {
                    view.hideLoading()
                }
            }

            override fun onFailed(e: Throwable?, isNetWorkError: Boolean) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }
        })
    }

    /**
     * Forwards action and id unchanged to NetworkWrapperAppLib.attention. The ResponseBean body is
     * discarded and only attentionSuccess is signalled, so any change to the follow state shown on
     * screen is up to the view.
     */
    fun attention(action : Int, id : Int) {
        NetworkWrapperAppLib.attention(action, id,object : ZMSx985Subscriber<ResponseBean>(){
            override fun onSuccess(bean: ResponseBean?) {
                if (isViewAttached) {
                    view.attentionSuccess()
                }
            }
            override fun onShowLoading() {
                super.onShowLoading()
                if (isViewAttached) {
                    view.showLoading()
                }
            }

            override fun onResponseCode(code: Int) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }


            override fun onCompleted() {
                if (isViewAttached) {
                    view.hideLoading()
                }
            }

            override fun onFailed(e: Throwable?, isNetWorkError: Boolean) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }
        })
    }


    /**
     * Uses the same callback layout as attention, forwarding action and id to
     * NetworkWrapperAppLib.helpAction, and signals success through helpActionSuccess alone.
     */
    fun helpAction(action : Int, id : Int) {
        NetworkWrapperAppLib.helpAction(action, id,object : ZMSx985Subscriber<Void>(){
            override fun onShowLoading() {
                super.onShowLoading()
                if (isViewAttached) {
                    view.showLoading()
                }
            }
            // Void has no instance, so the result is always null
            override fun onSuccess(bean: Void?) {
                if (isViewAttached) {
                        view.helpActionSuccess()
                }
            }

            override fun onResponseCode(code: Int) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }


            override fun onCompleted() {
                if (isViewAttached) {
                    view.hideLoading()
                }
            }

            override fun onFailed(e: Throwable?, isNetWorkError: Boolean) {
                if (isViewAttached) {
                    view.onError()
                    view.hideLoading()
                }
            }
        })
    }



}
