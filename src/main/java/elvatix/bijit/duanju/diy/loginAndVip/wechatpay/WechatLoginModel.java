package elvatix.bijit.duanju.diy.loginAndVip.wechatpay;

/**
 * Reply of WeChat's sns/oauth2/access_token: the user's openid and an access token.
 */
public class WechatLoginModel {
    public String openid;
    public String access_token;
}
