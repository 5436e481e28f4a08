/*
 * Shows a privacy policy, user agreement or purchase-notice page in a WebView, picked by the int
 * "type" extra that showRule puts in the launching intent. The policy page comes from the server
 * through getPolicyInfo, with a bundled asset used when the response code is not 200 or the
 * request fails. The other two pages are loaded straight from assets. The page-finished listener
 * is installed before any load. After each page finishes, it calls JavaScript functions that the
 * HTML pages are expected to define: setCompany and textModify always, setVipContent only for the
 * purchase notice, and setNotice only when the ad notice state is on.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Context
import android.webkit.WebSettings
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.entity.ApiConfig
import elvatix.bijit.duanju.diy.ad.TTAdManagerHolder
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.diy.loginAndVip.model.ChannelIdConfig
import elvatix.bijit.duanju.diy.loginAndVip.model.PolicyInfoModel
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.observers.ResourceObserver
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {
    companion object {
        /**
         * Values for the "type" extra; init maps 0 to the policy, 2 to the purchase notice, and 1
         * or any other value to the user agreement.
         */
        const val ShowPolicy = 0
        const val ShowUserAgreement = 1
        const val VIPRULE = 2

        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            if (context == null) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra defaults to 0, which shows the privacy policy.
        val type = intent.getIntExtra("type", 0)
        val webSettings: WebSettings = webView.settings
        webSettings.defaultTextEncodingName = "UTF-8"
        // The listener is attached before loadUrl, so the first page load also triggers the
        // injection calls below.
        webView.setOnPageFinishedListener {
            webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')") { _ -> }
            webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')") { _ -> }
            if (type == VIPRULE) {
                webView.evaluateJavascript("setVipContent('海量文案，句子大全，文案生成，无广告打扰')") { _ -> }
            }
            // The extra notice paragraph is injected only when TTAdManagerHolder.opNoticeState()
            // returns true.
            if (TTAdManagerHolder.opNoticeState()) {
                webView.evaluateJavascript("setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") { _ -> }
            }
        }
        when (type) {
            ShowPolicy -> {
                topBar.setTitle("隐私政策")
                getPolicyInfo()
            }
            VIPRULE -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    private fun getPolicyInfo() {
        showLoading("加载中...")
        // The form carries the fixed umengid value and the current channel id, and the response is
        // parsed into PolicyInfoModel. RxLife.toMain makes the callbacks run on the main thread,
        // where WebView calls must happen.
        RxHttp.postForm("api/getPolicyInfo")
            .add("umengid", "elvatix.bijit.duanju").add("channelId", ChannelIdConfig.getValue())
            .asParser(object : SimpleParser<PolicyInfoModel>() {})
            .to(RxLife.toMain<PolicyInfoModel>(this))
            .subscribe(object : ResourceObserver<PolicyInfoModel>() {
                override fun onNext(model: PolicyInfoModel) {
                    println("onNext: $model")
                    if (model.code == 200) { //成功
                        // The "api.baseUrl" system property overrides ApiConfig.baseUrl when set,
                        // and pageUrl is appended with no separator, so base "a/" plus pageUrl
                        // "p.html" gives "a/p.html".
                        webView.loadUrl(System.getProperty("api.baseUrl", ApiConfig.baseUrl) + model.obj.pageUrl)
                    } else {
                        webView.loadUrl("file:///android_asset/privacy_policy.html")
                    }
                }

                // onComplete does not follow an error, so the loading indicator is hidden here too.
                override fun onError(e: Throwable) {
                    hideLoading()
                    e.printStackTrace()
                    println("onError: $Unit")
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                }

                // On success the loading indicator is hidden here, after onNext has already
                // started the page load.
                override fun onComplete() {
                    hideLoading()
                    println("onComplete")
                }
            })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }
}
