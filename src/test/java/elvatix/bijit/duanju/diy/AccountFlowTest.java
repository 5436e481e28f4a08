/*
 * Robolectric tests for the diy version's account features against a local backend: register, log
 * in, change the password, log out, and buy VIP through the gate dialog that a generate tap
 * raises. The helpers drive the screens as a user would, reaching the login or user page through
 * the name row of the account tab, and submit waits until a page either closes on success or shows
 * a new dialog with the expected refusal. The backend is started and its URL set before each test;
 * PayTask.paid decides whether a payment succeeds, and leave resets it and the ad switch because
 * both are static.
 */
package elvatix.bijit.duanju.diy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.activity.MainActivity;
import elvatix.bijit.duanju.diy.ad.AdConfig;
import elvatix.bijit.duanju.diy.loginAndVip.MD5Util;
import elvatix.bijit.duanju.diy.loginAndVip.ui.ChangePasswordActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.LoginActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.MineFragment;
import elvatix.bijit.duanju.diy.loginAndVip.ui.RegisterActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.UserActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.VipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The diy version's account: register, log in, password, log out; VIP bought or not, and the gate. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /**
     * Credentials shared by every flow; storedUser hashes PASS with MD5Util to log in directly.
     */
    private static final String NAME = "reader01";
    private static final String PASS = "secret1";

    private MainActivity main;

    @Before
    public void open() throws Exception {
        System.setProperty("api.baseUrl", BackendServer.start());
        main = DiyShellTest.diyMain();
    }

    @After
    public void leave() throws Exception {
        PayTask.paid = false;
        AdConfig.isShowAd = true; // a purchase turns the ads off for the rest of the process
    }

    /** The account tab of the diy main screen. */
    private MineFragment mine() {
        DiyShellTest.tabButton(main, 2).performClick();
        Screens.settle();
        // Index 2 in the fragment manager is taken to be the account page, matching tab button 2.
        return (MineFragment) main.getSupportFragmentManager().getFragments().get(2);
    }

    private String shownName() {
        return Screens.text(mine().requireView(), R.id.tv_personal);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps {@code button} and waits until the page closes or shows a new tip with {@code refusal}. */
    private static void submit(Activity page, int button, String refusal) throws InterruptedException {
        // Remembering the previous dialog keeps an older tip with the same text from counting as
        // the reply.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(button).performClick();
        // && binds tighter than ||, so this reads as finishing, or a new dialog that contains the
        // refusal; a new dialog with other text keeps the wait going until it times out.
        Screens.waitFor("the reply", () -> page.isFinishing() || ShadowDialog.getLatestDialog() != before
                && Screens.texts(ShadowDialog.getLatestDialog()).contains(refusal));
    }

    /** Mine's name row when nobody is signed in opens the login page. */
    private LoginActivity loginPage() {
        mine().requireView().findViewById(R.id.tv_personal).performClick();
        return Screens.follow(main, LoginActivity.class).get();
    }

    private RegisterActivity register(String name) throws InterruptedException {
        LoginActivity login = loginPage();
        login.findViewById(R.id.qtv_register).performClick();
        RegisterActivity page = Screens.follow(login, RegisterActivity.class).get();
        type(page, R.id.et_account, name);
        type(page, R.id.et_password, PASS);
        type(page, R.id.et_password1, PASS);
        // Ticks the agreement box, which each register and login here does before submitting.
        page.findViewById(R.id.qib_agree).performClick();
        // On success the page finishes; on a taken name a tip with 账号已存在 ends the wait instead.
        submit(page, R.id.qib_register, "账号已存在");
        return page;
    }

    private LoginActivity logIn(String password) throws InterruptedException {
        LoginActivity login = loginPage();
        type(login, R.id.et_account, NAME);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.qib_agree).performClick();
        submit(login, R.id.qib_login, "密码错误");
        return login;
    }

    /** Mine's name row when signed in opens the user's page. */
    private UserActivity userPage() {
        mine().requireView().findViewById(R.id.tv_personal).performClick();
        return Screens.follow(main, UserActivity.class).get();
    }

    private void logOut() {
        userPage().findViewById(R.id.qtv_logout).performClick();
        Screens.settle();
    }

    /** Types a prompt into the second tab and taps its generate button (a gated action). */
    private View generate() {
        DiyShellTest.tabButton(main, 1).performClick();
        Screens.settle();
        // The fragment at index 1 is the prompt page with the edit box and the yjsc button.
        View page = main.getSupportFragmentManager().getFragments().get(1).requireView();
        ((EditText) page.findViewById(R.id.edit)).setText("春天");
        page.findViewById(R.id.yjsc).performClick();
        // Without VIP the tap leaves the gate dialog showing, which buyAMonth then answers.
        Screens.settle();
        return page;
    }

    /** From the gate's VIP choice to VipActivity: the plans loaded, the month plan and Alipay chosen. */
    private VipActivity buyAMonth() throws InterruptedException {
        // Must follow generate, since it picks the VIP option from the gate dialog that tap
        // showed.
        Screens.choose(ShadowDialog.getLatestDialog(), "开通会员");
        VipActivity vip = Screens.follow(main, VipActivity.class).get();
        // The plans come from the backend, so the price label is polled until it reads ¥18.
        Screens.waitFor("the plans", () -> "¥18".equals(Screens.text(vip.getWindow().getDecorView(), R.id.price3)));
        assertEquals("永久会员", Screens.text(vip.getWindow().getDecorView(), R.id.name1));
        // Picks the month plan and Alipay; the button label then joins the price and the action.
        vip.findViewById(R.id.vipLayout3).performClick();
        vip.findViewById(R.id.payAli).performClick();
        assertEquals("¥18  开通VIP", Screens.text(vip.getWindow().getDecorView(), R.id.openVip));
        return vip;
    }

    /** What the back end holds for the user, as its login answers it. */
    private static String storedUser() throws Exception {
        // Logs in over plain HTTP with the MD5 of PASS and returns the raw reply, so tests can
        // check isVip and vipDay as the backend stores them.
        okhttp3.FormBody form = new okhttp3.FormBody.Builder().add("username", NAME).add("pwd", MD5Util.md5(PASS)).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("api.baseUrl") + "api/dologin").post(form).build();
        return new okhttp3.OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void registerThenLogInAndMineShowsTheName() throws Exception {
        // Before anyone registers, the name row shows the login/register label.
        assertEquals("登录/注册", shownName());
        RegisterActivity registered = register(NAME);
        assertTrue(registered.isFinishing());
        // Registering also signs the user in, so the name shows without a separate login.
        assertEquals(NAME, shownName());

        logOut();
        LoginActivity login = logIn(PASS);
        assertTrue(login.isFinishing());
        assertEquals(NAME, shownName());
        assertEquals("账号：" + NAME, Screens.text(userPage().getWindow().getDecorView(), R.id.tv_account));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        register(NAME);
        logOut();
        LoginActivity login = logIn("wrong00");
        assertFalse(login.isFinishing());
        assertEquals("登录/注册", shownName());
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        register(NAME);
        logOut();
        RegisterActivity again = register(NAME);
        assertFalse(again.isFinishing());
        assertEquals("登录/注册", shownName());
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        register(NAME);
        UserActivity user = userPage();
        user.findViewById(R.id.qtv_change_password).performClick();
        ChangePasswordActivity change = Screens.follow(user, ChangePasswordActivity.class).get();
        type(change, R.id.et_password, PASS);
        type(change, R.id.et_password1, "newpass1");
        type(change, R.id.et_password2, "newpass1");
        submit(change, R.id.qib_change, "原密码错误");
        assertTrue(change.isFinishing());

        logOut();
        // The old password is refused: the page stays open and the name row is back to the login
        // label.
        assertFalse(logIn(PASS).isFinishing());
        assertEquals("登录/注册", shownName());
        assertTrue(logIn("newpass1").isFinishing());
        assertEquals(NAME, shownName());
    }

    @Test
    public void loggingOutForgetsTheUser() throws Exception {
        register(NAME);
        UserActivity user = userPage();
        assertEquals("会员：未开通", Screens.text(user.getWindow().getDecorView(), R.id.tv_vip));
        user.findViewById(R.id.qtv_logout).performClick();
        Screens.settle();
        assertTrue(user.isFinishing());
        assertEquals("登录/注册", shownName());
        // The stored user entry is removed from the user preferences file, not just hidden.
        assertFalse(main.getSharedPreferences("user", 0).contains("user"));
    }

    @Test
    public void anUnpaidPurchaseLeavesTheGateClosed() throws Exception {
        register(NAME);
        View page = generate();
        VipActivity vip = buyAMonth();
        // With PayTask.paid false the payment reports a cancel and the VIP page stays open.
        submit(vip, R.id.openVip, "支付取消");
        assertFalse(vip.isFinishing());
        // The backend still records no VIP.
        assertTrue(storedUser().contains("\"isVip\":0"));

        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.yjsc).performClick();
        Screens.settle();
        Dialog gate = ShadowDialog.getLatestDialog();
        // A new gate dialog, not the old one, shows the second tap was gated again.
        assertNotSame(before, gate);
        assertTrue(gate.isShowing());
        assertTrue(Screens.texts(gate).contains("观看广告"));
        assertTrue(Screens.texts(gate).contains("开通会员"));
        // Nothing was generated.
        assertEquals("", Screens.text(page, R.id.text_str));
    }

    @Test
    public void aPaidPurchaseGrantsVipAndOpensTheGate() throws Exception {
        register(NAME);
        View page = generate();
        // Set before buying so the payment succeeds; leave resets it.
        PayTask.paid = true;
        VipActivity vip = buyAMonth();
        vip.findViewById(R.id.openVip).performClick();
        Screens.waitFor("the purchase", vip::isFinishing);
        String stored = storedUser();
        // The month plan is stored as 30 VIP days.
        assertTrue(stored, stored.contains("\"isVip\":1") && stored.contains("\"vipDay\":\"30\""));
        assertEquals("会员：已开通", Screens.text(userPage().getWindow().getDecorView(), R.id.tv_vip));

        page.findViewById(R.id.yjsc).performClick();
        Screens.settle();
        // With VIP the tap generates without a gate, and the result contains the prompt.
        assertTrue(Screens.text(page, R.id.text_str).contains("春天"));
    }
}
