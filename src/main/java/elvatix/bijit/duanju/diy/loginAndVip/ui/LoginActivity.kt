/*
 * Runs a login screen that offers account-and-password login, a link to registration and a WeChat
 * path, then stores the returned user and closes. init wires the views: the login button is
 * enabled only while both fields hold text, the agreement sentence gets two tappable spans, and
 * isBuy is read from the launching intent. Taps reach loginBtnClick, which sends account login
 * through checkAccountLogin to accountLogin. WeChat login runs wechatLogin, getLoginMsgFromWx,
 * getLoginNickname, registerWechat and, for an existing account, login. Each successful path saves
 * the MD5-hashed password with the user through UserManager, may open VipActivity when isBuy is
 * set, and finishes.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.PrivacyActivity
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.diy.loginAndVip.MD5Util
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.WechatLogin
import elvatix.bijit.duanju.diy.loginAndVip.model.ApiModel
import elvatix.bijit.duanju.diy.loginAndVip.wechatpay.WechatLoginModel
import elvatix.bijit.duanju.diy.loginAndVip.wechatpay.WechatUserInfo

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

/**
 * Layout, status-bar style and the init hook come from BaseActivity; mContext, showLoading,
 * hideLoading and the tip helpers are also inherited.
 */
class LoginActivity : BaseActivity() {
    /**
     * Holds the "isBuy" extra, which is read only at the end of init. When it is true, a
     * successful login by a non-VIP user also opens VipActivity. The value is forwarded to
     * RegisterActivity.
     */
    private var isBuy = false

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).updateBottomSeparatorColor(0)
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is built here and not in loginBtnClick. If RegisterActivity returns RESULT_OK,
        // this screen closes too. Any other result keeps it open for another attempt.
        mRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }
        // Starts disabled; the two watchers below turn it on only while both fields are non-empty.
        findViewById<QMUIAlphaTextView>(R.id.qib_login).isEnabled = false
        findViewById<EditText>(R.id.et_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Both watchers evaluate the same test over both fields, so editing either one
                // refreshes the button. For example, account "a" with an empty password keeps it
                // disabled.
                findViewById<QMUIAlphaTextView>(R.id.qib_login).isEnabled =
                    findViewById<EditText>(R.id.et_account).length() > 0 && findViewById<EditText>(R.id.et_password).length() > 0
            }
        })
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                findViewById<QMUIAlphaTextView>(R.id.qib_login).isEnabled =
                    findViewById<EditText>(R.id.et_account).length() > 0 && findViewById<EditText>(R.id.et_password).length() > 0
            }
        })

        //微信相关信息不存在，则隐藏微信登录
        if ("".isEmpty()) {
            findViewById<ImageView>(R.id.iv_tip).visibility = View.GONE
            findViewById<QMUIAlphaImageButton>(R.id.qib_wechat).visibility = View.GONE
        } else {
            val api = WXAPIFactory.createWXAPI(this, "", false)
            api.registerApp("")
        }
        //用户协议与隐私政策
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Tapping either link also ticks the agreement box, and that is the state
            // checkAccountLogin and wechatLogin later require.
            override fun onClick(widget: View) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected = true
                findViewById<QMUIAlphaImageButton>(R.id.qib_agree).setImageResource(R.mipmap.login_checkbox_sel)
                // The tap on a link is not also a tap on the text, which would toggle the box back.
                widget.cancelPendingInputEvents()
                // This span covers 《隐私政策》 and opens PrivacyActivity with 0; the span below covers
                // 《用户协议》 and passes 1.
                PrivacyActivity.showRule(mContext, 0)
            }
        }
        val clickableSpan_YS: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected = true
                findViewById<QMUIAlphaImageButton>(R.id.qib_agree).setImageResource(R.mipmap.login_checkbox_sel)
                // The tap on a link is not also a tap on the text, which would toggle the box back.
                widget.cancelPendingInputEvents()
                PrivacyActivity.showRule(mContext, 1)
            }
        }
        val tv_str = "登录即表示已阅读并同意《隐私政策》、《用户协议》"
        val spannableString = SpannableStringBuilder(tv_str)
        // The offsets are character indices into tv_str, with exclusive ends. 11..17 spans 《隐私政策》
        // including its brackets, and 18..24 spans 《用户协议》, leaving the 、 at index 17 unstyled. Any
        // change to the sentence requires recounting these four pairs.
        spannableString.setSpan(clickableSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickableSpan_YS, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.topys)), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.topys)), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv = findViewById<TextView>(R.id.tv_agreement)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = spannableString
        isBuy = intent.getBooleanExtra("isBuy", false)
    }

    /**
     * 登录按钮点击事件
     */
    fun loginBtnClick(v: View) {
        // Views are told apart by identity against each looked-up view, so a view that matches
        // none of these branches does nothing.
        if (v === findViewById<QMUIAlphaTextView>(R.id.qtv_register)) { //免费注册
            val intent = Intent(mContext, RegisterActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            mRegister.launch(intent)
        } else if (v === findViewById<QMUIAlphaImageButton>(R.id.qib_password_op)) { //显示密码
            // The selected state is the only record of whether the password is shown; the icon and
            // transformation follow it.
            findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the caret, so it is put back at the end
            // of the text.
            findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).length())
        } else if (v === findViewById<QMUIAlphaTextView>(R.id.qib_login)) { //登录
            checkAccountLogin()
        } else if (v === findViewById<QMUIAlphaImageButton>(R.id.qib_wechat)) { //微信登录
            wechatLogin()
        } else if (v === findViewById<QMUIAlphaImageButton>(R.id.qib_agree) || v === findViewById<TextView>(R.id.tv_agreement)) {
            //点击同意用户协议和选择框
            findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected
            // A tap on the box or on plain agreement text flips the state. The image is then set
            // to match isSelected, which is the flag the login checks read.
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_agree).setImageResource(R.mipmap.login_checkbox_sel)
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.qib_agree).setImageResource(R.mipmap.login_checkbox_nor)
            }
        }
    }

    /**
     * 账号登录校验
     */
    private fun checkAccountLogin() {
        // The checks run in the order account, password, agreement and stop at the first failure
        // with a top-bar tip. Only isEmpty is tested, so whitespace-only input passes.
        val account = findViewById<EditText>(R.id.et_account).text.toString()
        if (account.isEmpty()) {
            showNormalTip(findViewById(R.id.topBar), "请输入账号")
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (password.isEmpty()) {
            showNormalTip(findViewById(R.id.topBar), "请输入密码")
            return
        }
        if (!findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected) {
            showNormalTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }
        accountLogin(account, password)
    }

    /**
     * 账号登录
     */
    private fun accountLogin(name: String, pass: String) {
        // The loading indicator stays up until one of the two subscribe callbacks hides it.
        showLoading("正在登录...")
        // The server receives the MD5 of the typed password, and that same hash is stored on the
        // saved user.
        val password = MD5Util.md5(pass)
        // RxLife.toMain delivers results on the main thread and ties the request to this
        // activity's lifecycle.
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_APP_ID")
            .add("username", name) //用户名
            .add("pwd", password) //用户密码
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ apiModel: ApiModel ->
                hideLoading()
                if (apiModel.code == 200) {
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = apiModel.obj
                    user.password = password
                    UserManager.getInstance().saveUser(user)
                    // VIP status is read from UserManager after saveUser. finish runs either way,
                    // so VipActivity stays while this screen closes.
                    if (isBuy && !UserManager.getInstance().isVip) { //vip页面
                        startActivity<VipActivity>()
                    }
                    finish()
                } else {
                    // A non-200 reply shows the server's msg; when msg is empty, a generic network
                    // message appears instead.
                    if (TextUtils.isEmpty(apiModel.msg)) {
                        showErrorTip(findViewById(R.id.topBar), "网络异常，请重试！")
                    } else {
                        showErrorTip(findViewById(R.id.topBar), apiModel.msg)
                    }
                }
            }) { throwable: Throwable ->
                hideLoading()
                // A transport or parsing failure reaches here; it hides the loading indicator and
                // shows a fixed message.
                showErrorTip(findViewById(R.id.topBar), "登录失败")
            }
    }

    /**
     * 显示微信登录
     */
    private fun wechatLogin() {
        // The WeChat path checks only the agreement, not the account or password fields.
        if (!findViewById<QMUIAlphaImageButton>(R.id.qib_agree).isSelected) {
            showNormalTip(findViewById(R.id.topBar), "请阅读并勾选用户协议")
            return
        }
        WechatLogin.init(this, "")
        // Results arrive through the callback. Only onSuccess continues, passing the authorization
        // code on. Errors and cancel show a tip, and no loading indicator is up yet at that point.
        WechatLogin.getInstance().wechatLogin(object : WechatLogin.WechatLoginResultCallBack {
            override fun onSuccess(code: String) {
                getLoginMsgFromWx(code)
            }

            override fun onError() {
                showNormalTip(findViewById(R.id.topBar), "登录失败")
            }

            override fun onCancel() {
                showNormalTip(findViewById(R.id.topBar), "用户取消")
            }
        })
    }

    /**
     * 用微信授权码换取 access_token 与 openid
     */
    private fun getLoginMsgFromWx(code: String) {
        // This loading indicator stays up through getLoginNickname and registerWechat. Each
        // failure branch along the way hides it, and so does each terminal success.
        showLoading("正在登录...")
        val url =
            String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "", "", code)
        RxHttp.get(url).asClass(WechatLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ wl: WechatLoginModel -> getLoginNickname(wl.openid, wl.access_token) }) { throwable: Throwable ->
                hideLoading()
                showNormalTip(findViewById(R.id.topBar), "登录失败，请重试")
            }
    }

    /**
     * 读取微信用户信息
     */
    private fun getLoginNickname(openId: String, accessToken: String) {
        val url =
            String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", accessToken, openId)
        RxHttp.get(url).asClass(WechatUserInfo::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ wui: WechatUserInfo ->
                if (wui.errcode == null || wui.errcode.isEmpty()) {
                    registerWechat(wui)
                } else {
                    hideLoading()
                    showNormalTip(findViewById(R.id.topBar), "登录失败，请重试")
                }
            }) { t ->
                hideLoading()
                showNormalTip(findViewById(R.id.topBar), "登录失败，请重试")
            }
    }

    /**
     * 微信登录注册
     *
     * @param wui 用户信息
     */
    private fun registerWechat(wui: WechatUserInfo) {
        // The WeChat openid serves as the username, and its MD5 serves as the password. This makes
        // registration repeatable for the same account.
        val password = MD5Util.md5(wui.openid)
        RxHttp.postForm("api/doRegister") //用户注册
            .add("appid", "YOUR_APP_ID")
            .add("username", wui.openid) //用户名
            .add("pwd", password) //用户密码
            .add("loginType", "2") //用户注册类型：2 微信注册
            .add("nickName", wui.nickname) //用户昵称
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ apiModel: ApiModel ->
                if (apiModel.code == 200) {
                    // The loading indicator is hidden only in the success and generic-error
                    // branches. The code 1 branch leaves it up for login to close.
                    hideLoading()
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = apiModel.obj
                    user.password = password
                    UserManager.getInstance().saveUser(user)
                    // This checks the isVip field of the returned user for 0, whereas accountLogin
                    // asks UserManager instead.
                    if (isBuy && user.isVip == 0) { //vip页面
                        startActivity<VipActivity>()
                    }
                    finish()
                } else if (apiModel.code == 1) { //注册不成功，直接调用登录接口
                    login(wui.openid, wui.openid)
                } else {
                    hideLoading()
                    if (TextUtils.isEmpty(apiModel.msg)) {
                        showErrorTip(findViewById(R.id.topBar), "网络异常，请重试！")
                    } else {
                        showErrorTip(findViewById(R.id.topBar), apiModel.msg)
                    }
                }
            }) { throwable: Throwable ->
                hideLoading()
                showErrorTip(findViewById(R.id.topBar), "网络异常，请重试！")
            }
    }

    /**
     * 登录
     */
    private fun login(name: String, pass: String) {
        // This sends the same request as accountLogin but shows no loading of its own. It relies
        // on the indicator that getLoginMsgFromWx started and hides it in both callbacks.
        val password = MD5Util.md5(pass)
        RxHttp.postForm("api/dologin") //用户登录
            .add("appid", "YOUR_APP_ID")
            .add("username", name) //用户名
            .add("pwd", password) //用户密码
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ apiModel: ApiModel ->
                hideLoading()
                if (apiModel.code == 200) { //登录成功
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = apiModel.obj
                    user.password = password
                    UserManager.getInstance().saveUser(user)
                    // As in registerWechat, VIP status comes from the returned user's isVip field,
                    // compared against 0.
                    if (isBuy && user.isVip == 0) { //vip页面
                        startActivity<VipActivity>()
                    }
                    finish()
                } else {
                    if (TextUtils.isEmpty(apiModel.msg)) {
                        showErrorTip(findViewById(R.id.topBar), "网络异常，请重试！")
                    } else {
                        showErrorTip(findViewById(R.id.topBar), apiModel.msg)
                    }
                }
            }) { throwable: Throwable ->
                hideLoading()
                showErrorTip(findViewById(R.id.topBar), "登录失败")
            }
    }

    /**
     * Assigned in init; launching it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRegister: ActivityResultLauncher<Intent>
    override fun getContentViewId(): Int {
        // Every id looked up through findViewById in this class must exist in this layout.
        return R.layout.login_activity_login
    }

    override fun isStatusTextBlack(): Boolean {
        // Returning true selects dark status-bar text through BaseActivity.
        return true
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, isBuy: Boolean) {
            // A null context makes the call a no-op with no error.
            if (context != null) {
                // The extra key "isBuy" must match the key read by getBooleanExtra in init, or the
                // flag stays false.
                context.startActivity<LoginActivity>(
                    "isBuy" to isBuy,
                )
            }
        }
    }
}
