/*
 * Tests the recording tab (index 1, a Tab2Frament): a tap on the record button asks for the
 * microphone permission and records from a fake microphone, and a second tap stops, saves a WAV
 * file and shows text that can then be copied. The fake source is installed in ShadowAudioRecord
 * before main is built and cleared after each test; it hands out a 440 Hz sine wave until toGive
 * samples have been read, counting them in given, so each test sets toGive before it starts
 * recording. answerPermissionRequest stands in for the system dialog by answering the request the
 * activity started for a result.
 */
package elvatix.bijit.duanju;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import elvatix.bijit.duanju.fragment.Tab2Frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 录音转文字: record from the microphone, turn the recording into text, copy it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTabTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /** 1.5 s of a 440 Hz tone at the fragment's 48 kHz; then the microphone gives nothing more. */
    private static final int TONE_SAMPLES = 72000;

    /**
     * Samples the fake microphone has handed out; an AtomicInteger so the test thread's polling
     * sees updates made by whichever thread reads the record.
     */
    private final AtomicInteger given = new AtomicInteger();
    /**
     * Total samples the source gives before every read returns 0; set by each test before
     * recording starts.
     */
    private int toGive;
    private MainActivity main;
    private Tab2Frament tab;
    private View page;

    @Before
    public void openVoiceTab() throws Exception {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Gives at most what is left: with 72000 to give and 71000 given, a read of 4096
                // returns 1000, and every read after that returns 0.
                int n = Math.min(size, toGive - given.get());
                for (int i = 0; i < n; i++) {
                    // Amplitude 8000 of the 32767 short range; adding given to i keeps the phase
                    // continuous across reads.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (given.get() + i) / 48000));
                }
                given.addAndGet(n);
                return n;
            }
        });
        main = Screens.main().get();
        tab = Screens.tab(main, 1, Tab2Frament.class);
        page = tab.requireView();
    }

    @After
    public void leave() throws Exception {
        // The source provider is static, so it is removed to keep it from reaching other tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingIsSavedTurnedIntoTextAndCopied() throws Exception {
        toGive = TONE_SAMPLES;
        page.findViewById(R.id.qib).performClick();
        answerPermissionRequest(true);
        // Waits for the clock first so recording has surely begun before anything else.
        Screens.waitFor("a second on the clock", () -> "00:00:01".equals(Screens.text(page, R.id.tvtime)));
        // Stopping only after all 72000 samples are read keeps the saved file's length fixed.
        Screens.waitFor("the tone read", () -> given.get() == TONE_SAMPLES);

        page.findViewById(R.id.qib).performClick();
        Screens.waitFor("the text", () -> !Screens.text(page, R.id.tvtext).isEmpty());
        File[] saved = new File(App.getContext().getAudioPath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".wav"));
        // 44-byte WAV header plus two bytes per 16-bit sample: 44 + 2 × 72000 = 144044 bytes.
        assertEquals(44 + 2 * TONE_SAMPLES, saved[0].length());
        String text = Screens.text(page, R.id.tvtext);
        // The text must state the 1.5 s length (72000 / 48000) and must not begin with a bracket.
        assertTrue(text, text.contains("1.5秒") && !text.startsWith("["));
        // The time field returns to its idle label once recording stops.
        assertEquals("开始", Screens.text(page, R.id.tvtime));

        page.findViewById(R.id.topbar_right_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedMicrophoneLeavesRecordingOff() throws Exception {
        toGive = TONE_SAMPLES;
        page.findViewById(R.id.qib).performClick();
        answerPermissionRequest(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QMUIDialog && dialog.isShowing());
        // Gives a recording thread time to start if one wrongly did, so the zero count below means
        // none read.
        Thread.sleep(200);
        Screens.settle();
        assertFalse(tab.isStart());
        assertEquals(0, given.get());
        assertEquals("开始", Screens.text(page, R.id.tvtime));
        // No file is created when the permission is refused.
        assertEquals(0, new File(App.getContext().getAudioPath()).listFiles().length);
    }

    @Test
    public void emptyRecordingEndsInTheErrorTip() throws Exception {
        // A source that gives nothing, so the recording holds no samples.
        toGive = 0;
        page.findViewById(R.id.qib).performClick();
        answerPermissionRequest(true);
        Screens.waitFor("recording to start", tab::isStart);
        page.findViewById(R.id.qib).performClick();
        Screens.waitFor("the error tip", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog()).contains("转文字失败了！"));
        assertEquals("", Screens.text(page, R.id.tvtext));
        // An empty recording still writes the 44-byte header alone.
        assertEquals(44, new File(App.getContext().getAudioPath()).listFiles()[0].length());
    }

    /** Answers the system's runtime permission request as the user would. */
    private void answerPermissionRequest(boolean grant) {
        Screens.settle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no permission request", request);
        // Answers every requested permission with the same result, so RECORD_AUDIO and any others
        // in the request are granted or denied together.
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(names).contains(Manifest.permission.RECORD_AUDIO));
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow application as well makes later permission checks agree with
            // the result delivered below.
            shadowOf(main.getApplication()).grantPermissions(names);
        }
        // Delivers the answer as the system's permission activity would, with the names and
        // per-permission results as extras.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        Screens.settle();
    }
}
