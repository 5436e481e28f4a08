package elvatix.bijit.duanju.diy.loginAndVip.model

/**
 * One VIP plan: its name (永久会员, 年度会员, 月度会员) and prices in yuan.
 */
class VipGoodsModel {
    var productName: String = ""
    var productPrice: String = ""
    var productOriginalPrice: String = ""
}
