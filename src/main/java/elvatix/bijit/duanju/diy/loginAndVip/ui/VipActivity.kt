/*
 * Shows a membership purchase screen: it loads three priced tiers from the server, lets the user
 * pick a tier and a payment channel, runs the payment, then records the membership. Control runs
 * from init into getVipPriceConfig and updateVipInfo; vipBtnClick then dispatches to one of three
 * payment starters. The native WeChat Pay and Alipay paths end in openVip, which posts the order
 * to the server with delayed retries before successOpenVip saves the user. The H5 path instead
 * opens a payment page through a result launcher and finishes through the EventBus handlers once
 * UserManager reports a VIP user. curVipType is the shared key that ties the selected card, its
 * price, the order name and the vipType value together.
 */
package elvatix.bijit.duanju.diy.loginAndVip.ui

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.PrivacyActivity
import elvatix.bijit.duanju.diy.ad.AdConfig
import elvatix.bijit.duanju.base.BaseActivity
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.loginAndVip.VipConfig
import elvatix.bijit.duanju.diy.loginAndVip.alipay.AliPay
import elvatix.bijit.duanju.diy.loginAndVip.alipay.OrderInfoUtil
import elvatix.bijit.duanju.diy.loginAndVip.model.ApiModel
import elvatix.bijit.duanju.diy.loginAndVip.model.User
import elvatix.bijit.duanju.diy.loginAndVip.model.UserEvent
import elvatix.bijit.duanju.diy.loginAndVip.model.UserRefreshEvent
import elvatix.bijit.duanju.diy.loginAndVip.model.VipConfigModel
import elvatix.bijit.duanju.diy.loginAndVip.model.VipGoodsModel
import elvatix.bijit.duanju.diy.loginAndVip.wechatpay.OnRequestListener
import elvatix.bijit.duanju.diy.loginAndVip.wechatpay.WechatModel
import elvatix.bijit.duanju.diy.loginAndVip.wechatpay.WechatPayTools

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.android.synthetic.main.login_activity_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rxhttp.wrapper.param.RxHttp

class VipActivity : BaseActivity() {

    /**
     * Tiers returned by the server, replaced as a whole on each accepted load; updateVipInfo and
     * selectPrice both read from it.
     */
    private val vipList = ArrayList<VipGoodsModel>()
    /**
     * Product name of the selected tier, compared literally against VipGoodsModel.productName;
     * init assigns it before any read.
     */
    private lateinit var curVipType: String
    /**
     * Remaining server attempts for openVip: startWechatPay resets it to 3, each failed attempt
     * decrements it, and at zero the user is marked VIP locally instead.
     */
    var retryCount = 3
    /**
     * Stays true until payAli is clicked; vipBtnClick reads it to choose the WeChat or Alipay
     * path.
     */
    private var isWechatPay = true
    /**
     * Launcher for the H5 payment page; it is registered in init, during creation, as the Activity
     * Result API requires.
     */
    private lateinit var mTurnWechatPay: ActivityResultLauncher<Intent>

