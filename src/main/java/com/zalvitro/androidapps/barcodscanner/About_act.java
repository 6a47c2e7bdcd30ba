/*
 * Shows the about screen with one banner ad and three image buttons for rating, sharing and
 * listing more apps, each delegating to a Share_application_and_code helper. Clicks and menu items
 * are both routed by id through switch statements. The helper is built in onCreate before any
 * listener is registered, so every handler can use it.
 */
package com.zalvitro.androidapps.barcodscanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About_act extends Activity implements  View.OnClickListener{
	private ImageButton rate_btn;
	private ImageButton share_btn;
	private ImageButton more_apps_btn;
	private Share_application_and_code share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_act);
		// getActionBar returns null when the theme has no action bar, so the up arrow is set only
		// when one exists.
		if(getActionBar()!=null){
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().show();
		}
		rate_btn=(ImageButton)findViewById(R.id.btn_about_rate);
		share_btn=(ImageButton)findViewById(R.id.btn_about_share);
		more_apps_btn=(ImageButton)findViewById(R.id.btn_about_our_apps);
		share=new Share_application_and_code(this);
		rate_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		more_apps_btn.setOnClickListener(this);
		initialize_ads();
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		// Exit asks the helper to exit and then finishes this screen; home just finishes,
		// returning to the screen below.
		case R.id.menu_about_exit:
			share.exit_app();
			finish();
			break;
		case R.id.menu_about_our_apps:
			share.more_apps();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
			break;
		}

		return result;

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.about_menu, menu);
		return true;
	}


	private void initialize_ads() {

		AdView myadviewup = (AdView) findViewById(R.id.adv_bnr_about_1);
		AdRequest myadrequestup = new AdRequest.Builder().build();
		myadviewup.loadAd(myadrequestup);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_about_rate:
			share.rate_us();
			break;
		case R.id.btn_about_share:
			share.Share_app();
			break;
		case R.id.btn_about_our_apps:
			share.more_apps();
			break;
		default:
			break;
		}
		
		
	}

}
