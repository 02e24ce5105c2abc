package com.sx985.am.homeexperts.model

/**
 *Conemt:专家回答详情bean
 */
data class AnswerDetailBean(
    var answerId: Int? = 0,
    var createtime: String? = "",
    var followStatus: Int = 0,
    var helpCount: Int = 0,
    var id: Int? = 0,
    var isLiked: Int = 0,
    var pictures: String? = "",
    var avatar: String? = "",
    var name: String? = "",
    var title: String? = "",
    var questionId: Int? = 0,
    var text: String? = "",
    var userId: Int? = 0
)
