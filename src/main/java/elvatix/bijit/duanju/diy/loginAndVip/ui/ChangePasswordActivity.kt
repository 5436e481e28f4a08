/*
 * Lets the logged-in user change their password. init adds a back button to the top bar, and
 * onChangeBtnClick sends each click either to one of three show/hide toggles or to check. check
 * validates the three fields and only then calls update. update posts MD5 hashes of the old and
 * new passwords together with the current username. On code 200 it saves the returned user with
 * the new hash and closes the screen. Views are looked up with findViewById on each use rather
 * than kept in fields.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.Toast

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.diy.loginAndVip.MD5Util
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.model.ApiModel

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.login_activity_change_password
    }

    /**
     * The left button finishes the activity, and the bar's bottom separator is made transparent so
     * that no line shows under it.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).updateBottomSeparatorColor(Color.TRANSPARENT)
    }

    /**
     * Compares v against each button found by id, and only the first matching branch runs. Clicks
     * from any other view do nothing.
     */
    fun onChangeBtnClick(v: View) {
        // Each toggle flips its own selected state. When selected, it shows the show icon and
        // plain text; when unselected, it shows the hide icon and masked text.
        if (v == findViewById<QMUIAlphaImageButton>(R.id.qib_password_op)) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op).setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor after the last character so that typing continues at the end after
            // the switch.
            findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).length())
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.qib_password_op1)) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_password_op1).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.qib_password_op1).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_password_op1).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op1).setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.et_password1).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op1).setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.et_password1).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_password1).setSelection(findViewById<EditText>(R.id.et_password1).length())
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.qib_password_op2)) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_password_op2).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.qib_password_op2).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_password_op2).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op2).setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.et_password2).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.qib_password_op2).setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.et_password2).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_password2).setSelection(findViewById<EditText>(R.id.et_password2).length())
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.qib_change)) {
            check()
        }
    }

    /**
     * Checks run in a fixed order: old password present, new password present, new password at
     * least 6 characters, then confirmation equal to the new one. The first failure shows a tip on
     * the top bar and stops. For example, a new password of "abc12" fails the length check even
     * when the confirmation matches.
     */
    private fun check() {
        var old = findViewById<EditText>(R.id.et_password).text.toString()
        if (old?.length == 0) {
            showNormalTip(findViewById(R.id.topBar), "请输入旧密码")
            return
        }
        var newstr = findViewById<EditText>(R.id.et_password1).text.toString()
        if (newstr.length == 0) {
            showNormalTip(findViewById(R.id.topBar), "请输入新密码")
            return
        }
        // The length counts every character of the raw text, spaces included.
        if (newstr.length < 6) {
            showNormalTip(findViewById(R.id.topBar), "新密码的长度不能少于6个字符")
            return
        }
        var confirm = findViewById<EditText>(R.id.et_password2).text.toString()
        // This check runs after the length checks, so a short new password reports its length and
        // not a mismatch.
        if (confirm != newstr) {
            showNormalTip(findViewById(R.id.topBar), "密码不一致")
            return
        }
        update(old!!, newstr)
    }

    /**
     * pass is the old plain password and pass1 the new one. Both are hashed before they are added
     * to the form, so neither plain password is sent.
     */
    private fun update(pass: String, pass1: String) {
        showLoading("请稍后...")

        // Kept in a local so that the same hash is both sent and later stored on the saved user.
        var newPassMd5 = MD5Util.md5(pass1)
        RxHttp.postForm("api/updatePsw")
                .add("appid", "YOUR_APP_ID")
                .add("username", UserManager.getInstance().curUser.username)
                .add("oldPsw", MD5Util.md5(pass))
                .add("newPsw", newPassMd5)
                .asClass(ApiModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer {
                    // The loading indicator is hidden first on every response, whatever its code.
                    hideLoading()
                    if (it.code == 200) {
                        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show()
                        // Writes the new hash into the returned user before saving it, so the
                        // stored user holds the password that was just set.
                        it.obj.password = newPassMd5
                        UserManager.getInstance().saveUser(it.obj)
                        finish()
                        return@Consumer
                    }
                    // Any code other than 200 shows the server's message, or a generic network
                    // error when that message is empty or null.
                    if (TextUtils.isEmpty(it.msg))
                        showErrorTip(findViewById(R.id.topBar), "网络异常，请重试！")
                    else showErrorTip(findViewById(R.id.topBar), it.msg)
                }
                        , Consumer {
                    // Called when the request itself fails; it clears the loading indicator, shows
                    // a fixed failure tip and leaves the stored user unchanged.
                    hideLoading()
                    showErrorTip(findViewById(R.id.topBar), "密码修改失败")
                }  //err
                )
    }
}
