/*
 * Maps the channel string resource to a fixed integer id through one lookup table.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R

object ChannelIdConfig {
    private val values: HashMap<String, Int> = hashMapOf(
            "huawei" to 8,
            "vivo" to 9,
            "xiaomi" to 11,
            "oppo" to 12,
            "tecent" to 13,
            "wandoujia" to 14,
            "three" to 15,
            "baidu" to 16,
            "meizu" to 17
    )

    /**
     * Returns null when the channel string matches none of the nine keys.
     */
    fun getValue(): Int? = values[App.getContext().getString(R.string.channel)]

}
