/*
 * Tests SplashActivity against a local HTTP server that serves the remote config. Each test sets
 * the reply body or its delay, starts the splash, and waits until Settings.STATUS_APP is filled.
 * It then checks the static Settings fields, the saved preferences and any dialog. The server is
 * created fresh before each test on a fixed port and stopped after it. Because Settings is static,
 * setup resets the fields the waiting depends on.
 */
package com.welvalio.carabeliuc.Ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AudienceNetworkAds;
import com.sun.net.httpserver.HttpServer;
import com.welvalio.carabeliuc.Config.Settings;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;
    private byte[] answer; // null answers 404
    /**
     * Milliseconds the handler sleeps before replying. It is 0 unless a test sets it.
     */
    private long delay;

    @Before
    public void serveConfig() throws Exception {
        // Settings.URL_DATA points here (surefire's URL_DATA property).
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        // One handler serves every path. It runs on the server's own thread, so its sleep delays
        // the reply without blocking the main looper.
        server.createContext("/", exchange -> {
            try { Thread.sleep(delay); } catch (InterruptedException e) {}
            // A length of -1 tells HttpServer to send no body, which goes with the 404.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Settings outlives each test. Putting STATUS_APP back to null is what lets answered()
        // wait for this test's reply.
        Settings.KEY_PACK = "";
        Settings.STATUS_APP = null;
    }

    @After
    public void stop() {
        // stop(0) releases the fixed port at once for the next test.
        server.stop(0);
    }

    private SplashActivity startOnline() throws InterruptedException {
        return answered(Robolectric.setupActivity(SplashActivity.class));
    }

    /** Waits until the config request has been answered. */
    private static <T> T answered(T splash) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep, about 5 s, so the reply's main-thread work
        // can run. After that it returns anyway, and the assertions report what is missing.
        for (int i = 0; i < 500 && Settings.STATUS_APP == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return splash;
    }

    private static String title(AlertDialog dialog) {
        // This only works for androidx AlertDialogs, whose title sits in the alertTitle TextView.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void opensWithItsLayoutAndInitialisesAudienceNetwork() throws Exception {
        SplashActivity activity = startOnline();
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        // Comparing the root view classes of a fresh inflation and the activity's content checks
        // that activity_splash was the layout set.
        assertEquals(activity.getLayoutInflater().inflate(com.welvalio.carabeliuc.R.layout.activity_splash, null).getClass(),
                shadowOf(activity).getContentView().getClass());
    }

    @Test
    public void foreignPackageGetsTheAttentionDialogWhoseCloseFinishes() throws Exception {
        delay = 300; // the answer comes after the first 3 s: the check waits for it
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // idleFor moves only simulated time. The 300 ms reply is still pending in real time, so no
        // dialog appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
        // Real time passes only here, which lets the delayed reply arrive.
        answered(activity);
        // A further 3 s of simulated time lets the timed check run now that the reply is in.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Attention", title(dialog));
        // Back cannot dismiss the dialog, so the negative button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        // No next screen starts while the dialog is up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's finish is processed on the looper before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheCheckCancelsIt() throws Exception {
        // The activity is destroyed after the reply but before the 3 s pass. Because no dialog
        // follows, leaving cancels the pending check.
        answered(Robolectric.buildActivity(SplashActivity.class).setup()).pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void remoteAnswerFillsSettingsAndSavesTheOpenAdId() throws Exception {
        // The path is relative to the working directory, so this test needs the module root as its
        // working directory.
        answer = Files.readAllBytes(Paths.get("stubs/config-host/4054fa21b49f61f1e5a8a8109bf5e549.json"));
        SplashActivity activity = startOnline();
        assertEquals("1", Settings.STATUS_APP);
        assertEquals("FAN", Settings.SELECT_BACKUP_ADS_INTER);
        assertEquals(3, Settings.INTERVAL);
        assertEquals("not.this.app", Settings.KEY_PACK);
        // The open-ad id is saved under the very preference and key that AppOpenManager.fetchAd
        // reads.
        assertEquals("stub-open", activity.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE)
                .getString("admob_openads", null));
    }

    @Test
    public void missingKeyStopsTheCopyKeepingEarlierFields() throws Exception {
        Settings.INTER = "before";
        // The reply has only status_app and link_redirect. INTER, set just before, is left
        // untouched, so the copy stops at a missing key rather than clearing later fields.
        answer = "{\"Ads\":[{\"status_app\":\"7\",\"link_redirect\":\"x\"}]}".getBytes();
        startOnline();
        assertEquals("7", Settings.STATUS_APP);
        assertEquals("x", Settings.LINK_REDIRECT);
        assertEquals("before", Settings.INTER);
    }

    @Test
    public void failedRequestFillsSettingsFromTheAsset() throws Exception {
        // Values set beforehand show that after a 404 (answer stays null) the fallback overwrites
        // them: INTERVAL becomes 1 and FAN_BANNER empty.
        Settings.INTERVAL = 9;
        Settings.FAN_BANNER = "before";
        startOnline();
        assertEquals("0", Settings.STATUS_APP);
        assertEquals(1, Settings.INTERVAL);
        assertEquals("", Settings.FAN_BANNER);
    }

    @Test
    public void noNetworkShowsBadConnection() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the dialog is already up when setup returns, with no request
        // waited for.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(SplashActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bad Connection", title(dialog));
        assertTrue(dialog.isShowing());
    }
}
