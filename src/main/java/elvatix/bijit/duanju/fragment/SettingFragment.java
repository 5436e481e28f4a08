/*
 * Settings tab that titles its top bar and turns taps on three rows into screens. The feedback row
 * starts FeedbackActivity. The privacy and policy rows both call PrivacyActivity.showRule, with 0
 * and 1 respectively.
 */
package elvatix.bijit.duanju.fragment;

import android.content.Intent;
import android.view.View;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.activty.FeedbackActivity;
import elvatix.bijit.duanju.diy.activity.PrivacyActivity;
import elvatix.bijit.duanju.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");

    }
    /**
     * Each tap opens its screen at once: this fragment extends BaseFragment and has no ad step.
     */
    @OnClick({R.id.feedback,R.id.layoutPrivacy,R.id.policy})
    public void viewClick(View view){
        switch (view.getId()){
            case R.id.feedback:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
               PrivacyActivity.showRule(mActivity,0);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(mActivity,1);
                break;
        }
    }
}
