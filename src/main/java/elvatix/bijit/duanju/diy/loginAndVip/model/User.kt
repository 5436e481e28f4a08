package elvatix.bijit.duanju.diy.loginAndVip.model

/**
 * The account as the back end sends it (obj of ApiModel); password holds the md5 the app sent, openVipFaild is
 * only kept on the device (VIP granted locally after api/updateVip kept failing).
 */
class User {
    var username: String = ""
    var password: String = ""
    var nickName: String = ""
    // "1" account, "2" WeChat
    var loginType: String = "1"
    // 1 VIP, 0 not
    var isVip: Int = 0
    // VipConfig value of the plan, "0" lifetime
    var vipType: String = ""
    var vipDay: String = ""
    var orderNo: String? = null
    var openVipFaild: Boolean = false
}
