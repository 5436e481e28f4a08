/*
 * Turns an app id, price, subject and trade number into the signed parameters of an Alipay app
 * payment. buildOrderParamMap stamps the current time into the map, so the same map must go to
 * both buildOrderParam and getSign. A second map would carry a different timestamp, and the
 * signature would then cover other parameters than those sent. Both methods walk the keys in the
 * same sorted order. The order string joins the URL-encoded values, while the signature is taken
 * over the raw values.
 */
package elvatix.bijit.duanju.diy.loginAndVip.alipay;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the order string of an Alipay app payment: the parameters, their URL-encoded form and the RSA signature.
 */
public class OrderInfoUtil {

    /**
     * The timestamp uses the pattern "yyyy-MM-dd HH:mm:ss" in the device's time zone, and
     * sign_type follows rsa2 so it agrees with the algorithm getSign picks.
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String packageName, String price,
                                                         String subject, String outTradeNo) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"" + price
                + "\",\"subject\":\"" + subject + "\",\"body\":\"" + packageName + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /** key=URL-encoded value, keys in order, joined by &. */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Keys come in String natural order, so for these keys app_id comes first and version
        // last.
        for (String key : sortedKeys(map)) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    /** "sign=" and the URL-encoded signature of the sorted raw parameters; empty when the key can't sign. */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (String key : sortedKeys(map)) {
            if (content.length() > 0) content.append('&');
            // Values are appended unencoded here, unlike buildOrderParam, because the signature is
            // computed over the raw parameter string.
            content.append(key).append('=').append(map.get(key));
        }
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("OrderInfoUtil", "order not signed: " + e);
        }
        return "sign=" + encode(sign);
    }

    private static List<String> sortedKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        // The list is a copy, so sorting it leaves the map untouched.
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String value) {
        try {
            // URLEncoder does form encoding, so a space becomes "+" and the "{" and quotes in
            // biz_content become percent escapes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
