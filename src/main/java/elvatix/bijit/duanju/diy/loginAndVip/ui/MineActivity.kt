/*
 * Builds an account screen with a header label, a VIP icon and a vertical menu whose rows are
 * drawable resource ids. Header, VIP and the first menu row send a signed-in user on to the user
 * or VIP screen and anyone else to login. Each row's id both draws it and picks its click action,
 * so rows are matched by value, not by position.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.AboutUsActivity
import elvatix.bijit.duanju.diy.activity.PrivacyActivity
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.ad.TTAdManagerHolder
import elvatix.bijit.duanju.diy.adapter.LoginMineAdapter
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.model.UserEvent
import elvatix.bijit.duanju.diy.tinet.OnlineClientUtils

import kotlinx.android.synthetic.main.login_mine.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MineActivity : AdActivity() {

    /**
     * Sets the header text first, then builds the menu: five fixed rows, plus a notice row
     * appended last only when opNoticeState() is true.
     */
    override fun init() {
        showUserInfo()

        tv_personal.setOnClickListener {
            goPersonal()
        }

        iv_vip.setOnClickListener {
            goVip()
        }

        val mList: ArrayList<Int> = arrayListOf(
            R.mipmap.login_mine_personal,
            R.mipmap.icon_set_about_us,
            R.mipmap.icon_set_online_server,
            R.mipmap.icon_set_privacy_policy,
            R.mipmap.icon_set_user_agreement
        )
        val isShowNotice = TTAdManagerHolder.opNoticeState()
        if (isShowNotice) {
            // The notice row's icon reflects the setting at build time: open if getNoticeState()
            // is true, closed otherwise.
            if (TTAdManagerHolder.getNoticeState()) {
                mList.add(R.mipmap.icon_set_notice_open)
            } else {
                mList.add(R.mipmap.icon_set_notice_close)
            }
        }

        val mineAdapter = LoginMineAdapter(mList)
        // The as? cast means an item that is not an Int matches no branch, so the tap does
        // nothing.
        mineAdapter.setOnItemClickListener { adapter, view, position ->
            when (mineAdapter.getItem(position) as? Int) {
                R.mipmap.login_mine_personal -> {
                    goPersonal()
                }
                R.mipmap.icon_set_about_us -> {
                    startActivity<AboutUsActivity>()
                }
                R.mipmap.icon_set_online_server -> {
                    OnlineClientUtils.openOnlineServer(mContext)
                }
                R.mipmap.icon_set_privacy_policy -> {
                    PrivacyActivity.showRule(mContext, 0)
                }
                R.mipmap.icon_set_user_agreement -> {
                    PrivacyActivity.showRule(mContext, 1)
                }
                R.mipmap.icon_set_notice_open, R.mipmap.icon_set_notice_close -> {
                    // Reads the stored setting, not the tapped icon, writes the opposite with
                    // updateNotice, and swaps the row's drawable in place with setData; a toast
                    // confirms the change.
                    if (TTAdManagerHolder.getNoticeState()) {
                        mineAdapter.setData(position, R.mipmap.icon_set_notice_close)
                        TTAdManagerHolder.updateNotice(false)
                        Toast.makeText(this, "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
                    } else {
                        mineAdapter.setData(position, R.mipmap.icon_set_notice_open)
                        TTAdManagerHolder.updateNotice(true)
                        Toast.makeText(this, "个性化推荐已开启", Toast.LENGTH_SHORT).show()

                    }

                }
            }
        }
        // Change animations are turned off on the default SimpleItemAnimator so the notice row's
        // icon swap redraws without a cross-fade.
        recycler_mine.layoutManager = LinearLayoutManager(this)
        (recycler_mine.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_mine.adapter = mineAdapter



    }

    private fun showUserInfo() {
        // A loginType of "1" shows username, any other shows nickName; logged-out users see a
        // fixed sign-in prompt.
        if (UserManager.getInstance().isLogin) {
            val user = UserManager.getInstance().getCurUser()
            if ("1" == user.loginType) {
                tv_personal.text = user.username
            } else {
                tv_personal.text = user.nickName
            }
        } else {
            tv_personal.text = "登录/注册"
        }
    }

    private fun goPersonal() {
        // Logged-out users get LoginActivity with false here, while goVip passes true.
        if (UserManager.getInstance().isLogin) {
            startActivity<UserActivity>()
        } else {
            LoginActivity.show(this, false)
        }
    }

    private fun goVip() {
        if (UserManager.getInstance().isLogin) {
            startActivity<VipActivity>()
        } else {
            LoginActivity.show(this, true)
        }
    }


    /**
     * Only the header is refreshed on a UserEvent; the menu stays as built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        showUserInfo()
    }

    override fun getContentViewId()= R.layout.login_mine

}
