/*
 * Global static switches and ad slot ids, read by AdManager, AdActivity, AdFragment and
 * TTAdManagerHolder. The SDK config and each AdSlot read these ids when they are built, so the
 * setters only take effect for an SDK init or an ad load that happens after they are called.
 */
package elvatix.bijit.duanju.diy.ad;

public class AdConfig {
    /**
     * When true, no ad is requested: pages fall back to the login or VIP flow, or run their close
     * callback immediately.
     */
    public static boolean adDisable = false;

    /**
     * showVideoAd, loadDialogAdNew and showBannerBottom request ads only when this is true and
     * adDisable is false.
     */
    public static boolean isShowAd = true;

    /**
     * 广告app id
     */
    private static String AD_APP_ID = "YOUR_AD_APP_ID";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    /**
     * 开屏id
     */
    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    /**
     * 视频id
     */
    private static String VideoCodeId = "YOUR_VIDEO_CODE_ID";

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static final String AD_LOG_TAG = "广告TAG";

    /**
     * 对话框弹窗id
     */
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    /**
     * 二级页banner广告
     */
    private static String BannerCodeId = "YOUR_BANNER_CODE_ID";

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static final int VACATION_WORKING = 0; //工作日
    public static final int VACATION_OFF_WORK = 1; //休息日
    public static final int VACATION_HOLIDAY = 2; //法定节假日

    /**
     * Holds one of the three VACATION_ constants and starts as VACATION_WORKING.
     */
    public static int vacation = VACATION_WORKING; //默认为工作日


    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }


    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }


}
