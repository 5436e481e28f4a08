package elvatix.bijit.duanju.diy.loginAndVip.wechatpay;

/**
 * Outcome of a WeChat payment: code 0 paid, anything else not paid (msg says why).
 */
public interface OnRequestListener {
    void onCallback(int code, String msg);
}
