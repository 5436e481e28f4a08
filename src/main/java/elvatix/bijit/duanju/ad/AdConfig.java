/*
 * Holds process-wide ad settings in static fields: a master on/off switch, the vacation state that
 * picks which ad variants run, and ad slot IDs read and replaced through static getters and
 * setters. Every caller shares these values, and they live only in memory.
 */
package elvatix.bijit.duanju.ad;

public class AdConfig {
    public static final String AD_LOG_TAG = "\u5e7f\u544aTAG";

    public static final int VACATION_WORKING = 0;//工作日
    public static final int VACATION_OFF_WORK = 1;//非工作时间
    public static final int VACATION_HOLIDAY = 2;//节日

    //默认值，工作日状态
    public static int vacation = VACATION_WORKING;

    /**
     * When true, AdActivity and AdFragment skip every ad request, and video requests call their
     * close hooks straight away.
     */
    public static boolean adDisable = false;//是否关闭广告

    public static String UmengId = "YOUR_UMENG_APP_ID";

    private static String AD_APP_ID = "1";
    private static String SplashCodeId = "";
    private static String VideoCodeId = "";
    private static String DialogCodeId = "";
    private static String BannerCodeId = "";
    private static String BannerCodeId_600x150 = "";

    public static boolean isShowAd = true;

    //插屏广告使用
    public static int showVideoCount = 0;//插屏广告展示次数
    public static int rewardAmount = 8;

    //弹窗广告使用
    public static int showDialogAdCount = 0;//弹窗广告展示次数
    public static int dialogAdAmount = 6;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String id) {
        AD_APP_ID = id;
    }

    public static void setSplashCodeId(String id) {
        SplashCodeId = id;
    }

    public static void setVideoCodeId(String id) {
        VideoCodeId = id;
    }

    public static void setDialogCodeId(String id) {
        DialogCodeId = id;
    }

    public static void setBannerCodeId(String id) {
        BannerCodeId = id;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String id) {
        BannerCodeId_600x150 = id;
    }

}
