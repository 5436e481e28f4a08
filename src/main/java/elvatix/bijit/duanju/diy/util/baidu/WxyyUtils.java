/*
 * Posts the prompt to the back end and reports, on the main thread, either the raw reply body or
 * an error message.
 */
package elvatix.bijit.duanju.diy.util.baidu;

import android.app.Activity;

import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * Text generation through the back end: POST api/generateText with form field prompt; the reply is
 * {"result": text}, or {"error_code": n, "error_msg": text} when it fails.
 */
public class WxyyUtils {

    public static void recognition(Activity activity, String prompt, Callback callback) {
        RxHttp.postForm("api/generateText")
                .add("prompt", prompt)
                .asClass(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Replies that arrive after the screen started finishing are dropped, so the
                    // callback never touches a closing activity.
                    if (activity.isFinishing()) {
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    if (json.has("error_code")) {
                        // A known error code gets the app's own message from ErrorCodeMsg. An
                        // unknown code falls back to the server's error_msg, or "" when that is
                        // missing.
                        String msg = ErrorCodeMsg.INSTANCE.getCodeMsg().get(json.getInt("error_code"));
                        callback.onFail(msg != null ? msg : json.optString("error_msg"));
                    } else {
                        callback.onSuccess(body);
                    }
                }, e -> {
                    if (!activity.isFinishing()) {
                        // A null exception message is passed on as the text "null".
                        callback.onFail(String.valueOf(e.getMessage()));
                    }
                });
    }
}
