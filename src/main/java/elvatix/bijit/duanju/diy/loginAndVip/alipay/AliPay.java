package elvatix.bijit.duanju.diy.loginAndVip.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed order through the Alipay SDK on a worker thread; the listener gets resultStatus ("9000" paid,
 * "6001" cancelled, else failed), result and memo on the main thread.
 */
public class AliPay {

    public interface OnPayListener {
        void onPayResult(String resultCode, String resultInfo, String memo);
    }

    public static class Builder {
        private final Activity activity;
        private String orderInfo;
        private OnPayListener listener;
        private boolean loading;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder orderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public Builder listener(OnPayListener listener) {
            this.listener = listener;
            return this;
        }

        /** Whether the SDK shows its own loading view while paying. */
        public Builder loading(boolean loading) {
            this.loading = loading;
            return this;
        }

        /** Starts the payment. */
        public void build() {
            new Thread(() -> {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, loading);
                activity.runOnUiThread(() -> {
                    if (listener != null) {
                        listener.onPayResult(result.get("resultStatus"), result.get("result"), result.get("memo"));
                    }
                });
            }, "AliPay").start();
        }
    }
}
