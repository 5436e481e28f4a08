/*
 * Shows the about screen with a back button and a version label.
 */
package elvatix.bijit.duanju.activty;

import android.widget.TextView;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.base.BaseActivity;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {


        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        // The double literal 1.1 is concatenated into the text "V1.1"; the label comes from this
        // literal.
        version.setText("V" + 1.1);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
