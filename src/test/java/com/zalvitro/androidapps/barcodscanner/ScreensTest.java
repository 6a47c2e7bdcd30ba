/*
 * Covers the about and other-apps screens, then checks the button layouts of home, details, the
 * form and the exit dialog. The layout check walks each window's view tree recursively. It asserts
 * that every visible button with an id is at least 48dp on each side and lies within its window,
 * and it skips scroll views, whose content may reach past the screen.
 */
package com.zalvitro.androidapps.barcodscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * About's exit item starts home with the exit_barcodescanner extra set and finishes about, the
     * same exit path the other screens use.
     */
    @Test
    public void aboutRatesSharesAndShowsOurApps() {
        About_act about = Ui.follow(Ui.home(), About_act.class, R.id.btn_accueil_about);
        Ui.click(about, R.id.btn_about_rate);
        assertEquals(HomeTest.STORE + "barcodscanner", Ui.started(about).getDataString());
        Ui.click(about, R.id.btn_about_share);
        assertEquals(Intent.ACTION_SEND, Ui.started(about).getAction());
        Ui.click(about, R.id.btn_about_our_apps);
        Ui.started(about, Our_apps.class);
        Ui.menu(about, R.id.menu_about_our_apps);
        Ui.started(about, Our_apps.class);
        Ui.menu(about, R.id.menu_about_exit);
        assertTrue(Ui.started(about, Accueil_act.class).getBooleanExtra("exit_barcodescanner", false));
        assertTrue(about.isFinishing());
    }

    /**
     * The page is loaded from assets, and the test reads that same asset to confirm it holds the
     * market link. At progress 100 the web view is shown and the spinner hidden. The client sends
     * market links to another app and returns true, but leaves https pages to load in the view.
     */
    @Test
    public void ourAppsShowsTheLocalPageAndOpensStoreLinksOutside() throws Exception {
        Our_apps apps = Ui.open(Our_apps.class, new Intent());
        WebView web = apps.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/chabasource.html", shadow.getLastLoadedUrl());
        String page;
        try (InputStream in = apps.getAssets().open("chabasource.html")) {
            // With the \A delimiter, next() returns the whole stream as one string.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        String link = "market://details?id=com.zalvitro.androidapps.voicechanger";
        assertTrue(page.contains("href=\"" + link + "\""));

        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.progress).getVisibility());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, Ui.started(apps).getDataString());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));

        Ui.menu(apps, R.id.menu_more_apps_about);
        Ui.started(apps, About_act.class);
        assertTrue(apps.isFinishing());
    }

    /**
     * Opens details for a link so the browse button shows, then the form, then the exit dialog via
     * the back key. This lays out all four windows with their buttons visible before checking
     * them.
     */
    @Test
    public void everyButtonLiesWithinItsWindowOrScrolls() {
        Accueil_act home = Ui.home();
        new goto_activities(home).get_main_act("www.example.org", "QR_CODE");
        MainActivity details = Ui.follow(home, MainActivity.class);
        Add_act form = Ui.follow(details, Add_act.class, R.id.btn_main_save);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Ui.idle();
        for (View window : new View[] {home.getWindow().getDecorView(), details.getWindow().getDecorView(),
                form.getWindow().getDecorView(), ShadowDialog.getLatestDialog().getWindow().getDecorView()}) {
            assertButtonsFit(window, window);
        }
    }

    private static void assertButtonsFit(View window, View view) {
        // Scroll views are skipped because their buttons may sit past the window edge and are
        // reached by scrolling. Views that are not visible are skipped together with all their
        // children.
        if (view instanceof ScrollView || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((view instanceof Button || view instanceof ImageButton) && view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // 48dp in pixels; at a density of 2.0, a button must be at least 96 px wide and 96 px
            // high.
            int least = (int) (48 * view.getResources().getDisplayMetrics().density);
            assertTrue(name, at[0] >= 0 && at[1] >= 0 && view.getWidth() >= least && view.getHeight() >= least);
            // The right and bottom edges must stay inside the window. For example, a button at x
            // 600 with width 200 ends at 800 and fails in a 720-px-wide window.
            assertTrue(name, at[0] + view.getWidth() <= window.getWidth()
                    && at[1] + view.getHeight() <= window.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertButtonsFit(window, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
