/*
 * Besides the start-up order, screens get shared helpers. There is an EventBus registration that
 * onDestroy undoes, a single loading dialog that is replaced rather than stacked, and short tip
 * dialogs. Back presses from the key and from goBack both pass through doOnBackPressed, so a
 * subclass intercepts back in one place.
 */
package elvatix.bijit.duanju.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every activity: onCreate sets getContentViewId(), binds ButterKnife, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These are four names for this same activity, all set in onCreate so subclasses can use any
     * of them. They are null before onCreate runs.
     */
    protected BaseActivity activity;
    protected BaseActivity mActivity;
    protected Context mContext;
    protected Context context;

    private QMUITipDialog loadingDialog;
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mActivity = this;
        mContext = this;
        context = this;
        // Light mode (dark status-bar text) is applied before the layout is set. Subclasses opt in
        // by overriding isStatusTextBlack.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        setContentView(getContentViewId());
        // Binding has to follow setContentView, because ButterKnife finds the views in the content
        // just set. As a result, init() sees bound views.
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * 状态栏文字是否为黑色
     */
    protected boolean isStatusTextBlack() {
        return false;
    }

    /**
     * 注册 EventBus，onDestroy 时注销
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is set even when the object was already registered, so onDestroy unregisters it
        // either way.
        eventBusRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing, so it does not outlive the activity.
        hideLoading();
        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Back key and back buttons end here; subclasses override it to intercept back.
     */
    protected void doOnBackPressed() {
        // Hands over to the framework's back handling, which by default finishes the activity.
        super.onBackPressed();
    }

    public void goBack() {
        onBackPressed();
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String msg) {
        // The previous dialog is dismissed first, so at most one loading dialog exists at a time.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void showLoadingC() {
        showLoading();
    }

    public void showLoadingC(String msg) {
        showLoading(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showSuccessTip(View view, String msg) {
        tip(this, view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    public void showErrorTip(View view, String msg) {
        tip(this, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    public void showNormalTip(View view, String msg) {
        tip(this, view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, msg);
    }

    /**
     * showToast and showTip are aliases that both show the success tip.
     */
    public void showToast(View view, String msg) {
        showSuccessTip(view, msg);
    }

    public void showTip(View view, String msg) {
        showSuccessTip(view, msg);
    }

    /**
     * Shows a short tip dialog that the given view dismisses after 1.5 s.
     */
    static void tip(Context context, View view, int iconType, String msg) {
        // Package-private so that BaseFragment reuses it with its host activity as context.
        final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        view.postDelayed(dialog::dismiss, 1500);
    }
}