    override fun init() {
        // Needed so doUserEvent and doUserRefreshEvent receive UserEvent and UserRefreshEvent
        // posts.
        registerEventBus()
        topBar.updateBottomSeparatorColor(0)
        topBar.addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        // The default tier matches vipLayout1 being marked selected on the next line.
        curVipType = "永久会员"
        vipLayout1.isSelected = true
        // Strike-through shows the original price as a crossed-out list price next to the sale
        // price.
        originalPrice1.paintFlags = originalPrice1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice2.paintFlags = originalPrice2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice3.paintFlags = originalPrice3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // On RESULT_OK from the payment page it shows loading and reloads the user;
        // doUserRefreshEvent hides that loading, and doUserEvent closes the screen if the user is
        // now VIP.
        mTurnWechatPay = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                showLoadingC()
                UserManager.getInstance().initUser()
            }
        }
        // Runs last, after the views and the launcher are set up.
        getVipPriceConfig()
    }

    private fun getVipPriceConfig() {
        showLoading("请稍后...")
        RxHttp.postForm("api/queryVipPriceByKey")
            .add("key", "YOUR_APP_KEY")
            .asClass(VipConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer { model ->
                if (model.code == 200 && model.obj.isNotEmpty()) {
                    vipList.clear()
                    vipList.addAll(model.obj)
                    if (vipList.size == 3) {
                        updateVipInfo()
                    } else {
                        showRetryDialog()
                    }
                } else {
                    showRetryDialog()
                }
                // hideLoading runs on every success-callback branch, after any retry dialog has
                // been shown.
                hideLoading()
            }, Consumer {
                hideLoading()
                showRetryDialog()
            })
    }

    private fun updateVipInfo() {
        // Each product is matched by name to its card; a name other than the three known ones is
        // ignored, so its card keeps the text it already had.
        for (index in 0 until vipList.size) {
            val model = vipList[index]
            when (model.productName) {
                "永久会员" -> {
                    name1.text = model.productName
                    price1.text = "¥${model.productPrice}"
                    originalPrice1.text = "¥${model.productOriginalPrice}"
                }

                "年度会员" -> {
                    name2.text = model.productName
                    price2.text = "¥${model.productPrice}"
                    originalPrice2.text = "¥${model.productOriginalPrice}"
                }

                "月度会员" -> {
                    name3.text = model.productName
                    price3.text = "¥${model.productPrice}"
                    originalPrice3.text = "¥${model.productOriginalPrice}"
                }
            }
        }
        // The button label is built from the card's price text, so a tier priced 30 gives a label
        // that starts with ¥30.
        when (curVipType) {
            "永久会员" -> {
                openVip.text = "${price1.text}  开通VIP"
            }

            "年度会员" -> {
                openVip.text = "${price2.text}  开通VIP"
            }

            "月度会员" -> {
                openVip.text = "${price3.text}  开通VIP"
            }
        }
    }

    /**
     * A modal dialog that touching outside does not dismiss; one action closes the screen and the
     * other calls getVipPriceConfig again, with no limit on how often.
     */
    private fun showRetryDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("会员数据加载失败")
            .setCanceledOnTouchOutside(false)
            .addAction("退出") { dialog: QMUIDialog, index: Int ->
                dialog.dismiss()
                finish()
            }
            .addAction(0, "重试", 0) { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
                getVipPriceConfig()
            }.create(R.style.QMUI_Dialog).show()
    }

    /**
     * Handles every clickable view on the screen, telling them apart by comparing the clicked view
     * with each view reference.
     */
    fun vipBtnClick(view: View) {
        if (view == payWechat) {
            isWechatPay = true
            payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_sel)
            payAli.setImageResource(R.mipmap.login_vip_ali_pay_nor)
        } else if (view == payAli) {
            isWechatPay = false
            payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_nor)
            payAli.setImageResource(R.mipmap.login_vip_ali_pay_sel)
        } else if (view == vipLayout1) {
            curVipType = "永久会员"
            openVip.text = "${price1.text}  开通VIP"
            vipLayout1.isSelected = true
            vipLayout2.isSelected = false
            vipLayout3.isSelected = false
            vipLayout1.setBackgroundResource(R.mipmap.login_vip_price_check1)
            vipLayout2.setBackgroundResource(R.mipmap.login_vip_price_normal)
            vipLayout3.setBackgroundResource(R.mipmap.login_vip_price_normal)
        } else if (view == vipLayout2) {
            curVipType = "年度会员"
            openVip.text = "${price2.text}  开通VIP"
            vipLayout1.isSelected = false
            vipLayout2.isSelected = true
            vipLayout3.isSelected = false
            // When vipLayout1 is not selected it uses its own background asset (normal1), unlike
            // the other two cards.
            vipLayout1.setBackgroundResource(R.mipmap.login_vip_price_normal1)
            vipLayout2.setBackgroundResource(R.mipmap.login_vip_price_check)
            vipLayout3.setBackgroundResource(R.mipmap.login_vip_price_normal)
        } else if (view == vipLayout3) {
            curVipType = "月度会员"
            openVip.text = "${price3.text}  开通VIP"
            vipLayout1.isSelected = false
            vipLayout2.isSelected = false
            vipLayout3.isSelected = true
            vipLayout1.setBackgroundResource(R.mipmap.login_vip_price_normal1)
            vipLayout2.setBackgroundResource(R.mipmap.login_vip_price_normal)
            vipLayout3.setBackgroundResource(R.mipmap.login_vip_price_check)
        } else if (view == openVip) {
            // A user who is already VIP is stopped here, before any order number is made.
            val instance = UserManager.getInstance()
            if (instance.isVip!!) {
                showNormalTip(topBar, "您已经是会员了")
                return
            }
            // selectPrice returns "0" when no product matches, so this check only catches an empty
            // productPrice from the server.
            val selectPrice = selectPrice
            if (selectPrice.isNullOrEmpty()) {
                showErrorTip(topBar, "会员数据加载失败")
            } else if (isWechatPay) {
                if ("".isEmpty()) {
                    startWechatH5Pay(selectPrice)
                } else {
                    // WeChat gets the price multiplied by 100 ("30" becomes 3000), while Alipay
                    // receives the plain value; toInt accepts only a whole-number price string.
                    startWechatPay(selectPrice.toInt() * 100)
                }
            } else {
                startAliPay(selectPrice.toInt())
            }
        } else if (view == buyNow) {
            PrivacyActivity.showRule(this, 2)
        }
    }

    /**
     * Recomputed on every read by a linear scan of vipList for the product named curVipType.
     */
    private val selectPrice: String
        private get() {
            for (index in 0 until vipList.size) {
                val model = vipList[index]
                if (curVipType == model.productName) {
                    return model.productPrice
                }
            }
            return "0"
        }

    private fun startWechatPay(price: Int) {
        // The same number is later passed to openVip as the server orderNo.
        val number = getOutTradeNo()
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        var wechatModel: WechatModel? = null
        // The description is the tier name followed by the app name; if curVipType matches no
        // branch, the model stays null and the screen closes.
        when (curVipType) {
            "永久会员" -> wechatModel = WechatModel(
                number,
                price.toString(),
                "${name1.text}-${getString(R.string.app_name)}",
                packageName,
                "https://www.baidu.com/"
            )

            "年度会员" -> wechatModel = WechatModel(
                number,
                price.toString(),
                "${name2.text}-${getString(R.string.app_name)}",
                packageName,
                "https://www.baidu.com/"
            )

            "月度会员" -> wechatModel = WechatModel(
                number,
                price.toString(),
                "${name3.text}-${getString(R.string.app_name)}",
                packageName,
                "https://www.baidu.com/"
            )
        }
        if (wechatModel == null) {
            Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        showLoading("正在支付，请稍后...")
        // Reset here so each WeChat order starts with three server retries.
        retryCount = 3
        WechatPayTools.wechatPayUnifyOrder(
            this,
            "",
            "",
            "",
            wechatModel,
            object : OnRequestListener {
                override fun onCallback(code: Int, msg: String) {
                    // The result is handled on the main thread before any view is touched; code 0
                    // counts as paid and starts the server update, while loading stays visible.
                    runOnUiThread {
                        if (code == 0) {
                            openVip(number)
                        } else {
                            hideLoading()
                            showErrorTip(topBar, msg)
                        }
                    }
                }
            })
    }

    private fun startWechatH5Pay(price: String) {
        // Any tier other than the first two takes the third card's name.
        val name = when (curVipType) {
            "永久会员" -> "${name1.text}-${getString(R.string.app_name)}"
            "年度会员" -> "${name2.text}-${getString(R.string.app_name)}"
            else -> "${name3.text}-${getString(R.string.app_name)}"
        }
        val instance = UserManager.getInstance()
        val user = instance.curUser
        // Login type "1" sends the account username; any other type sends the nickname.
        val username = if ("1" == user.loginType) user.username else user.nickName
        // The order number is generated inline and not kept, so this path never calls openVip; the
        // launcher callback registered in init handles completion.
        val url =
            "http://pay.example/m/orderApi/view?code=${getOutTradeNo()}&amount=${price}&name=${name}&remark=${name}&appid=YOUR_APP_KEY&vipType=${
                VipConfig.getVipValueByText(curVipType)
            }&username=${username}"
        mTurnWechatPay.launch(AliPayActivity.showIntent(mContext, url))
    }

    private fun startAliPay(price: Int) {
        val number = getOutTradeNo()
        if (TextUtils.isEmpty(number)) {
            finish()
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show()
            return
        }
        // The Alipay subject puts the app name first and then the tier name, the reverse of the
        // WeChat description.
        var name = getString(R.string.app_name)
        when (curVipType) {
            "永久会员" -> name += "-${name1.text}"
            "月度会员" -> name += "-${name3.text}"
            "年度会员" -> name += "-${name2.text}"
        }
        val orderInfoMap = OrderInfoUtil.buildOrderParamMap(
            "YOUR_ALIPAY_APP_ID",
            true,
            App.getContext().packageName,
            price.toString(),
            name,
            number
        )
        // The final order string is the encoded parameters, then '&', then a signature computed
        // over the same map.
        val orderParam = OrderInfoUtil.buildOrderParam(orderInfoMap)
        val sign =
            OrderInfoUtil.getSign(orderInfoMap, "YOUR_ALIPAY_PRIVATE_KEY", true)
        val orderInfo = "$orderParam&$sign"
        showLoading("正在支付，请稍后...")
        val builder = AliPay.Builder(this)
        builder.orderInfo(orderInfo)
        // "9000" counts as paid, "6001" as cancelled and anything else, null included, as failed;
        // on success the loading stays until openVip completes.
        builder.listener { resultCode: String?, _: String?, _: String? ->
            when (resultCode) {
                "9000" -> openVip(number)
                "6001" -> {
                    hideLoading()
                    showErrorTip(topBar, "支付取消")
                }

                else -> {
                    hideLoading()
                    showErrorTip(topBar, "支付失败")
                }
            }
        }
        builder.loading(true)
        builder.build()
    }

    private fun getOutTradeNo(): String {
        // Math.random() lies in [0,1), so the value falls in 1000..9999; 0.5 gives (4.5+1)*1000 =
        // 5500, producing "<millis>_5500_<channel>".
        val randomNumber = ((Math.random() * 9 + 1) * 1000).toInt()
        return "${System.currentTimeMillis()}_${randomNumber}_${getString(R.string.channel)}"
    }

    /**
     * A non-200 reply or a network error retries after one second while retryCount is above zero,
     * so a count of 3 allows four attempts in total before the local fallback.
     */
    private fun openVip(out_trade_no: String?) {
        val instance = UserManager.getInstance()
        RxHttp.postForm("api/updateVip")
            .add("appid", "YOUR_APP_KEY")
            .add("username", instance.curUser.username)
            .add("psw", instance.curUser.password)
            .add("vipType", VipConfig.getVipValueByText(curVipType))
            .add("orderNo", out_trade_no)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer { model ->
                hideLoading()
                // UserManager is read again here because this callback runs after the request has
                // finished.
                val currentInstance = UserManager.getInstance()
                if (model.code == 200) {
                    // Copies the locally held password onto the returned user, so the user that
                    // gets saved still has it.
                    model.obj.password = currentInstance.curUser.password
                    successOpenVip(model.obj)
                } else {
                    if (retryCount > 0) {
                        retryCount--
                        topBar.postDelayed({ openVip(out_trade_no) }, 1000)
                    } else {
                        // Retries exhausted: mark the user as VIP locally and flag the failed sync
                        hideLoading()
                        currentInstance.curUser.isVip = 1
                        currentInstance.curUser.vipType =
                            VipConfig.getVipValueByText(curVipType)
                        currentInstance.curUser.orderNo = out_trade_no
                        currentInstance.curUser.openVipFaild = true
                        successOpenVip(currentInstance.curUser)
                    }
                }
            }, Consumer {
                hideLoading()
                // Follows the same retry-then-fallback rule as the non-200 branch above.
                if (retryCount > 0) {
                    retryCount--
                    topBar.postDelayed({ openVip(out_trade_no) }, 1000)
                } else {
                    hideLoading()
                    val currentInstance = UserManager.getInstance()
                    currentInstance.curUser.isVip = 1
                    currentInstance.curUser.vipType = VipConfig.getVipValueByText(curVipType)
                    currentInstance.curUser.orderNo = out_trade_no
                    currentInstance.curUser.openVipFaild = true
                    successOpenVip(currentInstance.curUser)
                }
            })
    }

    /**
     * Saves the user, turns ads off, returns RESULT_OK to the caller and closes the screen.
     */
    private fun successOpenVip(user: User) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show()
        UserManager.getInstance().saveUser(user)
        AdConfig.isShowAd = false
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Closes the screen as a success when a UserEvent arrives and UserManager reports VIP; if the
     * user is not VIP, the event is ignored and the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent(event: UserEvent) {
        val instance = UserManager.getInstance()
        if (instance.isVip!!) {
            Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show()
            AdConfig.isShowAd = false
            setResult(RESULT_OK)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserRefreshEvent(event: UserRefreshEvent) {
        // Ends the loading shown by the launcher callback in init.
        hideLoading()
    }

    /**
     * This layout holds the views that the synthetic import refers to throughout the class.
     */
    override fun getContentViewId(): Int {
        return R.layout.login_activity_vip
    }
}
