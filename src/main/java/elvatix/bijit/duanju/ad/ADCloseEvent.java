/*
 * Empty EventBus message posted to signal that a video ad closed.
 */
package elvatix.bijit.duanju.ad;

/**
 * 广告关闭事件
 */
public class ADCloseEvent {
    public ADCloseEvent() {
    }
}
