/*
 * Holds one app-wide WeChat API handle, registered with the app id, and uses it to send the WeChat
 * sign-in request. init must run before getInstance, because getInstance returns null until then
 * and each init replaces the handle. wechatLogin calls onError when WeChat is missing or the
 * request is not sent. When the request does go out, this class calls nothing on the callback.
 */
package elvatix.bijit.duanju.diy.loginAndVip;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat app (SendAuth). Without the app, or when the request can't be sent, the
 * callback hears onError at once.
 */
public class WechatLogin {

    public interface WechatLoginResultCallBack {
        void onSuccess(String code);

        void onError();

        void onCancel();
    }

    private static WechatLogin instance;
    private final IWXAPI api;

    private WechatLogin(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);
    }

    public static void init(Activity activity, String appId) {
        instance = new WechatLogin(activity, appId);
    }

    public static WechatLogin getInstance() {
        return instance;
    }

    public void wechatLogin(WechatLoginResultCallBack callBack) {
        if (!api.isWXAppInstalled()) {
            callBack.onError();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            callBack.onError();
        }
    }
}
