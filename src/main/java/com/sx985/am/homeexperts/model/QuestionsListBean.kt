/*
 * Holds one question entry: id, title, content and a nullable flag.
 */
package com.sx985.am.homeexperts.model

/**
 *Conemt:问题列表bean
 */
class QuestionsListBean {
    var id: Int? = 0
    var title: String? = ""
    var content: String? = ""
    var isFlag: Boolean? = false
}
