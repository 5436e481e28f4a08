/*
 * Shows the About Us screen: it sets the top bar title, makes the back button act like system
 * back, and shows a fixed version label.
 */
package elvatix.bijit.duanju.diy.activity

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.base.BaseActivity

import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun init() {
        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        tv_app_version.text = "V1.5"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

}
