package elvatix.bijit.duanju.diy.loginAndVip.model

/**
 * Reply of the account calls (api/dologin, doRegister, updatePsw, updateVip): code 200 is success, obj the user.
 */
class ApiModel {
    var code = 0
    var msg: String = ""
    var obj: User = User()
}
