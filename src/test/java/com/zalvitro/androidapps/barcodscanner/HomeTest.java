/*
 * Checks the home screen: its start-up work, its scan hand-off to the details screen, each button
 * and menu item, the exit dialog, and the exit request other screens send to it. Each test builds
 * home through Ui.home, which runs the background preparation before returning, so the country
 * database can be queried at once. Scans are simulated by answering the started scan intent with
 * receiveResult.
 */
package com.zalvitro.androidapps.barcodscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Shared start of the store page addresses; each test appends the suffix of the app page it
     * expects.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.zalvitro.androidapps.";

    /**
     * After start-up the progress dialog is closed and the country database file exists with
     * content. A full code resolves to Germany, while a two-digit one gives the empty string.
     */
    @Test
    public void startShowsHomeAndPreparesTheCountryDatabase() {
        Accueil_act home = Ui.home();
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.adv_bnr_accueil_up) instanceof AdView);
        assertTrue(home.findViewById(R.id.adv_bnr_accueil_bottom) instanceof AdView);
        assertFalse(home.progressDialog.isShowing());
        assertTrue(home.getDatabasePath("eancnrcd.db").length() > 0);
        assertEquals("Germany", new DB_HELPER(home).get_country_from_code("4006381333931"));
        assertEquals("", new DB_HELPER(home).get_country_from_code("40"));
    }

    /**
     * The scan button starts the scanner library's capture screen for a result. Sending back a
     * code and a format opens details, which shows both plus the country found for the code.
     */
    @Test
    public void scanOpensTheDetailsWithCodeFormatAndCountry() {
        Accueil_act home = Ui.home();
        Ui.click(home, R.id.btn_accueil_scan);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity",
                scan.intent.getComponent().getClassName());
        Intent result = new Intent().putExtra("SCAN_RESULT", "4006381333931")
                .putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, result);

        MainActivity details = Ui.follow(home, MainActivity.class);
        assertEquals("Code: 4006381333931", Ui.text(details, R.id.tv_main_code));
        assertEquals("Code Format: EAN_13", Ui.text(details, R.id.tv_main_format));
        assertEquals("Country(or type): Germany", Ui.text(details, R.id.tv_country));
    }

    /** Starts the screen's scan with its button, and cancels it as the scan screen would. */
    private static void cancelScan(Activity screen, int button) {
        Ui.click(screen, button);
        Intent scan = Ui.started(screen);
        // RESULT_CANCELED with an empty intent is the answer the scan screen gives when the user
        // backs out.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_CANCELED, new Intent());
        assertEquals(screen.getString(R.string.toast_no_code_scanned_retry), Ui.toast());
    }

    /**
     * A result with no scan extras and a cancelled scan both end in the retry toast, and nothing
     * new is started. On details and on the form, a cancelled scan leaves the current code
     * untouched; on details the country block stays as well.
     */
    @Test
    public void aResultThatIsNoScanOrACancelledScanShowsTheNoCodeToast() {
        Accueil_act home = Ui.home();
        // An OK status with an empty intent still counts as no code, because the scan extras are
        // missing.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(home.getString(R.string.toast_no_code_scanned_retry), Ui.toast());
        cancelScan(home, R.id.btn_accueil_scan);
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        MainActivity details = Ui.open(MainActivity.class, new Intent().putExtra(MainActivity.key_code, "4006381333931"));
        cancelScan(details, R.id.btn_main_scan);
        assertEquals("Code: 4006381333931", Ui.text(details, R.id.tv_main_code));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lay_main_country).getVisibility());
        Add_act form = Ui.open(Add_act.class, new Intent().putExtra(Add_act.code_key_intnt, "4006381333931"));
        cancelScan(form, R.id.btn_add_new_code);
        assertEquals("4006381333931", Ui.text(form, R.id.et_add_code));
    }

    /**
     * With no saved codes the saved button only toasts. Rate opens this app's store page, and
     * share sends text that ends with that page address.
     */
    @Test
    public void homeButtonsLeadToTheirJobs() {
        Accueil_act home = Ui.home();
        Ui.click(home, R.id.btn_accueil_saved);
        assertEquals("No Code Saved, Please save one and retry", Ui.toast());
        Ui.click(home, R.id.btn_accueil_about);
        Ui.started(home, About_act.class);
        Ui.click(home, R.id.btn_accueil_our_apps);
        Ui.started(home, Our_apps.class);
        Ui.click(home, R.id.btn_accueil_rate);
        assertEquals(STORE + "barcodscanner", Ui.started(home).getDataString());
        Ui.click(home, R.id.btn_accueil_share);
        Intent share = Ui.started(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "barcodscanner"));
    }

    /**
     * The add item opens the form with an empty code extra, not a missing one. The exit item shows
     * the custom exit dialog instead of closing the screen.
     */
    @Test
    public void homeMenuLeadsToItsJobs() {
        Accueil_act home = Ui.home();
        Ui.menu(home, R.id.menu_accueil_add_to_db);
        Intent add = Ui.started(home, Add_act.class);
        assertEquals("", add.getStringExtra(Add_act.code_key_intnt));
        Ui.menu(home, R.id.menu_accueil_our_apps);
        Ui.started(home, Our_apps.class);
        Ui.menu(home, R.id.menu_accueil_about);
        Ui.started(home, About_act.class);
        Ui.menu(home, R.id.menu_accueil_share_app);
        assertEquals(Intent.ACTION_SEND, Ui.started(home).getAction());
        Ui.menu(home, R.id.menu_accueil_privacy);
        assertEquals("http://privacy.example/p/privacy.html", Ui.started(home).getDataString());
        Ui.menu(home, R.id.menu_accueil_exit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Custom_Dialog_exit);
    }

    /**
     * The back key and the action bar's home item both open the exit dialog. No dismisses it and
     * keeps home open; the two app images open their store pages; yes finishes home.
     */
    @Test
    public void exitDialogNoKeepsHomeAppOpensItsPageYesCloses() {
        Accueil_act home = Ui.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Custom_Dialog_exit);
        dialog.findViewById(R.id.btn_dlg_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        shadowOf(home).clickMenuItem(android.R.id.home);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_app_maths_dlg).performClick();
        assertEquals(STORE + "math", Ui.started(home).getDataString());
        dialog.findViewById(R.id.img_app_riddles_dlg).performClick();
        assertEquals(STORE + "wasla", Ui.started(home).getDataString());
        dialog.findViewById(R.id.btn_dlg_yes).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * Exit on another screen finishes that screen and starts home with CLEAR_TOP, bringing home to
     * the front. A home screen built from that same intent finishes right away, which closes the
     * app.
     */
    @Test
    public void exitFromAnotherScreenClosesHome() {
        MainActivity details = Ui.open(MainActivity.class, new Intent());
        Ui.menu(details, R.id.menu_exit);
        assertTrue(details.isFinishing());
        Intent exit = Ui.started(details, Accueil_act.class);
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(Ui.open(Accueil_act.class, exit).isFinishing());
    }
}
