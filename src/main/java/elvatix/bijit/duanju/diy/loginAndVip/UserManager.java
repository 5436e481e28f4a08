package elvatix.bijit.duanju.diy.loginAndVip;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.loginAndVip.model.ApiModel;
import elvatix.bijit.duanju.diy.loginAndVip.model.User;
import elvatix.bijit.duanju.diy.loginAndVip.model.UserEvent;
import elvatix.bijit.duanju.diy.loginAndVip.model.UserRefreshEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * The signed-in user, kept as JSON in SharedPreferences "user" so it survives restarts. Every change posts a
 * UserEvent; initUser (re-reading the user from the back end) ends with a UserRefreshEvent.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static UserManager instance;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private User curUser;

    /** A new Application (a new start) reads the stored user again. */
    public static synchronized UserManager getInstance() {
        if (instance == null || instance.context != App.getContext()) {
            instance = new UserManager(App.getContext());
        }
        return instance;
    }

    private UserManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = sp.getString(KEY_USER, null);
        if (json != null) {
            curUser = gson.fromJson(json, User.class);
        }
    }

    public boolean isLogin() {
        return curUser != null;
    }

    public boolean isVip() {
        return curUser != null && curUser.isVip() == 1;
    }

    /** null when nobody is signed in. */
    public User getCurUser() {
        return curUser;
    }

    public void saveUser(User user) {
        curUser = user;
        sp.edit().putString(KEY_USER, gson.toJson(user)).apply();
        EventBus.getDefault().post(new UserEvent());
    }

    public void logout() {
        curUser = null;
        sp.edit().remove(KEY_USER).apply();
        EventBus.getDefault().post(new UserEvent());
    }

    /** Signs in again with the stored name and password md5 to pick up the server's state (e.g. VIP after paying). */
    public void initUser() {
        User user = curUser;
        if (user == null) {
            EventBus.getDefault().post(new UserRefreshEvent());
            return;
        }
        RxHttp.postForm("api/dologin")
                .add("appid", "YOUR_APP_ID")
                .add("username", user.getUsername())
                .add("pwd", user.getPassword())
                .add("packageName", context.getPackageName())
                .asClass(ApiModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getCode() == 200 && curUser == user) {
                        model.getObj().setPassword(user.getPassword());
                        saveUser(model.getObj());
                    }
                    EventBus.getDefault().post(new UserRefreshEvent());
                }, e -> EventBus.getDefault().post(new UserRefreshEvent()));
    }
}
