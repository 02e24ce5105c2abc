/*
 * Declares the Mosby MVP callbacks an answer-detail screen implements, covering loading, errors,
 * the loaded detail, the help and attention actions, and the expert check.
 */
package com.sx985.am.homeexperts.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.sx985.am.homeexperts.model.AnswerDetailBean
import com.sx985.am.homeexperts.model.ExpertExistBean

interface QuestionAnswerDetailContract {

    interface View: MvpView {

        fun showLoading()

        fun hideLoading()

        fun onError()

        fun answerDetailSuccess(bean: AnswerDetailBean)

        fun helpActionSuccess()

        fun checkExpertSuccess(bean:ExpertExistBean )

        fun attentionSuccess()


    }
}
