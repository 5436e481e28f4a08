/*
 * Shows an account tab inside a fragment: a header label with the signed-in user's name or a
 * sign-in prompt, a VIP icon, and a vertical menu whose rows are drawable resource ids. The
 * fragment registers for EventBus before anything else, so UserEvents posted after login changes
 * refresh the header on the main thread. Each row's id both draws it and chooses its action in the
 * click handler, which launches screens from the hosting activity or the fragment's context.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.AboutUsActivity
import elvatix.bijit.duanju.diy.activity.PrivacyActivity
import elvatix.bijit.duanju.diy.activity.ScActivity
import elvatix.bijit.duanju.diy.ad.TTAdManagerHolder
import elvatix.bijit.duanju.diy.adapter.LoginMineAdapter
import elvatix.bijit.duanju.base.BaseFragment
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.model.UserEvent
import elvatix.bijit.duanju.diy.tinet.OnlineClientUtils

import kotlinx.android.synthetic.main.login_mine.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class MineFragment : BaseFragment() {


    /**
     * Registration comes first so that doEventMessage can receive UserEvents for the whole life of
     * the view.
     */
    override fun initKotlinWidget() {
        registerEventBus()

        showUserInfo()

        tv_personal.setOnClickListener {
            goPersonal()
        }

        iv_vip.setOnClickListener {
            goVip()
        }

        // Six fixed rows, the last being the collection entry; a seventh notice row follows only
        // when opNoticeState() is true.
        val mList: ArrayList<Int> = arrayListOf(
            R.mipmap.login_mine_personal,
            R.mipmap.icon_set_about_us,
            R.mipmap.icon_set_online_server,
            R.mipmap.icon_set_privacy_policy,
            R.mipmap.icon_set_user_agreement,
            R.mipmap.icon_set_user_collect
        )
        val isShowNotice = TTAdManagerHolder.opNoticeState()
        if (isShowNotice) {
            if (TTAdManagerHolder.getNoticeState()) {
                mList.add(R.mipmap.icon_set_notice_open)
            } else {
                mList.add(R.mipmap.icon_set_notice_close)
            }
        }

        val mineAdapter = LoginMineAdapter(mList)
        // Dispatch is by the row's resource id; a non-Int item fails the as? cast and the tap is
        // ignored.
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
                    // showRule takes 0 for the privacy policy and 1 for the user agreement, as the
                    // two branches show.
                    PrivacyActivity.showRule(activity, 0)
                }

                R.mipmap.icon_set_user_agreement -> {
                    PrivacyActivity.showRule(activity, 1)
                }

                R.mipmap.icon_set_user_collect -> {
                    ScActivity.show(activity)
                }

                R.mipmap.icon_set_notice_open, R.mipmap.icon_set_notice_close -> {
                    // The stored setting decides the toggle: it is flipped with updateNotice, the
                    // row's drawable is replaced at the same position, and a toast built on
                    // requireActivity() confirms it.
                    if (TTAdManagerHolder.getNoticeState()) {
                        mineAdapter.setData(position, R.mipmap.icon_set_notice_close)
                        TTAdManagerHolder.updateNotice(false)
                        Toast.makeText(requireActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
                    } else {
                        mineAdapter.setData(position, R.mipmap.icon_set_notice_open)
                        TTAdManagerHolder.updateNotice(true)
                        Toast.makeText(requireActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show()

                    }

                }
            }
        }
        // With change animations off on the default SimpleItemAnimator, setData's icon swap
        // redraws without a cross-fade.
        recycler_mine.layoutManager = LinearLayoutManager(context)
        (recycler_mine.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_mine.adapter = mineAdapter



    }

    private fun showUserInfo() {
        if (UserManager.getInstance().isLogin) {
            val user = UserManager.getInstance().getCurUser()
            // Only a loginType of exactly "1" shows username; every other type shows nickName, and
            // logged-out users get a fixed sign-in prompt.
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
        // LoginActivity is opened with the fragment's context and false, while goVip passes true.
        if (UserManager.getInstance().isLogin) {
            startActivity<UserActivity>()
        } else {
            LoginActivity.show(context, false)
        }
    }

    private fun goVip() {
        if (UserManager.getInstance().isLogin) {
            startActivity<VipActivity>()
        } else {
            LoginActivity.show(context, true)
        }
    }


    /**
     * Runs on the main thread since it writes to tv_personal; the menu list is left as built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        showUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.login_mine
    }

}
