package elvatix.bijit.duanju;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import elvatix.bijit.duanju.ad.AdConfig;
import elvatix.bijit.duanju.diy.ad.TTAdManagerHolder;
import elvatix.bijit.duanju.util.RxHttpManager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import tech.oom.idealrecorder.IdealRecorder;

/**
 * The one Application of the app (main, diy and tai code all reach it through getContext/getInstance).
 */
public class App extends Application {

    private static App instance;

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        IdealRecorder.getInstance().init(this);
        RxHttpManager.init(this);
        UMConfigure.preInit(this, AdConfig.UmengId, BuildConfig.FLAVOR);
        TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * 复制文本到剪贴板
     */
    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    //录音文件目录
    public String getAudioPath() {
        return makeDir("audio");
    }

    //保存图片目录
    public String getImgPath() {
        return makeDir("img");
    }

    public String getImageDir() {
        return getImgPath();
    }

    //临时文件目录
    public String getCacheTempPath() {
        return makeDir("temp");
    }

    /**
     * A folder under the app's external files dir (internal files dir when there is no external
     * storage), created on demand; the path has no trailing slash.
     */
    private String makeDir(String name) {
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
