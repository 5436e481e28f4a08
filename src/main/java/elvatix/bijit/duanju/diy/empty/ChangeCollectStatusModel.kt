/*
 * Posts a ChangeCollectStatusModel on the default EventBus so subscribers learn that an item's
 * collected state changed; the two-argument call fills id and hasClt.
 */
package elvatix.bijit.duanju.diy.empty

import org.greenrobot.eventbus.EventBus

/**
 * 收藏状态变化时发送相关的通知
 */

class ChangeCollectStatusModel {

    var id:Long = 0
    var hasClt:Boolean = false

    companion object {
        fun sendChangeCltEvent(dataId:Long,clt:Boolean){
            val model = ChangeCollectStatusModel()
            model.hasClt = clt
            model.id = dataId
            EventBus.getDefault().post(model)
        }
        /**
         * Posts an event left at the defaults, id 0 and hasClt false.
         */
        fun sendChangeCltEvent(){
            val model = ChangeCollectStatusModel()
            EventBus.getDefault().post(model)
        }
    }

}
