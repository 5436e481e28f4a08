/*
 * Gives fragments the helpers that activities have. The context is cached on attach, and the
 * layout is inflated and bound. The loading dialog and the EventBus registration are cleaned up in
 * onDestroy. Error tips reuse BaseActivity.tip with the host activity.
 */
package elvatix.bijit.duanju.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every fragment: the view comes from getLayoutId(), ButterKnife binds it, then init() and
 * initKotlinWidget() run once the view exists (Kotlin synthetic views need getView()).
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;

    private QMUITipDialog loadingDialog;
    private boolean eventBusRegistered;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both are cached on attach, so they are set before onCreateView and init run.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds to the inflated view, since getView() is still null inside onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before initKotlinWidget; both are hooks that do nothing unless overridden.
        init();
        initKotlinWidget();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    /**
     * 注册 EventBus，onDestroy 时注销
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        eventBusRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs in onDestroy, not onDestroyView, so a loading dialog stays up while only the
        // fragment's view is torn down.
        hideLoading();
        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    public void showLoading(String msg) {
        hideLoading();
        // The dialog is built on the activity cached in onAttach, so the fragment has to be
        // attached first.
        loadingDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showErrorTip(View view, String msg) {
        BaseActivity.tip(mActivity, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }
}
