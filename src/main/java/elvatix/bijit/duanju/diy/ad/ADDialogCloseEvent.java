package elvatix.bijit.duanju.diy.ad;

/**
 * 对话框关闭事件
 */
public class ADDialogCloseEvent {
}
