/*
 * Shows the consent dialog until the user has agreed once, and reports the choice to the caller.
 * The agreement links open PrivacyActivity. Only "agree" stores the flag, so after "disagree" the
 * dialog appears again on the next call.
 */
package elvatix.bijit.duanju.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.diy.activity.PrivacyActivity;

/**
 * First-run consent dialog; the answer "agreed" is kept in SharedPreferences.
 */
public class PrivacyDialog {

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * @return false when consent was given before (no dialog); true when the dialog is shown and
     * the listener will decide
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the flag is stored, the method returns at once without calling the listener. The
        // caller must then go on by itself.
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_privacy)
                .setCancelable(false)
                .create();
        // The views are looked up after show, because before that the dialog's content view is not
        // yet installed and findViewById would return null.
        dialog.show();
        dialog.findViewById(R.id.privacy_user_agreement).setOnClickListener(v ->
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement));
        dialog.findViewById(R.id.privacy_policy).setOnClickListener(v ->
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy));
        dialog.findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            // The flag is stored before the listener runs, so a crash or finish in onPositiveClick
            // still counts as agreed.
            sp.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.findViewById(R.id.privacy_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        return true;
    }
}
