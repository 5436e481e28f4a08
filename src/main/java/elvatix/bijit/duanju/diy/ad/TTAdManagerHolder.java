/*
 * Starts the ad SDK once per process and exposes its manager. init builds a config from AdConfig's
 * app id and a personalised-ads flag kept in the "ADNotice" SharedPreferences. updateNotice saves
 * a new flag and pushes it into the running SDK. AdManager gets its native loader through get, so
 * the AdConfig ids need to be set before init.
 */
package elvatix.bijit.duanju.diy.ad;

import android.content.Context;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.R;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        doInit(callback);
    }

    //初始化广告sdk，已初始化时直接回调成功
    private static void doInit(TTAdSdk.InitCallback callback) {
        // The flag is set as soon as init is requested. Every later call reports success straight
        // away without calling TTAdSdk.init again.
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            sInit = true;
        } else {
            if (callback != null) {
                callback.success();
            }
        }
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .directDownloadNetworkType()
                .data(getData(getNoticeState()))
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }

    public static void updateNotice(boolean isChecked) {
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit().putBoolean("isOpen", isChecked).apply();
        // Saving the preference also updates the live SDK config, so the change applies without
        // restarting the SDK.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(getData(isChecked)).build());
    }

    public static boolean getNoticeState() {
        // Defaults to true when nothing is stored, so personalised ads start switched on.
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    /**
     * Example: open true gives [{"name":"personal_ads_type","value":"1"}], and false gives the
     * same entry with value "0".
     */
    private static String getData(boolean open) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject personalAds = new JSONObject();
            personalAds.put("name", ("personal_ads_type"));
            personalAds.put("value", (open ? "1" : "0"));
            jsonArray.put(personalAds);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否为vivo渠道
     */
    public static Boolean opNoticeState() {
        // True only when the build's channel string resource equals one fixed channel name.
        return "vivo".equals(App.getContext().getString(R.string.channel));
    }


}
