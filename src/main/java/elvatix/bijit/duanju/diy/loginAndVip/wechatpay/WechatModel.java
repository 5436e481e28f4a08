package elvatix.bijit.duanju.diy.loginAndVip.wechatpay;

/**
 * A WeChat pay order: trade number, total in fen, description, the paying app's package and the notify URL.
 */
public class WechatModel {
    private final String outTradeNo;
    private final String totalFee;
    private final String body;
    private final String packageName;
    private final String notifyUrl;

    public WechatModel(String outTradeNo, String totalFee, String body, String packageName, String notifyUrl) {
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getBody() {
        return body;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
