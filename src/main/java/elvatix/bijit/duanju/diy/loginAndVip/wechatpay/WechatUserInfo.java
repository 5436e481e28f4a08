package elvatix.bijit.duanju.diy.loginAndVip.wechatpay;

/**
 * Reply of WeChat's sns/userinfo: errcode is set only when the call failed.
 */
public class WechatUserInfo {
    public String errcode;
    public String openid;
    public String nickname;
}
