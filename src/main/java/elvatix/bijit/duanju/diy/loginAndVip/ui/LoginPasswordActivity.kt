/*
 * Runs a username and password login screen. One click handler picks its action by comparing the
 * clicked view, and it can show or hide the password, open the privacy or agreement pages, tick
 * the policy box, or submit. Submitting checks the fields in a fixed order, shows a loading state
 * and posts the MD5-hashed password as a form. On success it saves the user, may open the VIP page
 * when the screen was opened with isBuy set, and returns RESULT_OK to the caller.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.app.Activity
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.PrivacyActivity
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.diy.loginAndVip.MD5Util
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.model.ApiModel

import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.android.synthetic.main.login_activity_login_password.*

import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

class LoginPasswordActivity : BaseActivity() {
    // Opens the VIP page after login when the user is not VIP yet
    private var mIsBuy: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.login_activity_login_password
    }

    override fun init() {
        topBar.addLeftImageButton(
            R.mipmap.login_back,
            R.id.top_bar_left_image
        ).setOnClickListener { finish() }
        topBar.updateBottomSeparatorColor(0)

        // The value defaults to false when the starting intent carries no "isBuy" extra.
        mIsBuy = intent.getBooleanExtra("isBuy", false)
    }

    fun loginPasswordBtnClick(v: View) {
        when (v) {
            login_password_op -> {
                // The button's selected flag stores the visibility state, so selected means the
                // password shows as plain text.
                login_password_op.isSelected = !login_password_op.isSelected
                if (login_password_op.isSelected) {
                    login_password_op.setImageResource(R.mipmap.login_password_show)
                    login_password.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    login_password_op.setImageResource(R.mipmap.login_password_hide)
                    login_password.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Changing the transformation method can move the caret, so this puts it back at
                // the end of the text.
                login_password.setSelection(login_password.length())
            }
            login -> {
                loginPassword()
            }
            login_privacy_policy -> {
                PrivacyActivity.showRule(mContext, 0)
            }
            login_user_agreement -> {
                PrivacyActivity.showRule(mContext, 1)
            }
            login_policy -> {
                // The checkbox's selected flag is the only state loginPassword reads to check that
                // the user agreed.
                login_policy_agree.isSelected = !login_policy_agree.isSelected
                if (login_policy_agree.isSelected) {
                    login_policy_agree.setImageResource(R.mipmap.login_checkbox_sel)
                }else{
                    login_policy_agree.setImageResource(R.mipmap.login_checkbox_nor)
                }
            }
        }
    }

    /**
     * Each check stops at the first failure, shows a tip and skips the request. Text is not
     * trimmed, so an input made only of spaces passes.
     */
    private fun loginPassword() {
        var username = login_account.text.toString()
        if (username.isEmpty()) {
            showNormalTip(topBar, "请输入账号")
            return
        }
        var password = login_password.text.toString()
        if (password.isEmpty()) {
            showNormalTip(topBar, "请输入密码")
            return
        }
        if (!login_policy_agree.isSelected) {
            showNormalTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        // Both response callbacks in login hide this loading state again.
        showLoading("正在登录")
        login(username, password)
    }

    private fun login(username: String, password: String) {
        // Only this hash is sent to the server and later stored on the user. The plain password is
        // never kept.
        var passwordMD5 = MD5Util.getPasswordMd5(password)
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_APP_ID")
            .add("username", username)
            .add("pwd", passwordMD5)
            .add("loginType", "1")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<ApiModel> {
                hideLoading()
                // Any code other than 200 counts as a failure. A generic network message replaces
                // an empty msg.
                if (it.code != 200) {
                    if (TextUtils.isEmpty(it.msg)) {
                        showNormalTip(topBar, "网络异常，请重试！")
                    } else {
                        showNormalTip(topBar, it.msg)
                    }
                } else {
                    Toast.makeText(this@LoginPasswordActivity, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = it.obj
                    // The saved user gets the hash that was sent, not a password value from the
                    // server.
                    user.password = passwordMD5
                    UserManager.getInstance().saveUser(user)
                    // isVip is read only after saveUser, and only when the screen was opened with
                    // isBuy true.
                    if (mIsBuy && !UserManager.getInstance().isVip) {
                        startActivity<VipActivity>()
                    }
                    // The screen stays open on every failure path, so the caller sees RESULT_OK
                    // only after a successful login.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, Consumer<Throwable> {
                // Network or parsing errors reach this path and show a fixed failure tip.
                hideLoading()
                showNormalTip(topBar, "登录失败")
            })
    }
}
