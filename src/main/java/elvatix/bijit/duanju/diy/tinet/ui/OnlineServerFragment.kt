/*
 * Shows a session screen that, each time it resumes, installs an online-status listener logging
 * the current session's mainUniqueId, and swaps the bottom function list for a fixed one.
 */
package elvatix.bijit.duanju.diy.tinet.ui

import com.tinet.oskit.TOSClientKit
import com.tinet.oskit.fragment.SessionFragment
import com.tinet.oskit.model.Function
import com.tinet.oslib.manager.OnlineMessageManager
import com.tinet.timclientlib.utils.TLogUtils

class OnlineServerFragment : SessionFragment() {

    override fun onResume() {
        super.onResume()
        TOSClientKit.setOnlineStatusListener(object : OnlineMessageManager.OnlineStatusListener {
            override fun onStatusChanged(status: Int) {
                // Status 0 is ignored; every other value triggers the session lookup and log.
                if (status != 0) {
                    val sessionInfo = TOSClientKit.getCurrentSessionInfo()
                    TLogUtils.i("当前会话 mainUniqueId:${sessionInfo.mainUniqueId}")
                }
            }
        })
    }

    override fun funcList(funcs: MutableList<Function>?) {
        // 可以直接调用 super 方法，也可以动态设置底部按钮功能列表

        val newList = funcs ?: mutableListOf() // 安全处理 null
        // Clearing drops any entries the caller passed, so super receives exactly these five, in
        // this order, with 104 ahead of 103.
        newList.clear()
        newList.add(Function(1, 100))
        newList.add(Function(1, 101))
        newList.add(Function(1, 102))
        newList.add(Function(1, 104))
        newList.add(Function(1, 103))
        super.funcList(newList)
    }
}
