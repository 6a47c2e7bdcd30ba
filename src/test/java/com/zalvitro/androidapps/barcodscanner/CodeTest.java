/*
 * Drives the code screens end to end under Robolectric: the details screen, the add and edit form,
 * the saved list and its long-press menu. Each screen is reached through Ui from a home screen
 * whose databases are ready. Tests that need saved rows call startWithSavedCodes, which sets both
 * home and db; the others set home alone, and details needs home set before it is called.
 * Assertions read back widget text, drawable ids, started intents, toasts and clipboard contents,
 * then check the saved-codes table through DBHELPER_ADD after the UI actions.
 */
package com.zalvitro.androidapps.barcodscanner;

import static com.zalvitro.androidapps.barcodscanner.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CodeTest {
    /**
     * MILK is saved with every detail filled, and the first test expects the country database to
     * give Germany for it.
     */
    static final String MILK = "4006381333931";
    /**
     * PLAIN is saved with empty details and gets no country, so it covers the blank paths that
     * MILK does not.
     */
    static final String PLAIN = "1501234567890";

    /**
     * Set at the start of each test, either directly or by startWithSavedCodes; JUnit makes a new
     * instance for each test method, so nothing carries over between tests.
     */
    private Accueil_act home;
    /**
     * Opened on the same database the screens use, so rows written through the UI can be read back
     * here.
     */
    private DBHELPER_ADD db;

    /**
     * Seeds two rows in this order; the list tests expect MILK at row 0 and PLAIN at row 1.
     */
    private void startWithSavedCodes() {
        home = Ui.home();
        db = new DBHELPER_ADD(home);
        db.insert(MILK, "EAN_13", "Milk", "fresh", "2", "2026-12-01");
        // The empty name, note, price and date are what the list later shows as NO_NAME and
        // NO_DATE.
        db.insert(PLAIN, "EAN_13", "", "", "", "");
    }

    /**
     * Has goto_activities start the details screen from home with format EAN_13, then builds that
     * screen from the intent home recorded.
     */
    private MainActivity details(String code) {
        new goto_activities(home).get_main_act(code, "EAN_13");
        return Ui.follow(home, MainActivity.class);
    }

    /**
     * Returns the drawable resource id the save button's background was inflated from, which tells
     * the edit art of a saved code from the save art of an unsaved one.
     */
    private static int art(Activity screen) {
        return shadowOf(screen.findViewById(R.id.btn_main_save).getBackground()).getCreatedFromResId();
    }

    /**
     * Walks four cases: a saved code shows its stored fields and the edit art; an unsaved one
     * hides the info block and shows the save art; a code with no known country hides the country
     * block; an intent without a code shows the prompt and an empty format.
     */
    @Test
    public void detailsShowSavedInfosWithEditArtAndUnsavedWithSaveArt() {
        startWithSavedCodes();
        MainActivity saved = details(MILK);
        assertEquals("Country(or type): Germany", text(saved, R.id.tv_country));
        assertEquals("Name: Milk", text(saved, R.id.tv_name_main));
        assertEquals("Notes: fresh", text(saved, R.id.tv_infos_main));
        assertEquals("Price: 2", text(saved, R.id.tv_main_price));
        assertEquals("Date: 2026-12-01", text(saved, R.id.tv_main_date));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.lay_main_infos).getVisibility());
        assertEquals(R.drawable.btn_edit_bg, art(saved));
        // A plain number is not a link, so the browse button is gone.
        assertEquals(View.GONE, saved.findViewById(R.id.btn_main_browse_to_url).getVisibility());

        MainActivity unsaved = details("0000");
        assertEquals(R.drawable.btn_save_bg, art(unsaved));
        // INVISIBLE rather than GONE, so the hidden info block still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, unsaved.findViewById(R.id.lay_main_infos).getVisibility());
        assertEquals("Country(or type): USA and Canada", text(unsaved, R.id.tv_country));

        MainActivity unknownPrefix = details(PLAIN);
        assertEquals(View.INVISIBLE, unknownPrefix.findViewById(R.id.lay_main_country).getVisibility());

        // This intent carries no code extra at all.
        MainActivity none = Ui.open(MainActivity.class, new Intent());
        assertEquals("NO CODE SELECTED PLEASE SCAN ONE", text(none, R.id.tv_main_code));
        assertEquals("", text(none, R.id.tv_main_format));
    }

    @Test
    public void linkCodeGetsTheBrowseButtonWhichOpensIt() {
        home = Ui.home();
        MainActivity link = details("www.example.com/a");
        assertEquals(View.VISIBLE, link.findViewById(R.id.btn_main_browse_to_url).getVisibility());
        Ui.click(link, R.id.btn_main_browse_to_url);
        Intent open = Ui.started(link);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.example.com/a", open.getDataString());
        MainActivity ftp = details("ftp://example.com/f");
        Ui.click(ftp, R.id.btn_main_browse_to_url);
        assertEquals("ftp://example.com/f", Ui.started(ftp).getDataString());
        // From here on the shadow application refuses intents that no registered activity
        // resolves, which simulates a device with no app for the link.
        shadowOf(ftp.getApplication()).checkActivities(true);
        Ui.click(ftp, R.id.btn_main_browse_to_url);
        assertEquals("No app can open this link", Ui.toast());
    }

    /**
     * The copy button and the copy menu item must both put the code on the clipboard. The
     * clipboard is cleared in between, so the second check cannot pass on the first copy's text.
     */
    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        home = Ui.home();
        MainActivity details = details(MILK);
        Ui.click(details, R.id.btn_main_copy);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MILK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("the code:" + MILK + " has been copied to clipboard succefully", Ui.toast());
        clipboard.setText("");
        Ui.menu(details, R.id.menu_copy_code);
        assertEquals(MILK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The shared text starts with the product-name line only when a name is saved; PLAIN is saved
     * with an empty name, so its text begins with the code line.
     */
    @Test
    public void shareSendsTheSavedNameWithTheCodeOrTheCodeAlone() {
        startWithSavedCodes();
        MainActivity saved = details(MILK);
        Ui.menu(saved, R.id.menu_send_code);
        String text = Ui.started(saved).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Product name: Milk\n Code: " + MILK + "\n"));
        MainActivity unsaved = details(PLAIN);
        Ui.menu(unsaved, R.id.menu_send_code);
        text = Ui.started(unsaved).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Code: " + PLAIN + "\n"));
    }

    /**
     * Sets the field's text directly, without any key events.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The save button on details opens the form with code and format filled in. Saving a new code
     * toasts and shows a dialog whose OK opens the list. Opening the form again for the same code
     * fills in the saved name, and saving from the menu updates that row in place.
     */
    @Test
    public void formSavesANewCodeThenUpdatesItAndOkOpensTheList() {
        home = Ui.home();
        Add_act form = Ui.follow(details(MILK), Add_act.class, R.id.btn_main_save);
        assertEquals(MILK, text(form, R.id.et_add_code));
        assertEquals("EAN_13", text(form, R.id.et_add_format));
        type(form, R.id.et_add_name, "Milk");
        Ui.click(form, R.id.btn_add_save);
        assertEquals("the new code " + MILK + " has been saved succefully!", Ui.toast());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the dialog click run before the started screen is checked.
        Ui.idle();
        Ui.started(form, list_saved_act.class);

        // Set here because this test began with Ui.home() rather than startWithSavedCodes.
        db = new DBHELPER_ADD(home);
        Add_act edit = Ui.follow(details(MILK), Add_act.class, R.id.btn_main_save);
        assertEquals("Milk", text(edit, R.id.et_add_name));
        type(edit, R.id.et_add_name, "Oat milk");
        Ui.menu(edit, R.id.menu_add_save);
        assertEquals("the new code " + MILK + " has been updated succefully!", Ui.toast());
        // A single row proves the second save updated the existing row instead of inserting a
        // duplicate.
        assertEquals(1, db.get_codes_list().size());
        assertEquals("Oat milk", db.get_saved_code(MILK).getName());
    }

    /**
     * The home menu's add item opens the form with an empty code. Saving then shows the prompt
     * toast and writes nothing, even though a name was typed.
     */
    @Test
    public void formRefusesAnEmptyCode() {
        home = Ui.home();
        Ui.menu(home, R.id.menu_accueil_add_to_db);
        Add_act form = Ui.follow(home, Add_act.class);
        type(form, R.id.et_add_name, "Nameless");
        Ui.click(form, R.id.btn_add_save);
        assertEquals("NO CODE TO SAVE PLEASE SCAN ONE..", Ui.toast());
        assertEquals(0, new DBHELPER_ADD(home).get_codes_list().size());
    }

    /**
     * Opening the form for a saved code fills in its stored note. Reset clears only the user
     * fields and keeps the code and format. Back starts home, and a new scan replaces code and
     * format with the scanned values.
     */
    @Test
    public void formResetKeepsCodeBackGoesHomeNewScansIntoTheForm() {
        startWithSavedCodes();
        new goto_activities(home).get_new_code_act(MILK, "EAN_13");
        Add_act form = Ui.follow(home, Add_act.class);
        assertEquals("fresh", text(form, R.id.et_add_infos));
        Ui.click(form, R.id.btn_add_reset);
        assertEquals(MILK, text(form, R.id.et_add_code));
        assertEquals("EAN_13", text(form, R.id.et_add_format));
        for (int id : new int[] {R.id.et_add_name, R.id.et_add_infos, R.id.et_add_price, R.id.et_add_date}) {
            assertEquals("", text(form, id));
        }
        Ui.click(form, R.id.btn_add_back);
        Ui.started(form, Accueil_act.class);

        Ui.click(form, R.id.btn_add_new_code);
        // The form starts the scan screen for a result; receiveResult sends back the SCAN_RESULT
        // extras the form reads.
        ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", PLAIN).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
        assertEquals(PLAIN, text(form, R.id.et_add_code));
        assertEquals("UPC_A", text(form, R.id.et_add_format));
    }

    /**
     * Checks that lookup, update and delete all accept a code that contains a single quote.
     */
    @Test
    public void aCodeWithQuotesIsFoundUpdatedAndDeleted() {
        home = Ui.home();
        db = new DBHELPER_ADD(home);
        String quoted = "O'Neil 42";
        db.insert(quoted, "CODE_128", "Book", "", "", "");
        assertTrue(db.is_code_saved(quoted));
        db.update(quoted, "CODE_128", "Novel", "", "", "");
        assertEquals("Novel", db.get_saved_code(quoted).getName());
        db.delete(quoted);
        assertFalse(db.is_code_saved(quoted));
    }

    /**
     * Opens the saved list through the home button. With no rows that button only toasts, so
     * callers must seed rows first.
     */
    private list_saved_act list() {
        return Ui.follow(home, list_saved_act.class, R.id.btn_accueil_saved);
    }

    /**
     * Reads the laid-out row view rather than an adapter item, so its text is what the user sees
     * on screen.
     */
    private static View row(list_saved_act list, int position) {
        return ((ListView) list.findViewById(R.id.lv_saved_codes)).getChildAt(position);
    }

    /**
     * Rows show the saved name, code and date, with NO_NAME and NO_DATE for empty fields. A short
     * tap only toasts the hint to long-press.
     */
    @Test
    public void listShowsRowsAndATapGivesTheHint() {
        startWithSavedCodes();
        list_saved_act list = list();
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("Milk", text(first, R.id.tv_rowname));
        assertEquals(MILK, text(first, R.id.tv_row_code));
        assertEquals("2026-12-01", text(first, R.id.tv_row_date));
        assertEquals("NO_NAME", text(second, R.id.tv_rowname));
        assertEquals("NO_DATE", text(second, R.id.tv_row_date));
        second.performClick();
        assertEquals(list.getString(R.string.long_touch_to_view_options), Ui.toast());
    }

    /** Long-presses a row and picks an item of its menu by its place. */
    private static void pick(list_saved_act list, int position, int item) {
        row(list, position).performLongClick();
        // Lets the long press open the options dialog before it is looked up as the latest one.
        Ui.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Ui.idle();
    }

    /**
     * Menu items by place: 0 opens details, 1 copies the code, 2 shares it and 3 opens the edit
     * form; item 4 is delete, tested below.
     */
    @Test
    public void longPressMenuShowsCopiesSharesAndEdits() {
        startWithSavedCodes();
        list_saved_act list = list();
        pick(list, 0, 0);
        assertEquals(MILK, Ui.started(list, MainActivity.class).getStringExtra(MainActivity.key_code));
        pick(list, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PLAIN, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pick(list, 0, 2);
        assertTrue(Ui.started(list).getStringExtra(Intent.EXTRA_TEXT).startsWith("Product name: Milk\n Code: " + MILK));
        pick(list, 1, 3);
        assertEquals(PLAIN, Ui.started(list, Add_act.class).getStringExtra(Add_act.code_key_intnt));
    }

    /**
     * No leaves the row in place. Yes deletes it, toasts, and refreshes the list so that only
     * PLAIN remains, at row 0.
     */
    @Test
    public void deleteOnlyAfterYes() {
        startWithSavedCodes();
        list_saved_act list = list();
        pick(list, 1, 4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(db.is_code_saved(PLAIN));
        pick(list, 0, 4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion's posted UI work, including the toast and the list refresh, before
        // asserting.
        Ui.idle();
        assertEquals("The Code: \n" + MILK + "\n Has Been deleted Succefully!", Ui.toast());
        assertFalse(db.is_code_saved(MILK));
        assertEquals(1, db.get_codes_list().size());
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_saved_codes)).getCount());
        assertEquals(PLAIN, text(row(list, 0), R.id.tv_row_code));
    }
}
