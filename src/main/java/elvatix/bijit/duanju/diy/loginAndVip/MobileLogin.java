/*
 * Wraps the quick-login SDK in a lazy singleton for one-tap phone-number login. initQuickLogin
 * sets up the SDK once and prefetches the masked number, posting success or failure to
 * mPrefetchLive. onePass then styles and opens the authorisation screen and hands the token to the
 * caller's listener. mModel and mPrefetchTime cache the last good prefetch so that calls within
 * 110 seconds reuse it, and clearScripCache drops that cache.
 */
package elvatix.bijit.duanju.diy.loginAndVip;

import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.R;
import elvatix.bijit.duanju.diy.loginAndVip.model.MobileLoginModel;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/** 手机号码快速认证登录
 */
public class MobileLogin {
    private static final String TAG = "MobileLogin";
    private QuickLogin mQuickLogin;
    private long mPrefetchTime = 0;
    private MobileLoginModel mModel;
    private final MutableLiveData<MobileLoginModel> mPrefetchLive = new MutableLiveData<>();

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialisation
     * makes that single construction thread-safe.
     */
    private static class Holder{
        private final static MobileLogin INSTANCE = new MobileLogin();
    }
    public static MobileLogin getInstance(){ return Holder.INSTANCE; }

    /** 初始化， 进行预取号
     */
    public void initQuickLogin(){
        if(mQuickLogin == null){
            mQuickLogin = QuickLogin.getInstance();
            mQuickLogin.init(App.getContext(), "YOUR_QUICK_LOGIN_BUSINESS_ID");
        }
        // Reuse needs a successful prefetch under 110 s old: one taken at t=0 is reposted at t=100
        // s but fetched again at t=111 s. A failed prefetch always triggers a new request.
        if (mModel != null && mModel.isPrefetchResult() && (System.currentTimeMillis() - mPrefetchTime) <= 110 * 1000) {
            //110秒内预取号成功
            mPrefetchLive.postValue(mModel);
        } else {
            mQuickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                    //获取号码成功时,回调
                    mPrefetchTime = System.currentTimeMillis();
                    mModel = new MobileLoginModel();
                    mModel.setToken(YDToken);
                    mModel.setMobile(mobileNumber);
                    mModel.setPrefetchResult(true);

                    // postValue can be called from the SDK's callback thread; observers receive
                    // the model later on the main thread.
                    mPrefetchLive.postValue(mModel);
                }
                @Override
                public void onGetMobileNumberError(String YDToken, String msg) {
                    // The error result is posted too, with the message and any token, so observers
                    // can react to failure instead of waiting.
                    mModel = new MobileLoginModel();
                    mModel.setMsg(msg);
                    mModel.setToken(YDToken);
                    mModel.setPrefetchResult(false);

                    mPrefetchLive.postValue(mModel);
                }
            });
        }
    }

    /** UI配置授权界面样式、事件回调
     * @param listener
     */
    public void onePass(QuickLoginTokenListener listener) {
        // Does nothing until initQuickLogin has created the SDK instance, so it must be called
        // first.
        if (mQuickLogin == null) return;

        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();
        builder.setStatusBarColor(Color.WHITE).setStatusBarDarkColor(true);
        builder.setNavigationHeight(50).setNavigationIconDrawable(ContextCompat.getDrawable(App.getContext(), R.mipmap.login_back)).setNavigationTitle("本机号码授权登录").setNavigationTitleColor(Color.BLACK); //左上角返回

        //LOGO图标
        builder.setLogoIconDrawable(ContextCompat.getDrawable(App.getContext(), R.mipmap.ic_launcher)).setLogoWidth(77).setLogoHeight(77).setLogoTopYOffset(20);
        //号码对齐，样式，当前号码字号大小
        builder.setMaskNumberColor(Color.BLACK).setMaskNumberSize(16);
        builder.setSloganDpSize(14).setSloganColor(Color.GRAY);   //宣传文字样式、颜色

        builder.setLoginBtnText("授权登录").setLoginBtnWidth(275).setLoginBtnHeight(40).setLoginBtnTextSize(14).setLoginBtnTextColor(Color.WHITE).setLoginBtnBackgroundRes("login_btn");    //授权按钮样式

        //协议文字颜色、协议名称、大小、位置偏移量
        builder.setPrivacyTextColor(Color.parseColor("#888888")).setPrivacyProtocolColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary)).setPrivacySize(11).setPrivacyBottomYOffset(55).setCheckedImageDrawable(ContextCompat.getDrawable(App.getContext(), R.mipmap.login_checkbox_sel)).setUnCheckedImageDrawable(ContextCompat.getDrawable(App.getContext(), R.mipmap.login_checkbox_nor)).setPrivacyState(false);  //协议勾选框样式

        // The UI config is rebuilt and applied on every call, so changes to the builder take
        // effect the next time the screen opens.
        mQuickLogin.setUnifyUiConfig(builder.build(App.getContext()));

        mQuickLogin.onePass(listener);
    }

    /** 关闭授权界面
     */
    public void quitActivity(){
        if(mQuickLogin != null){
            mQuickLogin.quitActivity();
        }
    }

    /** 清除缓存信息
     */
    public void clearScripCache(){
        if(mQuickLogin != null){
            mQuickLogin.clearScripCache(App.getContext());
        }

        // With mModel cleared, the next initQuickLogin cannot reuse the cached result and
        // prefetches again.
        mModel = null;
        mPrefetchLive.postValue(null);
    }

    public MutableLiveData<MobileLoginModel> getPrefetchLive(){ return mPrefetchLive; }
    /**
     * Reads the LiveData's current value, which lags behind a postValue until the main thread has
     * dispatched it.
     */
    public MobileLoginModel getMobileLoginModel(){ return mPrefetchLive.getValue(); }
}
