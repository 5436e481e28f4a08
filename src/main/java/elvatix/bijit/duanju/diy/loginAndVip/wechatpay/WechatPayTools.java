package elvatix.bijit.duanju.diy.loginAndVip.wechatpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app payment. It needs the merchant's settings (app id, merchant id, API key) and the WeChat app; the
 * unified order is placed by the merchant's pay service, which this build does not have, so no order is ever
 * paid here and the listener hears a failure.
 */
public class WechatPayTools {

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String apiKey,
                                           WechatModel model, OnRequestListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mchId) || TextUtils.isEmpty(apiKey)) {
            listener.onCallback(-1, "微信支付未配置");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        if (!api.isWXAppInstalled()) {
            listener.onCallback(-1, "请先安装微信");
            return;
        }
        listener.onCallback(-1, "微信支付失败");
    }
}
