/*
 * Shows the signed-in user's account and VIP state, and offers password change and sign-out. init
 * wires the buttons once. onResume reads the current user again on every return to the screen, so
 * a change made elsewhere is shown when the user comes back.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui;

import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import elvatix.bijit.duanju.base.BaseActivity;
import elvatix.bijit.duanju.diy.R;
import elvatix.bijit.duanju.diy.loginAndVip.UserManager;
import elvatix.bijit.duanju.diy.loginAndVip.model.User;

/**
 * The signed-in user's page: account name, VIP state, change password, sign out.
 */
public class UserActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.login_activity_user;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("个人中心");
        topBar.addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(v -> finish());
        findViewById(R.id.qtv_change_password).setOnClickListener(v ->
                startActivity(new Intent(this, ChangePasswordActivity.class)));
        findViewById(R.id.qtv_logout).setOnClickListener(v -> {
            // Signs out before closing. onResume would otherwise find no user and close the page
            // anyway.
            UserManager.getInstance().logout();
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserManager.getInstance().getCurUser();
        // With nobody signed in, the page closes instead of showing empty fields.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_account)).setText("账号：" + ("1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName()));
        ((TextView) findViewById(R.id.tv_vip)).setText(UserManager.getInstance().isVip() ? "会员：已开通" : "会员：未开通");
    }
}
