/*
 * Launch screen that gates startup on privacy consent. If showPrivacy returns false, it moves on
 * to the launcher at once. Otherwise the dialog's positive button moves on and its negative button
 * closes the app screen.
 */
package elvatix.bijit.duanju.diy.activity

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun init() {
        if (!PrivacyDialog.showPrivacy(this,object : PrivacyDialog.OnClickBottomListener{
                override fun onPositiveClick() {
                    turnLauncher()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            turnLauncher()
        }
    }

    private fun turnLauncher() {
        // Reports the policy grant as true to the analytics SDK before the launcher starts, and
        // finish keeps back navigation from returning here.
        UMConfigure.submitPolicyGrantResult(App.getContext(),true);
        startActivity<LauncherActivity>()
        finish()

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }
}
