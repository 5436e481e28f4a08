/*
 * Empty EventBus message signalling that a dialog ad was closed.
 */
package elvatix.bijit.duanju.ad;

/**
 * 弹窗广告关闭事件
 */
public class ADDialogCloseEvent {
    public ADDialogCloseEvent() {
    }
}
