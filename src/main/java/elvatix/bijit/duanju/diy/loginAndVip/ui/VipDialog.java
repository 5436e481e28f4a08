package elvatix.bijit.duanju.diy.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import elvatix.bijit.duanju.diy.loginAndVip.UserManager;

/**
 * Asked before a gated action: a VIP goes on at once (listener.isVip()); anyone else chooses between watching
 * an ad (listener.showAd()) and becoming VIP (sign-in first when nobody is signed in).
 */
public class VipDialog {

    public static void showVipDialog(Activity activity, VipDialogListener listener, boolean cancelable) {
        if (UserManager.getInstance().isVip()) {
            listener.isVip();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("观看一段广告即可使用此功能，开通会员免广告")
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelable)
                .addAction("开通会员", (dialog, index) -> {
                    dialog.dismiss();
                    if (UserManager.getInstance().isLogin()) {
                        activity.startActivity(new Intent(activity, VipActivity.class));
                    } else {
                        LoginActivity.show(activity, true);
                    }
                })
                .addAction("观看广告", (dialog, index) -> {
                    dialog.dismiss();
                    listener.showAd();
                })
                .create()
                .show();
    }
}
