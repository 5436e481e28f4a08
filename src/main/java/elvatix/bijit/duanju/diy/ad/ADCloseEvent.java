package elvatix.bijit.duanju.diy.ad;

/**
 * 广告关闭事件
 * <p>
 * 逻辑说明：
 * <p>
 * 页面注册eventBus，调用showVideoAd前记录当前页面类名
 * <p>
 * 当视频需要回调关闭时，在视频关闭回调后post此事件
 * <p>
 * 只有类名等于记录类名的页面才会调用adCloseCallBack()，其余页面忽略
 */
public class ADCloseEvent {

}
