/*
 * Maps numeric error codes from an image recognition service to user-facing messages, and codes 4,
 * 17, 18 and 19 share one message. Looking up any unlisted code in the map returns null.
 */
package elvatix.bijit.duanju.diy.util.baidu

object ErrorCodeMsg {
    val codeMsg: Map<Int, String> = mapOf(
        Pair(4,"超额请求，请联系客服"),
        Pair(17,"超额请求，请联系客服"),
        Pair(18,"超额请求，请联系客服"),
        Pair(19,"超额请求，请联系客服"),
        Pair(216201,"上传的图片格式错误，现阶段我们支持的图片格式为：PNG、JPG、JPEG、BMP，请进行转码或更换图片"),
        Pair(216202,"上传的图片大小错误，现阶段我们支持的图片大小为：小于4M，分辨率不高于4096*4096，请重新上传图片"),
        Pair(282102,"未检测到图片中识别目标"),
        Pair(282103,"图片目标识别错误"),
        Pair(282810,"图像识别错误")
    )
}
