package elvatix.bijit.duanju.diy.loginAndVip.model

/**
 * Reply of api/queryVipPriceByKey: the VIP plans on sale.
 */
class VipConfigModel {
    var code = 0
    var msg: String = ""
    var obj: List<VipGoodsModel> = ArrayList()
}
