/*
 * Declares the callbacks a question-posting screen implements under Mosby MVP, covering loading
 * and error state, a loaded question list, an uploaded picture and a finished submission.
 */
package com.sx985.am.homeexperts.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.sx985.am.homeexperts.model.QuestionsListBean
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel

interface PostQuestionsContract {

    interface View : MvpView {

        fun onLoading()

        fun onHideLoading()

        fun onError(isNetError: Boolean)

        /**
         * The list may arrive null, so implementations must handle that case.
         */
        fun questionsListSuccess(listBean: List<QuestionsListBean>?)

        fun uploadPicSuccess(picBean: UploadPictureModel)

        fun submitSuccess()

    }
}
