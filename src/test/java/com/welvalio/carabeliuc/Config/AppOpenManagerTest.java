/*
 * Drives the whole app-open ad cycle under Robolectric, using the AppOpenAd stub, which shows the
 * unit id as the message of an alert dialog. toFront stops the single activity and brings it back,
 * which yields one process ON_START. The one test checks three things: no ad appears without a
 * saved id, the first start after saving only loads, and the next start shows the saved unit.
 */
package com.welvalio.carabeliuc.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.startup.InitializationProvider;

import com.welvalio.carabeliuc.Ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private static void toFront(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        // Idling for a second lets ProcessLifecycleOwner report the background after its short
        // delay. Without it, the resume would not count as a new start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    // ProcessLifecycleOwner outlives a test within a run: its whole story is told here once.
    @Test
    public void startLoadsTheSavedUnitAndTheNextStartShowsIt() {
        // This runs the androidx startup initialisers, so ProcessLifecycleOwner delivers ON_START
        // to AppOpenManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welvalio.carabeliuc.androidx-startup");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        toFront(controller);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // nothing saved: nothing loaded
        // commit writes synchronously, so the very next load reads the new id.
        controller.get().getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).edit()
                .putString("admob_openads", "unit-1").commit();
        toFront(controller);
        // This start reads the saved id and only loads, so there is still no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        toFront(controller);
        // The stub's dialog message is the unit id, so this shows that the saved id was used.
        assertEquals("unit-1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
