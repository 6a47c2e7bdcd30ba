/*
 * Runs the home screen: it loads two banner ads, wires six buttons and the options menu to the
 * helpers share and act, and starts a ZXing scan whose result comes back in onActivityResult. On
 * start an AsyncTask prepares both database helpers off the UI thread behind a progress dialog the
 * user cannot dismiss. The back key, the up arrow and the exit menu item all open
 * Custom_Dialog_exit instead of leaving directly. share and act are built in onCreate only when
 * the exit extra is absent, so every listener relies on that branch having run.
 */
package com.zalvitro.androidapps.barcodscanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class Accueil_act extends AppCompatActivity implements View.OnClickListener {
	ImageButton btn_scan;
	ImageButton btn_view_list;
	ImageButton btn_share_app;
	ImageButton btn_more_apps;
	ImageButton btn_rate;
	Share_application_and_code share;
	ImageButton btn_about;
	goto_activities act;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accueil_act);
		// When the launching intent carries exit_barcodescanner set to true, the activity finishes
		// at once and skips ads, helpers, listeners and the database task.
		boolean exit_flag = getIntent().getBooleanExtra("exit_barcodescanner",
				false);
		if (exit_flag) {
			finish();
		} else {
			initialize_ads();
			share = new Share_application_and_code(this);
			act = new goto_activities(this);
			set_buttons_listeners();
			asynctsk asynk = new asynctsk();
			asynk.execute();

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * onPreExecute runs on the UI thread before doInBackground, so progressDialog is set before
	 * onPostExecute reads it; the dialog stays up until both database helpers finish.
	 */
	public class asynctsk extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread: reads the codes list through DBHELPER_ADD and discards the
			// result, then initializes the DB_HELPER database and closes that helper.
			DBHELPER_ADD dbhelper_add = new DBHELPER_ADD(Accueil_act.this);
			dbhelper_add.get_codes_list();
			DB_HELPER db_helper = new DB_HELPER(Accueil_act.this);
			db_helper.initialize_db();
			db_helper.close();
			return null;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Accueil_act.this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("Loading, please wait...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void set_buttons_listeners() {
		btn_scan = (ImageButton) findViewById(R.id.btn_accueil_scan);
		btn_view_list = (ImageButton) findViewById(R.id.btn_accueil_saved);
		btn_share_app = (ImageButton) findViewById(R.id.btn_accueil_share);
		btn_more_apps = (ImageButton) findViewById(R.id.btn_accueil_our_apps);
		btn_about = (ImageButton) findViewById(R.id.btn_accueil_about);
		btn_rate = (ImageButton) findViewById(R.id.btn_accueil_rate);

		btn_scan.setOnClickListener(this);
		btn_view_list.setOnClickListener(this);
		btn_share_app.setOnClickListener(this);
		btn_more_apps.setOnClickListener(this);
		btn_about.setOnClickListener(this);
		btn_rate.setOnClickListener(this);

	}

	/**
	 * Starts the scanner for all barcode types on camera 0; the outcome arrives in
	 * onActivityResult, and a launch failure only shows a retry toast.
	 */
	public void scan_code(View view) {
		try {
			IntentIntegrator integrator = new IntentIntegrator(this);
			integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
			integrator.setPrompt("Scan a BarCode");
			integrator.setCameraId(0);
			integrator.initiateScan();
		} catch (Exception e) {
			Toast.makeText(this, "Please retry", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// parseActivityResult returns null when the result does not belong to a scan request,
			// and a cancelled scan gives null contents: both show the "no code scanned" toast.
			IntentResult scanresult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, data);
			if (scanresult != null && scanresult.getContents() != null) {
				// String.valueOf turns a null format into the text "null".
				act.get_main_act(scanresult.getContents(),
						String.valueOf(scanresult.getFormatName()));

			} else {
				Toast.makeText(this,
						getString(R.string.toast_no_code_scanned_retry),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Please retry", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.accueil_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// result stays true for handled ids, and unknown ids fall back to the superclass; the add
		// item opens the add screen with an empty code and format.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_accueil_add_to_db:
			act.get_new_code_act("", "");
			break;
		case R.id.menu_accueil_goto_saved:
			act.get_saved_code_act();
			break;
		case R.id.menu_accueil_our_apps:
			share.more_apps();
			break;
		case R.id.menu_accueil_share_app:
			share.Share_app();
			break;
		case R.id.menu_accueil_about:
			act.get_about_act();
			break;
		case R.id.menu_accueil_privacy:
			share.get_privacy();
			break;
		case R.id.menu_accueil_exit:
			show_exit_dialog();
			break;
		// The up arrow opens the exit dialog, just like the exit item.
		case android.R.id.home:
			show_exit_dialog();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Two independent banner requests, one per AdView, both with default settings.
	 */
	private void initialize_ads() {
		AdView myadviewup = (AdView) findViewById(R.id.adv_bnr_accueil_up);
		AdRequest myadrequestup = new AdRequest.Builder().build();
		myadviewup.loadAd(myadrequestup);
		AdView myadviewbottom = (AdView) findViewById(R.id.adv_bnr_accueil_bottom);
		AdRequest myadrequestbottom = new AdRequest.Builder().build();
		myadviewbottom.loadAd(myadrequestbottom);
	}

	@Override
	public void onClick(View v) {
		// Dispatches the six home buttons by view id; scan is the only one handled locally, and
		// the rest go to share or act.
		switch (v.getId()) {
		case R.id.btn_accueil_about:
			act.get_about_act();
			break;
		case R.id.btn_accueil_our_apps:
			share.more_apps();
			break;
		case R.id.btn_accueil_rate:
			share.rate_us();

			break;
		case R.id.btn_accueil_saved:
			act.get_saved_code_act();
			break;
		case R.id.btn_accueil_scan:
			scan_code(v);
			break;
		case R.id.btn_accueil_share:
			share.Share_app();
			break;
		default:
			break;
		}

	}

	/**
	 * The transparent window background leaves only the custom layout's own drawing visible.
	 */
	private void show_exit_dialog() {
		final Custom_Dialog_exit dlg = new Custom_Dialog_exit(this);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dlg.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true for KEYCODE_BACK consumes the key, so back opens the exit dialog; other
		// keys keep their default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			show_exit_dialog();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
