/*
 * Holds a server base URL and relative endpoint paths for login, registration, password and VIP
 * updates, price and config lookups, and account deletion as string constants; nothing here sends
 * a request.
 */
package elvatix.bijit.duanju.entity;

public class ApiConfig {
    public static final String baseUrl ="http://203.0.113.10/m/";
    public static final String login = "api/dologin";
    public static final String register = "api/doRegister";
    public static final String modifyPw = "api/updatePsw";
    public static final String modifyVip = "api/updateVip";
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";
    public static final String delAccount = "api/delAccount";
    public static final String queryConfigByKey = "api/queryConfigByKey";
}
