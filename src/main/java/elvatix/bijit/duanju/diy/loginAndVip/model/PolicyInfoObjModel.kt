/*
 * Holds the fields of one policy record; id starts at 0 and every string field starts empty.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

class PolicyInfoObjModel {
    var id = 0
    var privUid: String
    var privContent: String
    var channelId: String
    var channelName: String
    var channelType: String
    var pageUrl: String
    var createDate: String
    /**
     * Only pageUrl appears in the printed form; the other fields are left out.
     */
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }

    init {
        pageUrl = ""
        privUid = ""
        privContent = ""
        channelId = ""
        channelName = ""
        channelType = ""
        createDate = ""
    }
}
