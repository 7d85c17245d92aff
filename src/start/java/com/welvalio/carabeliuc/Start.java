/*
 * Boots the whole app as a JUnit test under Robolectric, launched from main, and prints each
 * screen, dialog and toast with the seconds elapsed. main passes its arguments through a system
 * property, because JUnit builds the test instance itself. start() reads them back, applies the
 * flags, runs the androidx startup initialisers and opens the first activity. run() then advances
 * the main looper in 10 ms steps alongside real sleeps, so work on other threads gets time to
 * finish, and it polls for new dialogs, toasts and started activities.
 */
package com.welvalio.carabeliuc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.startup.InitializationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric, its host here, and prints what the screen shows.
 * Arguments: an activity to start instead of the launcher (such as Ui.MainActivity); --offline, no
 * active network; --again (repeatable), the user sends the app to the background and brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Dialogs already printed, so a dialog that stays up across many steps is printed only once.
     */
    private final Set<Dialog> seen = new HashSet<>();
    /**
     * The last toast printed. It is compared by identity to spot a new one.
     */
    private Toast toast;
    /**
     * The uptime when the test instance is built. Every printed time is measured from it.
     */
    private final long start = SystemClock.uptimeMillis();

    public static void main(String[] args) {
        // Arguments are joined with spaces here and split on spaces again in start().
        System.setProperty("start.args", String.join(" ", args));
        // The exit code is 0 only when the test finished without throwing.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // With no arguments the property is empty, and split returns one empty element, which the
        // next line drops.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start.args").split(" ")));
        args.remove("");
        // remove both tests for the flag and consumes it, so whatever remains is taken as the
        // activity name.
        if (args.remove("--offline")) {
            // A null active network makes the app see no connection.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // Each remove takes out one --again, so passing it twice gives again = 2.
        int again = 0;
        while (args.remove("--again")) again++;
        // ProcessLifecycleOwner is initialised through androidx startup. Without this call, no
        // process ON_START reaches AppOpenManager.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // With no name given, the launcher activity is used. Otherwise the name is prefixed with
        // the package name and a dot, so Ui.MainActivity becomes <package>.Ui.MainActivity.
        ActivityController<? extends Activity> controller = show(args.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + args.get(0)));
        run(4000);
        for (int i = 0; i < again; i++) {
            print("the app goes to the background");
            // The 1 s run that follows outlasts the short delay ProcessLifecycleOwner waits after
            // the last stop, so the return counts as a new process start.
            controller.pause().stop();
            run(1000);
            print("the app comes back to the front");
            // The same activity instance comes back, which fires the process ON_START and can show
            // an app-open ad.
            controller.restart().resume();
            run(500);
        }
    }

    private ActivityController<? extends Activity> show(Intent intent) throws ClassNotFoundException {
        // An unknown class name throws ClassNotFoundException, which fails the run.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        print(type.getSimpleName() + " shows");
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Moves the main looper's clock on with real time, printing what comes up. */
    private void run(int millis) throws Exception {
        // For example, millis = 4000 gives 400 steps. Each step sleeps 10 ms for real and then
        // advances the looper by the same amount.
        for (int t = 0; t < millis; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The shown-dialogs list keeps dismissed dialogs too. isShowing skips those, and seen
            // skips dialogs already printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && seen.add(dialog)) print("dialog:" + texts(dialog.getWindow().getDecorView()));
            }
            // The check compares references, so a new toast with the same text still prints.
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                print("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each step takes at most one started intent off the queue and really launches it, so
            // a screen that moves on shows its successor.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) show(started);
        }
    }

    /**
     * Collects the text of visible TextViews, buttons included, depth first, each as " [text]". A
     * hidden view hides its whole subtree, and empty texts are skipped.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : " [" + text + "]";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition also covers a view that is not a group, which yields the empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private void print(String what) {
        // For example, 1234 ms after start prints " 1.23 s  " followed by the message.
        System.out.printf("%5.2f s  %s%n", (SystemClock.uptimeMillis() - start) / 1000.0, what);
    }
}
