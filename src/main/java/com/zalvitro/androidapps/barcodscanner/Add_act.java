/*
 * Shows a form for one scanned code (code, format, name, note, price and date) and stores it
 * through DBHELPER_ADD, updating the row when the code is already saved and inserting it
 * otherwise. The form is filled either from the two intent extras on start or from a new ZXing
 * scan; in both cases fill_infos also loads any saved details for that code. A successful save
 * shows a toast and an alert whose OK button requests an interstitial ad and opens the saved list.
 * Buttons and menu items reach the same save, scan and navigation steps.
 */
package com.zalvitro.androidapps.barcodscanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class Add_act extends Activity {
    goto_activities act;
    /**
     * Intent extra keys that get_info_from_intent reads for the code and its format.
     */
    public static final String code_key_intnt = "com.zalvitro.androidapps.barcodscanner.gotoaddactivityfromhome_code";
    public static final String format_key_intnt = "com.zalvitro.androidapps.barcodscanner.gotoaddactivityfromhome_format";
    EditText txt_code;
    EditText txt_format;
    EditText txt_name;
    EditText txt_note;
    EditText txt_price;
    EditText txt_date;
    ImageButton btn_back;
    ImageButton btn_reset;
    ImageButton btn_save;
    ImageButton btn_new;
    DBHELPER_ADD dbhelper_add;
    Share_application_and_code share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_activity);
        if (getActionBar() != null) {
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().show();
        }
        initialize_ads();
        act = new goto_activities(this);
        share = new Share_application_and_code(this);
        // Views must be looked up before listeners are attached, and dbhelper_add must exist
        // before get_info_from_intent runs, since fill_infos queries it.
        initialize_edittexts_and_buttons();
        set_buttons_listeners();
        dbhelper_add = new DBHELPER_ADD(this);
        get_info_from_intent();
    }

    private void get_info_from_intent() {
        try {
            Intent intent = getIntent();
            String code = intent.getStringExtra(code_key_intnt);
            String format = intent.getStringExtra(format_key_intnt);
            // An empty code skips filling; a missing code extra makes equals throw, and the empty
            // catch then leaves the form blank.
            if (!code.equals("") && code != null) {
                fill_infos(code, format);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            // Save from the menu runs the same check and write as the save button.
            case R.id.menu_add_save:
                save_to_db();
                break;
            case R.id.menu_add_view_saved_codes:
                act.get_saved_code_act();
                break;
            case R.id.menu_add_our_apps:
                share.more_apps();
                break;
            case R.id.menu_add_share_app:
                share.Share_app();
                break;
            case R.id.menu_add_back:
                act.get_home_act();
                break;
            case R.id.menu_add_about:
                act.get_about_act();
                break;
            case android.R.id.home:
                act.get_home_act();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;

    }

    /**
     * Starts the home screen without finishing this one.
     */
    private void gotohomeactivity() {
        Intent intent = new Intent(this, Accueil_act.class);
        startActivity(intent);

    }

    /**
     * Code and format are written first, so if the lookup or set_secondary_infos throws, they stay
     * shown while the other fields keep their previous text.
     */
    private void fill_infos(String code, String format) {
        try {
            txt_code.setText(code);
            txt_format.setText(format);
            code_s mycode = dbhelper_add.get_saved_code(code);
            set_secondary_infos(mycode);
        } catch (Exception e) {
        }

    }

    /**
     * Overwrites all four detail fields with the record's values.
     */
    private void set_secondary_infos(code_s mycode) {
        txt_name.setText(mycode.getName());
        txt_note.setText(mycode.getNote());
        txt_price.setText(mycode.getPrice());
        txt_date.setText(mycode.getDate());

    }

    /**
     * Requires a code that is neither empty nor the literal NO_CODE_SELECTED. is_code_saved picks
     * the branch: for code 12345 already stored, update runs and saved_flag becomes updated;
     * otherwise insert runs and it becomes saved. The flag feeds both the toast and the alert
     * text.
     */
    private void save_to_db() {
        String saved_flag;
        String str_cod = txt_code.getText().toString();
        if (!str_cod.equals("NO_CODE_SELECTED") && !str_cod.equals("")) {
            if (dbhelper_add.is_code_saved(txt_code.getText().toString())) {
                dbhelper_add.update(txt_code.getText().toString(), txt_format.getText().toString(),
                        txt_name.getText().toString(), txt_note.getText().toString(), txt_price.getText().toString(), txt_date.getText().toString());
                saved_flag = "updated";
            } else {
                dbhelper_add.insert(txt_code.getText().toString(),
                        txt_format.getText().toString(), txt_name.getText().toString(),
                        txt_note.getText().toString(), txt_price.getText().toString(), txt_date.getText().toString());
                saved_flag = "saved";
            }

            make_toast("the new code " + str_cod + " has been " + saved_flag
                    + " succefully!");
            // The alert follows the toast, so the user must press OK before moving on to the saved
            // list.
            show_has_been_saved_alert(saved_flag);
        } else {
            make_toast("NO CODE TO SAVE PLEASE SCAN ONE..");
        }

    }

    /**
     * The OK handler starts the interstitial load and then opens the saved list right away; the ad
     * appears only later, once its load completes.
     */
    private void show_has_been_saved_alert(String saved_flag) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Success");
        String msg_saved = "Code has been succefully " + saved_flag;
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show_interstitial_add();
                        act.get_saved_code_act();
                    }

                });
        alertDialog.setMessage(msg_saved);
        alertDialog.show();
    }

    private void make_toast(String text_of_toast) {
        Toast.makeText(this, text_of_toast, Toast.LENGTH_SHORT).show();

    }

    /**
     * Back here starts a fresh Accueil_act through gotohomeactivity, while the menu back item and
     * the up arrow go through act.get_home_act.
     */
    private void set_buttons_listeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotohomeactivity();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_to_db();
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset_fields();
            }
        });
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannow(v);
            }
        });

    }

    /**
     * Clears only the four detail fields; code and format stay, so a later save rewrites the same
     * code with blank details.
     */
    private void reset_fields() {
        txt_name.setText("");
        txt_note.setText("");
        txt_price.setText("");
        txt_date.setText("");

    }

    /**
     * Same scan setup as the home screen; the result returns to this activity's onActivityResult
     * and refills the form.
     */
    public void scannow(View view) {
        try {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt("Scan a BarCode");
            integrator.setCameraId(0);
            integrator.initiateScan();
        } catch (Exception e) {
            Toast.makeText(this, "Please retry..", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            IntentResult scanresult = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, data);
            // A cancelled scan gives null contents and leaves the form as it is.
            if (scanresult != null && scanresult.getContents() != null) {
                set_code_infos(scanresult.getContents(),
                        String.valueOf(scanresult.getFormatName()));

            } else {
                Toast.makeText(this,
                        getString(R.string.toast_no_code_scanned_retry),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions thrown while parsing or refilling end in a retry toast.
            Toast.makeText(this, "Please retry..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the form for the scanned code, including any saved details, then calls
     * act.set_compteur.
     */
    private void set_code_infos(String contents, String formatName) {
        fill_infos(contents, formatName);
        act.set_compteur();

    }

    /**
     * Binds the six text fields and four buttons from add_activity; every later method reads these
     * fields.
     */
    private void initialize_edittexts_and_buttons() {
        txt_code = (EditText) findViewById(R.id.et_add_code);
        txt_format = (EditText) findViewById(R.id.et_add_format);
        txt_name = (EditText) findViewById(R.id.et_add_name);
        txt_note = (EditText) findViewById(R.id.et_add_infos);
        txt_price = (EditText) findViewById(R.id.et_add_price);
        txt_date = (EditText) findViewById(R.id.et_add_date);
        btn_back = (ImageButton) findViewById(R.id.btn_add_back);
        btn_reset = (ImageButton) findViewById(R.id.btn_add_reset);
        btn_save = (ImageButton) findViewById(R.id.btn_add_save);
        btn_new = (ImageButton) findViewById(R.id.btn_add_new_code);

    }

    /**
     * One banner request with default settings.
     */
    private void initialize_ads() {
        AdView myadviewup = (AdView) findViewById(R.id.adv_bnr_add_and_edit_1);
        AdRequest myadrequestup = new AdRequest.Builder().build();
        myadviewup.loadAd(myadrequestup);

    }

    /**
     * A new InterstitialAd is built on each call; the listener shows it only once it has loaded,
     * so nothing appears if loading fails.
     */
    private void show_interstitial_add() {

        final InterstitialAd minterstitialad1 = new InterstitialAd(this);
        minterstitialad1.setAdUnitId(getString(R.string.ad_inter_after_save));
        minterstitialad1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (minterstitialad1.isLoaded())
                    minterstitialad1.show();
            }
        });
        minterstitialad1.loadAd(new AdRequest.Builder().build());

    }

}
