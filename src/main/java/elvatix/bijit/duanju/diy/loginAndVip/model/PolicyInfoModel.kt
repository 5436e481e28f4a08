/*
 * Holds a result code, a message and one policy object; obj starts as an empty PolicyInfoObjModel.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

class PolicyInfoModel {
    var code = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel
    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }

    init {
        obj = PolicyInfoObjModel()
    }
}
