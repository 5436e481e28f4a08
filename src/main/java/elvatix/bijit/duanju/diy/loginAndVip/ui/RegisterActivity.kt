/*
 * Registration screen that checks an account name, a password and its confirmation, and an
 * agreement checkbox, then posts them to api/doRegister. The selected state of qib_agree is the
 * only record of agreement: the two policy links set it, the checkbox and the agreement text
 * toggle it, and checkRegister reads it. On a success code, the returned user is saved through
 * UserManager with the hashed password, and the activity finishes with RESULT_OK. The isBuy flag,
 * read from the launching intent, decides whether a non-VIP user is sent on to VipActivity.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.PrivacyActivity
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.diy.loginAndVip.MD5Util
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.model.ApiModel

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.android.synthetic.main.login_activity_register.*

import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

/**
 * description: 注册页面
 */
class RegisterActivity : BaseActivity() {

    /**
     * Set from the "isBuy" intent extra at the end of init and read only after a successful
     * registration.
     */
    private var isBuy = false

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        finish()
                    }
                })
        findViewById<QMUITopBarLayout>(R.id.topBar).updateBottomSeparatorColor(Color.TRANSPARENT)

        // Span offsets are character indices into this 24-character sentence: 11 to 17 covers
        // 《隐私政策》 (indices 11–16), and 18 to 24 covers 《用户协议》, skipping the 、 at 17. Any change to
        // the wording means recomputing all four ranges.
        val builder = SpannableStringBuilder()
        builder.append("登录即表示已阅读并同意《隐私政策》、《用户协议》")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opening a document also counts as agreeing, so both the selected flag and the
                // checkbox image are set together.
                qib_agree!!.isSelected = true
                qib_agree!!.setImageResource(R.mipmap.login_checkbox_sel)
                // The tap on a link is not also a tap on the text, which would toggle the box back.
                widget.cancelPendingInputEvents()
                // The second argument is 0 here and 1 for the user-agreement link below.
                PrivacyActivity.showRule(mContext, 0)
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                qib_agree!!.isSelected = true
                qib_agree!!.setImageResource(R.mipmap.login_checkbox_sel)
                // The tap on a link is not also a tap on the text, which would toggle the box back.
                widget.cancelPendingInputEvents()
                PrivacyActivity.showRule(mContext, 1)
            }
        }, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour spans use the same ranges as the click spans, so exactly the tappable text is
        // highlighted.
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.topys)), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.topys)), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_agreement!!.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement!!.text = builder

        isBuy = intent.getBooleanExtra("isBuy", false)
    }

    override fun getContentViewId(): Int {
        return R.layout.login_activity_register
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }

    /**
     * Dispatches on the clicked view. The two eye buttons each toggle one password field, the
     * register button starts validation, and either the checkbox or the agreement text flips the
     * agreement state.
     */
    fun registerBtnClick(v: View) {
        if (v == qib_password_op) {
            // isSelected doubles as the visibility state: true shows plain text with the "show"
            // icon, and false masks the field.
            qib_password_op!!.isSelected = !qib_password_op!!.isSelected
            if (qib_password_op!!.isSelected) {
                qib_password_op!!.setImageResource(R.mipmap.login_password_show)
                et_password!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                qib_password_op!!.setImageResource(R.mipmap.login_password_hide)
                et_password!!.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor after the last character once the display mode changes.
            et_password!!.setSelection(et_password!!.length())
        } else if (v == qib_password_op1) {
            qib_password_op1!!.isSelected = !qib_password_op1!!.isSelected
            if (qib_password_op1!!.isSelected) {
                qib_password_op1!!.setImageResource(R.mipmap.login_password_show)
                et_password1!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                qib_password_op1!!.setImageResource(R.mipmap.login_password_hide)
                et_password1!!.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_password1!!.setSelection(et_password1!!.length())
        } else if (v == qib_register) {
            checkRegister()
        } else if (v == qib_agree || v == tv_agreement) {
            qib_agree!!.isSelected = !qib_agree!!.isSelected
            if (qib_agree!!.isSelected) {
                qib_agree!!.setImageResource(R.mipmap.login_checkbox_sel)
            } else {
                qib_agree!!.setImageResource(R.mipmap.login_checkbox_nor)
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a tip. Account and password must be
     * non-empty and at least 6 characters after trimming, the confirmation must match, and
     * agreement must be selected. For example, "abc12" fails on length 5 < 6.
     */
    private fun checkRegister() {
        val account = et_account!!.text.toString().trim()
        if (account.isEmpty()) {
            showNormalTip(topBar, "请输入账号")
            return
        }
        if (account.length < 6) {
            showNormalTip(topBar, "账号的长度不能少于6个字符")
            return
        }

        val password = et_password!!.text.toString().trim()
        if (password.isEmpty()) {
            showNormalTip(topBar, "请输入密码")
            return
        }
        if (password.length < 6) {
            showNormalTip(topBar, "密码的长度不能少于6个字符")
            return
        }

        // The confirmation is trimmed only for the comparison, so "secret1 " still matches
        // "secret1".
        val password1 = et_password1!!.text.toString()
        if (password != password1.trim()) {
            showNormalTip(topBar, "密码不一致")
            return
        }

        if (!qib_agree!!.isSelected) {
            showNormalTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }

        register(account, password)
    }

    private fun register(name: String, pass: String) {
        showLoading("请稍后...")
        // The same hashed value is sent as pwd and later stored on the saved user; the plain text
        // is never kept.
        val password = MD5Util.md5(pass)
        RxHttp.postForm("api/doRegister")
                .add("appid", "YOUR_APP_ID")
                .add("username", name)
                .add("pwd", password)
                .add("loginType", "1")
                .add("packageName", App.getContext().packageName)
                .asClass(ApiModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer { model: ApiModel ->
                    hideLoading()
                    // A code of 200 means success and 1 means the account already exists. Any
                    // other code shows the server's msg, or a generic network error when msg is
                    // empty.
                    if (model.code == 200) {
                        val toast = Toast.makeText(this@RegisterActivity, "注册成功", Toast.LENGTH_SHORT)
                        toast.show()
                        val user = model.obj
                        user.password = password
                        UserManager.getInstance().saveUser(user)
                        // The VIP screen opens only when this screen was launched with isBuy and
                        // the new user's isVip is 0.
                        if (isBuy && user.isVip == 0) {
                            startActivity<VipActivity>()
                        }
                        // RESULT_OK tells the caller registration succeeded; finish runs whether
                        // or not VipActivity was started.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (model.code == 1) {
                        showErrorTip(topBar, "账号已存在")
                    } else if (TextUtils.isEmpty(model.msg)) {
                        showErrorTip(topBar, "网络异常，请重试！")
                    } else {
                        showErrorTip(topBar, model.msg)
                    }
                }, Consumer { e: Throwable ->
                    hideLoading()
                    // A request or parsing error hides the loading dialog and shows the same
                    // generic error as an empty msg.
                    showErrorTip(topBar, "网络异常，请重试！")
                })
    }
}
