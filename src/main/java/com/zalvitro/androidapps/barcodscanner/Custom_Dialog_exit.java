/*
 * Shows a title-less exit dialog over an activity, with yes and no buttons plus six app icons. Yes
 * finishes the owning activity, no cancels the dialog, and each icon opens a Play Store page
 * through goto_app. Views are looked up in set_app_pic_ids before set_app_pic_onclick registers
 * this dialog as the single click listener for all eight.
 */
package com.zalvitro.androidapps.barcodscanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class Custom_Dialog_exit extends Dialog implements View.OnClickListener {
	/**
	 * The activity that created the dialog; exit finishes it and goto_app launches intents from
	 * it.
	 */
	public Activity act;
	public Button yes, no;
	public ImageButton riddles;
	public ImageButton coloring;
	public ImageButton voice_changer;
	public ImageButton maths;
	public ImageButton call_recorder;
	public ImageButton scratch;

	public Custom_Dialog_exit(Activity actv) {
		super(actv);
		this.act = actv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_lay);
		set_buttons();
	}

	/**
	 * Lookup must come first, since registering listeners on unbound fields would throw.
	 */
	private void set_buttons() {
		set_app_pic_ids();
		set_app_pic_onclick();
	}

	private void set_app_pic_onclick() {
		riddles.setOnClickListener(this);
		coloring.setOnClickListener(this);
		call_recorder.setOnClickListener(this);
		maths.setOnClickListener(this);
		voice_changer.setOnClickListener(this);
		scratch.setOnClickListener(this);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	private void set_app_pic_ids() {
		riddles = (ImageButton) findViewById(R.id.img_app_riddles_dlg);
		coloring = (ImageButton) findViewById(R.id.img_app_coloring_dlg);
		voice_changer = (ImageButton) findViewById(R.id.img_app_voice_changer_dlg);
		maths = (ImageButton) findViewById(R.id.img_app_maths_dlg);
		call_recorder = (ImageButton) findViewById(R.id.img_app_call_recorder_dlg);
		scratch = (ImageButton) findViewById(R.id.img_app_scratch_dlg);
		yes = (Button) findViewById(R.id.btn_dlg_yes);
		no = (Button) findViewById(R.id.btn_dlg_no);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: each icon passes a package suffix to goto_app.
		switch (v.getId()) {
		case R.id.btn_dlg_yes:
			exit();
			break;
		case R.id.btn_dlg_no:
			// cancel closes the dialog and leaves the activity running.
			this.cancel();
			break;
		case R.id.img_app_call_recorder_dlg:
			goto_app("callrecorder");
			break;
		case R.id.img_app_riddles_dlg:
			goto_app("wasla");
			break;
		case R.id.img_app_scratch_dlg:
			goto_app("scratchandanswer");
			break;
		case R.id.img_app_maths_dlg:
			goto_app("math");
			break;
		case R.id.img_app_coloring_dlg:
			goto_app("coloringapp");
			break;
		case R.id.img_app_voice_changer_dlg:
			goto_app("voicechanger");
			break;
		default:
			break;
		}

	}

	private void exit() {
		act.finish();
	}

	// Opens the Play Store page of the given app.
	private void goto_app(String name_of_app) {
		// The name is appended to the package prefix, e.g. "math" opens the page for id
		// com.zalvitro.androidapps.math. When no app can open the link, startActivity throws and the
		// error is only logged.
		try {
			Intent mIt = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.zalvitro.androidapps."
							+ name_of_app));
			// NO_HISTORY keeps the opened store screen out of the back stack once the user leaves
			// it.
			mIt.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			mIt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mIt.addFlags(Intent.FLAG_FROM_BACKGROUND);
			act.startActivity(mIt);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
