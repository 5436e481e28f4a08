/*
 * Routes app start through the privacy dialog, then opens LauncherActivity and finishes itself; if
 * the user declines, it only finishes.
 */
package elvatix.bijit.duanju.activty;

import android.content.Intent;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.base.BaseActivity;
import elvatix.bijit.duanju.view.PrivacyDialog;

/**
 * 启动引导页
 */
public class StartActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        // A false return from showPrivacy means no answer is awaited, so the launcher opens at
        // once below; otherwise the listener callbacks drive navigation.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
