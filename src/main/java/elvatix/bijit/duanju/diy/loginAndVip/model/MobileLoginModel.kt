/*
 * Mutable holder for a phone login result: prefetch flag, msg, token, mobile.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

class MobileLoginModel {

    var isPrefetchResult: Boolean = false// 是否是预取号结果

    var msg:String = ""

    var token:String = ""

    var mobile:String = ""
}
