/*
 * Drives the post-question screen: it uploads pictures, loads the question list and submits a
 * question, and reports each outcome to the attached PostQuestionsContract.View. Each request gets
 * an anonymous ZMSx985Subscriber whose callbacks map to loading, success and error calls on the
 * view. Every callback checks isViewAttached first, so results that arrive after the view detaches
 * are dropped. No state is kept between calls.
 */
package com.sx985.am.homeexperts.presenter

import com.sx985.am.apiservices.NetworkWrapperAppLib
import com.sx985.am.apiservices.rxBase.SxBasePresenter
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber
import com.sx985.am.homeexperts.model.QuestionsListBean
import com.sx985.am.homeexperts.view.PostQuestionsContract
import com.sx985.am.register.bean.ResponseBean
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel

/**
 *Conemt:发布提问
 */
class PostQuestionsPresenter : SxBasePresenter<PostQuestionsContract.View>() {
    
    /**
     * Hands the local paths to NetworkWrapperAppLib.uploadPicture and passes the
     * UploadPictureModel to uploadPicSuccess. A non-success response code is shown as a
     * non-network error, onError(false), while failures pass their isNetWorkError flag through.
     */
    fun uploadPic(list : ArrayList<String>) {
        NetworkWrapperAppLib.uploadPicture(list, object : ZMSx985Subscriber<UploadPictureModel>() {

            override fun onSuccess(t : UploadPictureModel) {
                if (isViewAttached) {
                    view.uploadPicSuccess(t)
                }
            }

            override fun onShowLoading() {
                super.onShowLoading()
                if (isViewAttached) {
                    view.onLoading()
                }
            }

            // Hides loading here as well as in onCompleted and onFailed, so the spinner is cleared
            // whichever terminal callback fires.
            override fun onResponseCode(code : Int) {
                if (isViewAttached) {
                    view.onError(false)
                    view.onHideLoading()
                }
            }

            override fun onCompleted() {
                if (isViewAttached) {
                    view.onHideLoading()
                }
            }

            override fun onFailed(e : Throwable?, isNetWorkError : Boolean) {
                if (isViewAttached) {
                    view.onError(isNetWorkError)
                    view.onHideLoading()
                }
            }
        })
    }
    
    /**
     * Unlike the other two calls, this one subscribes through the base presenter's toSubscribe on
     * getApiService().getQuestions(). It clears loading through the onHideLoading override rather
     * than in its error callbacks, and it passes the possibly null list on unchanged.
     */
    fun getQuestionsListData() {
        toSubscribe(SxBasePresenter.getApiService().getQuestions(), object : ZMSx985Subscriber<List<QuestionsListBean>>(){
            override fun onShowLoading() {
                if (isViewAttached) {
                    view.onLoading()
                }
            }

            override fun onHideLoading() {
                if (isViewAttached) {
                    view.onHideLoading()
                }
            }

            override fun onSuccess(t : List<QuestionsListBean>?) {
                if (isViewAttached) {
                    view.questionsListSuccess(t)
                }
            }

            override fun onFailed(e : Throwable?, isNetWorkError : Boolean) {
                if (isViewAttached) {
                    view.onError(isNetWorkError)
                }
            }

            // Does nothing, because hiding the loader for this call rests on onHideLoading.
            override fun onCompleted() {
            }

            override fun onResponseCode(code : Int) {
                if (isViewAttached) {
                    view.onError(false)
                }
            }

        })
    }
    
    /**
     * Sends the title, type id, professor id, privacy value and picture list in one request; on
     * success the view gets only submitSuccess, and the ResponseBean is ignored.
     */
    fun submitQuestion(title : String, questionTypeId : Int, professorId : Int , privacy : Int,pic: ArrayList<String>) {
        NetworkWrapperAppLib.submitQuestion(title, questionTypeId,professorId,privacy, pic,object : ZMSx985Subscriber<ResponseBean>(){
            override fun onShowLoading() {
                super.onShowLoading()
                if (isViewAttached) {
                    view.onLoading()
                }
            }
            override fun onSuccess(t : ResponseBean?) {
                if (isViewAttached) {
                    view.submitSuccess()
                }
            }

            override fun onResponseCode(code : Int) {
                if (isViewAttached) {
                    view.onError(false)
                    view.onHideLoading()
                }
            }

            override fun onCompleted() {
                if (isViewAttached) {
                    view.onHideLoading()
                }
            }

            override fun onFailed(e : Throwable?, isNetWorkError : Boolean) {
                if (isViewAttached) {
                    view.onError(isNetWorkError)
                    view.onHideLoading()
                }
            }
        })
    }


}
