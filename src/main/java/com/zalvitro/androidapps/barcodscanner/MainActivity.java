package com.zalvitro.androidapps.barcodscanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

	ImageButton btn_copy;
	ImageButton btn_save;
	ImageButton btn_browse_URL;
	ImageButton btn_scan_new;
	String shown_code;
	String shown_format;
	TextView tv_scan_code;
	TextView tv_scan_format;
	TextView tv_scan_name;
	TextView tv_scan_note;
	TextView tv_scan_price;
	TextView tv_country;
	TextView tv_scan_date;
	

	String name_prefix="Name: ";
	String note_prefix="Notes: ";
	String date_prefix="Date: ";
	String price_prefix= "Price: ";
	String code_prefix="Code: ";
	String format_prefix="Code Format: ";
	String country_prefix="Country(or type): ";
	
    View lay_infos ;
    View lay_country;
    
	DBHELPER_ADD dbhelper_add;
	public static final String key_code="com.zalvitro.androidapps.barcodscanner.gotomainactivityfromhome_code";
	public static final String key_format="com.zalvitro.androidapps.barcodscanner.gotomainactivityfromhome_format";
	
	//database helper for countries db see: barcodescanner/public class DB_HELPER
	DB_HELPER db_helper;
	
	//creating an instance of share utility class..
	Share_application_and_code share;
	
	//creating an instance of goto_activities class..
	goto_activities act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		if(getActionBar()!=null){
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().show();
		}
		initialize_ads();
		initialize_tvandviews();
		
		set_visibility_to_view(lay_infos,false);
		set_visibility_to_view(lay_country, false);
		
		// Placeholder only, because get_intent in this same onCreate always replaces it.
		shown_code= "NO_CODE_SELECTED";
		shown_format="";
		
		dbhelper_add= new DBHELPER_ADD(this);
		db_helper= new DB_HELPER(this);
		// Copies and opens the lookup database on first run. An Error thrown there is not caught
		// here.
		db_helper.initialize_db();
		// The handle that initialize_db opens is not used here: lookups open their own.
		db_helper.close();
		
		share=new Share_application_and_code(this);
		
		act= new goto_activities(this);
		
		set_buttons();
		// Must stay last, since set_all_infos uses btn_browse_URL, btn_save, both database helpers
		// and act.
		get_intent();
		
	}//end on create()
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	super.onCreateOptionsMenu(menu);
    	getMenuInflater().inflate(R.menu.main_menu, menu);
    	return true;
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
        case android.R.id.home:
        	// Home and exit both close this activity, and exit calls share.exit_app first.
        	finish();
        	break;
        	case R.id.menu_add_to_db:
        		act.get_new_code_act(shown_code,shown_format);
        		break;
        	//to copy code to clipboard
        	case R.id.menu_copy_code:
        		copy_code();
        		break;
        	case R.id.menu_send_code:
        		share_code();
        		break;
        	case R.id.menu_goto_saved:
                act.get_saved_code_act();
        		break;
        	case R.id.menu_share_app:
        		share_app();
        		break;
        	case R.id.menu_our_apps:
        		share.more_apps();
                break;
        	case R.id.menu_about:
        		act.get_about_act();
        		break;
        	case R.id.menu_exit:
        		share.exit_app();
        		finish();
        		break;
        default:
        	return super.onOptionsItemSelected(item);
        }
        // true marks the item as handled, while unknown ids go to the superclass.
        return true;
    }
	
	
	public void scannow (View view){
		try {
			//get a new scanintegrator on this activity..
			IntentIntegrator integrator = new IntentIntegrator(this);
			//we want to accept all barcodes
			integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
			//prompt on the screen when scanning
			integrator.setPrompt("Scan a BarCode");
			//use the back camera..
			integrator.setCameraId(0);
			//initialize the scanning process, calls on activity result when done
			integrator.initiateScan();
			
		} catch (Exception e) {
			Toast.makeText(this, "Please retry..", Toast.LENGTH_SHORT).show();
		}
	 }//end scannow
	//when activity result..
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	// parseActivityResult returns null when the request is not a scan, and a cancelled scan gives
	// null contents: both keep the shown code and show the "no code scanned" toast.
	try {
		//receiving the scan result..
		IntentResult scanresult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if(scanresult!=null && scanresult.getContents()!=null){
			//if new scan is demanded the visibility should be setten to INVISIBLE..
			set_visibility_to_view(lay_country, false);
			// Both panels are hidden first so nothing from the previous code stays on screen.
			set_visibility_to_view(lay_infos, false);
			set_all_infos(scanresult.getContents(),scanresult.getFormatName());
			
		}else{
			
			Toast.makeText(this, getString(R.string.toast_no_code_scanned_retry), Toast.LENGTH_SHORT).show();
		}
	} catch (Exception e) {
		Toast.makeText(this, "Please retry..", Toast.LENGTH_SHORT).show();
	}
	}//end on activty result
	
	private void set_code_and_format( String code, String format){
		String scancontent= "NO CODE SELECTED PLEASE SCAN ONE";
		String scanformat= "";
		// A missing code arrives as the text "null" from String.valueOf in set_all_infos, so both
		// it and "" show the no-code message.
		if(!(code.equals("null"))
				&&
				!(code.equals(""))){
			 scancontent= code_prefix+ code;
			 scanformat= format_prefix+ format;
			 
		}
		tv_scan_code.setText(scancontent);
		tv_scan_format.setText(scanformat);
	}//end set content and format
	//set the country by consulting the database of ean prefixes and its country
	public void setcountry_fromcode(String code){
		String str_country;
		try{
		// An empty result or any exception leaves lay_country hidden.
		String country= db_helper.get_country_from_code(code);
		if(!country.equals("")){
			 str_country= country_prefix+country;
			 tv_country.setText(str_country);
			 set_visibility_to_view(lay_country, true);
			}
		}catch(Exception e){
			
		}
	}//end set country by code
	/**
	 * An all-empty code_s means not saved. Then only the name view is reset, and share_code reads
	 * "not saved" from the name text being exactly name_prefix. lay_infos stays hidden because
	 * callers hid it beforehand.
	 */
	private void set_code_infos(code_s mycode){
		if(mycode.getName().equals("") 
			&& mycode.getNote().equals("") 
			&& mycode.getPrice().equals("")
			&& mycode.getDate().equals("")){
			
			//no saved name, so sharing sends only the code..
			tv_scan_name.setText(name_prefix);
			btn_save.setBackgroundResource(R.drawable.btn_save_bg);
		}else{
			String scan_name= name_prefix+mycode.getName();
			String scan_note= note_prefix+mycode.getNote();
			String scan_price= price_prefix+mycode.getPrice();
			String scan_date=date_prefix+mycode.getDate();
			
			tv_scan_name.setText(scan_name);
			tv_scan_note.setText(scan_note);
			tv_scan_price.setText(scan_price);
			tv_scan_date.setText(scan_date);
			set_visibility_to_view(lay_infos, true);
			
			btn_save.setBackgroundResource(R.drawable.btn_edit_bg);
		}
	}
	private void set_all_infos(String code, String format){
		// String.valueOf turns a null code or format into "null", so the later equals and
		// startsWith calls do not throw.
		String code_text=	String.valueOf(code);
		String format_text= String.valueOf(format);
		//set shown code and format for global use..
		shown_code= code_text;
		shown_format= format_text;
		//set content and format
		set_code_and_format(code_text, format_text);
		//if code is a url shows the browse button
		code_is_url(code_text);
		//set countrye
		setcountry_fromcode(code_text);
		//see if the code is saved and take it
		code_s mycode= dbhelper_add.get_saved_code(code_text);
		//set code infos...
		set_code_infos(mycode);
		
		//compteur...
		act.set_compteur();
		
		
		
	}//end set all code
	
	private void copy_code(){
		share.copy(shown_code);
	}//end copy to clipboard
	
	/**
	 * A name text equal to name_prefix counts as no saved name, including a saved code whose name
	 * is empty. Otherwise the 6-character prefix is cut, e.g. "Name: Milk" shares "Milk".
	 */
	private void share_code(){
		//share
		if(tv_scan_name.getText().toString().equals(name_prefix)){
			//if there is no saved code share just the code...
			share.share_code(shown_code);
		}else{
			//if there is a saved code share the code and his name..
			share.share_code(shown_code, tv_scan_name.getText().toString().substring(name_prefix.length()));
		}
	}//end share code
	
	private void share_app(){
		share.Share_app();
	}//end share the app...
	
	private void get_intent(){
		//si la main activity a ete appellee depuis home en scannant directement...
		Intent intent= getIntent();
		String code= intent.getStringExtra(key_code);
		String format= intent.getStringExtra(key_format);
		
		//on appelle set all infos.
		set_all_infos(code, format);
	}
	/**
	 * INVISIBLE keeps the view's space in the layout, unlike the GONE used for the browse button.
	 */
	private void set_visibility_to_view(View view, boolean is_visible){
		if(is_visible){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
	}
	private void set_buttons(){
		//on declare les boutons..
		
		btn_copy=(ImageButton) findViewById(R.id.btn_main_copy);
		btn_save= (ImageButton) findViewById(R.id.btn_main_save);
		btn_scan_new= (ImageButton) findViewById(R.id.btn_main_scan);
		btn_browse_URL=(ImageButton) findViewById(R.id.btn_main_browse_to_url);
		
		btn_scan_new.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				scannow(v);
			}
		});
			
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// shown_code is the text "null" when no code was received.
				act.get_new_code_act(shown_code,shown_format);
			}
		});
		
		btn_copy.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				share.copy(shown_code);
			}
		});
		btn_browse_URL.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String url_to_open= shown_code;
				//an address without scheme can't be opened by a browser..
				if(url_to_open.startsWith("www."))
					url_to_open= "http://"+url_to_open;
				Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url_to_open));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app opens this kind of link, e.g. ftp: on many devices.
					Toast.makeText(MainActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Stays hidden until code_is_url finds a link prefix.
		btn_browse_URL.setVisibility(View.GONE);
	}//end set btns funtions
	
	private void initialize_tvandviews(){
		//onglet description
		tv_scan_code= (TextView) findViewById(R.id.tv_main_code);
		tv_scan_format=(TextView) findViewById(R.id.tv_main_format);
		tv_scan_name=(TextView) findViewById(R.id.tv_name_main);
		tv_scan_note=(TextView) findViewById(R.id.tv_infos_main);
		
		tv_scan_price=(TextView) findViewById(R.id.tv_main_price);
		tv_scan_date=(TextView) findViewById(R.id.tv_main_date);
		
		tv_country=(TextView) findViewById(R.id.tv_country);
		

		
		lay_infos= findViewById(R.id.lay_main_infos);
		lay_country= findViewById(R.id.lay_main_country);

	}//end initialize textviews
	//try to identify if the result is an url
	private void code_is_url(String code){
		if(code.startsWith("http:")
			||code.startsWith("https:")
			||code.startsWith("ftp:")
			||code.startsWith("www.")){
			
			btn_browse_URL.setVisibility(View.VISIBLE);
		}else{
			btn_browse_URL.setVisibility(View.GONE);
		}
	}//end code is url???
	private void initialize_ads(){
		AdView myadviewup= (AdView) findViewById(R.id.adv_bnr_main_1);
		AdRequest myadrequestup= new AdRequest.Builder().build();
		myadviewup.loadAd(myadrequestup);
	}
//end class
}
