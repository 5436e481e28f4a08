/*
 * Mutable holder for a login reply: code, msg, desc, obj, all empty by default.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

class CodeLoginModel {
    var code = 0
    var msg = ""
    var desc = ""
    var obj = ""
}
