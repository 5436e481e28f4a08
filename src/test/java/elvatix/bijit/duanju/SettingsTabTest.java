/*
 * Robolectric tests for the fourth tab of the main screen (index 3, a SettingFragment) and for the
 * about page, run against a local backend started once for the class. startBackend puts the
 * backend's URL in the api.baseUrl system property before any activity is built, and each test
 * then builds a fresh main screen and opens the tab under the FreshProcess rule. A test that
 * points the property elsewhere restores it in a finally block, because the static base is shared
 * by every later test in the class.
 */
package elvatix.bijit.duanju;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import elvatix.bijit.duanju.activty.AboutActivity;
import elvatix.bijit.duanju.activty.FeedbackActivity;
import elvatix.bijit.duanju.diy.activity.PrivacyActivity;
import elvatix.bijit.duanju.fragment.SettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 个人中心: feedback, privacy policy, user agreement; and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /**
     * Backend URL, set once for the whole class; the policy test matches loaded URLs against it
     * and the fallback test restores it.
     */
    private static String base;
    private MainActivity main;
    private SettingFragment page;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = BackendServer.start();
        // Set before openTab builds any activity, so the pages' requests go to the local backend.
        System.setProperty("api.baseUrl", base);
    }

    @Before
    public void openTab() throws Exception {
        main = Screens.main().get();
        // Index 3 is the 个人中心 tab, and the result is typed as its SettingFragment.
        page = Screens.tab(main, 3, SettingFragment.class);
    }

    @Test
    public void feedbackIsSubmittedWithOrWithoutContent() {
        // Runs the whole flow twice, first with an empty message and then with text, so an empty
        // message must also be accepted and the field must be cleared each time.
        for (String content : new String[]{"", "希望增加夜间模式"}) {
            Screens.settle(); // ButterKnife takes one click per frame
            page.requireView().findViewById(R.id.feedback).performClick();
            // follow yields the FeedbackActivity that main started from the click.
            FeedbackActivity feedback = Screens.follow(main, FeedbackActivity.class).get();
            ((EditText) feedback.findViewById(R.id.etContent)).setText(content);
            feedback.findViewById(R.id.btnSubmit).performClick();
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            // The field is emptied after a successful submit, even when it held text.
            assertEquals("", ((EditText) feedback.findViewById(R.id.etContent)).getText().toString());
            assertTrue(feedback.isFinishing());
        }
    }

    @Test
    public void privacyPolicyLoadsThePageTheBackendNames() throws Exception {
        page.requireView().findViewById(R.id.layoutPrivacy).performClick();
        PrivacyActivity policy = Screens.follow(main, PrivacyActivity.class).get();
        WebView web = policy.findViewById(R.id.webView);
        Screens.waitFor("the policy page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL must be base followed by policy/, one or more digits and .html, for example
        // policy/12.html; the first argument reports the actual URL on failure.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(base + "policy/\\d+\\.html"));
        // The loading dialog must be closed once the page has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedPolicyRequestFallsBackToTheAssetAndDropsTheLoadingDialog() throws Exception {
        // An address the test expects to fail, so the policy request takes its error path.
        System.setProperty("api.baseUrl", "http://127.0.0.1:9/m/");
        try {
            // Opens the page through PrivacyActivity's static entry with argument 0 instead of the
            // tab row.
            PrivacyActivity.showRule(main, 0);
            PrivacyActivity policy = Screens.follow(main, PrivacyActivity.class).get();
            WebView web = policy.findViewById(R.id.webView);
            Screens.waitFor("the fallback page", () -> shadowOf(web).getLastLoadedUrl() != null);
            assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the shared property so later tests in this class reach the backend again.
            System.setProperty("api.baseUrl", base);
        }
    }

    @Test
    public void userAgreementShowsItsAsset() {
        page.requireView().findViewById(R.id.policy).performClick();
        PrivacyActivity agreement = Screens.follow(main, PrivacyActivity.class).get();
        // Checked without waiting, so the asset URL must already be loaded when follow returns the
        // activity.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheVersion() {
        // Built on its own, without main or the backend.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.1", Screens.text(about.getWindow().getDecorView(), R.id.version));
    }
}
