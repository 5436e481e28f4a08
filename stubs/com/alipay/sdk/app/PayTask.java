// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): the billing service. No money moves here, so an order stays unpaid unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The billing answer for every order: false (the default) leaves it unpaid; only a test may set true. */
    public static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * resultStatus "9000" with the order's biz_content as result when paid; unpaid is "6001" (the cashier was left
     * without paying); an order string without app_id or biz_content is "4000".
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : String.valueOf(orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    order.put(pair.substring(0, eq), "");
                }
            }
        }
        Map<String, String> result = new HashMap<>();
        if (!order.containsKey("app_id") || !order.containsKey("biz_content")) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单信息错误");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":" + order.get("biz_content") + "}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
