/*
 * Test helpers that start activities under Robolectric, act on them as a user would, and then
 * drain the main looper so posted work has run before a test asserts. To follow a screen that an
 * activity started, they take its next recorded start intent and build the target activity from
 * it, so each start can be used only once. Only home also runs the background tasks queued while
 * the screen starts.
 */
package com.zalvitro.androidapps.barcodscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Starts screens and uses them as a user would, for the tests. */
final class Ui {
    private Ui() {
    }

    /** Starts the home screen and lets it prepare its databases. */
    static Accueil_act home() {
        // AsyncTasks go to a paused executor, so home's database preparation is queued rather than
        // run during setup. runAll then runs it, and idle delivers its results to the main thread.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Accueil_act home = Robolectric.buildActivity(Accueil_act.class).setup().get();
        background.runAll();
        idle();
        return home;
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its views are laid
     * out before any test reads them.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** Clicks a button and opens the screen it starts. */
    static <T extends Activity> T follow(Activity from, Class<T> screen, int button) {
        click(from, button);
        return follow(from, screen);
    }

    /**
     * Takes the next recorded start, so repeated calls step through starts in order. Fails if
     * nothing was started or the start targets another class.
     */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Picks an item of the screen's own options menu. */
    static void menu(Activity activity, int id) {
        // The menu is filled by the activity's own onCreateOptionsMenu, so item ids come from its
        // menu resource; the item is then selected through onMenuItemSelected, as the framework
        // would do.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        assertNotNull("no menu item " + id, item);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns only the latest toast's text; earlier toasts are not checked.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs every task queued on the main looper, including work posted by clicks and dialogs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
