package elvatix.bijit.duanju.diy.loginAndVip;

/**
 * VIP plan names and the vipType values the back end knows them by ("0" lifetime, as VipLocalUtils reads it).
 */
public class VipConfig {

    public static String getVipValueByText(String text) {
        switch (text) {
            case "永久会员":
                return "0";
            case "年度会员":
                return "1";
            case "月度会员":
                return "2";
            default:
                return "";
        }
    }
}
