/*
 * Loads an order URL in a WebView and hands any alipays: or alipay link to an external app through
 * ACTION_VIEW. Callers build the launch intent with showIntent, and init finishes at once if the
 * OrderUrl extra is missing or empty. The loading indicator is shown before the first load and
 * hidden when progress reaches 100. After a successful hand-off, mShowTip is set, so the next
 * onResume shows a non-cancelable dialog whose buttons both set RESULT_OK and finish.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.base.BaseActivity

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AliPayActivity : BaseActivity() {

    companion object {
        private const val paramsOrderUrl = "OrderUrl"

        /**
         * Returns the Intent without starting it, so the caller chooses how to launch it, for
         * example for a result that showTip later sets to RESULT_OK.
         */
        fun showIntent(context: Context?,orderUrl:String):Intent{
            return Intent(context,AliPayActivity::class.java).apply {
                putExtra(paramsOrderUrl,orderUrl)
            }
        }
    }

    override fun init() {
        val orderUrl = intent.getStringExtra(paramsOrderUrl)
        if (orderUrl==null || orderUrl.isEmpty()) {
            finish()
            return
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("确认订单")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "UTF-8"
        findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress==100) {
                    hideLoading()
                }
            }
        }
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never follows a link on its own. Alipay schemes
            // go to aliPay, http(s) URLs are reloaded through loadUrl, and any other scheme is
            // dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    aliPay(url)
                    return true
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                    return true
                }
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancels the load on any certificate error instead of proceeding.
                handler?.cancel()
            }
        }
        showLoading()
        println("orderUrl=$orderUrl")
        findViewById<WebView>(R.id.webView).loadUrl(orderUrl)
    }

    private fun aliPay(url:String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // If no app handles the URL, startActivity throws ActivityNotFoundException, which is
            // caught below to show the install prompt. mShowTip is set only when the launch
            // succeeded.
            mContext.startActivity(intent)
            mShowTip = true
        } catch (e:Exception) {
            e.printStackTrace()
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar),"请先安装支付宝，再发起支付")
        }
    }

    private var mShowTip = false
    override fun onResume() {
        super.onResume()
        if (mShowTip) {
            mShowTip = false
            showTip()
        }
    }

    private fun showTip() {
        val dialog = Dialog(mContext, R.style.CustomDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.login_dialog_wechat_pay)
        // Both buttons share this listener, so choosing unpaid or paid gives the same RESULT_OK
        // outcome.
        val onClickListener = View.OnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_unpaid).setOnClickListener(onClickListener)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_paid).setOnClickListener(onClickListener)
        dialog.show()
    }

    override fun getContentViewId(): Int = R.layout.login_activity_wechat_pay

}
