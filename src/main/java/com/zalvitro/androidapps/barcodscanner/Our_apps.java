package com.zalvitro.androidapps.barcodscanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Our_apps extends Activity {
	//des instances...
	private ProgressBar progress;
	private WebView wv;
	private goto_activities act;
	private Share_application_and_code share;
	private final static String url= "file:///android_asset/chabasource.html";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_our_apps);
		
		wv= (WebView) findViewById(R.id.webView1);
		progress= (ProgressBar) findViewById(R.id.progress);

		act= new goto_activities(this);
		share= new Share_application_and_code(this);
		
		initialize_ads();
		act.show_interstitial();
		
		load_url();
	}

	private void load_url(){
		WebSettings ws= wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy even if it is stale, and goes to the
		// network only when nothing is cached.
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		wv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress){

				// Only the final value 100 swaps the views; progress 40 or 90 changes nothing.
				if(newProgress==100){
					progress.setVisibility(View.GONE);
					wv.setVisibility(View.VISIBLE);}}});

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				//store links are opened outside the web view
				if (url != null && url.startsWith("market://")) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK starts the store link in its own task, apart from this activity's
					// stack.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(Uri.parse(url));
					startActivity(i);
					// true tells the WebView this link is handled, so it does not load it; the
					// false below lets the WebView load any other URL itself.
					return true;
				}
				return false;
				
			}//end
			
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, 
					WebResourceError error){
            
            }
		});

		wv.loadUrl(url);
	}//end load url

	private void initialize_ads(){
		AdView myadviewup= (AdView) findViewById(R.id.adv_bnr_our_apps_1);
		AdRequest myadrequestup= new AdRequest.Builder().build();
		myadviewup.loadAd(myadrequestup);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu){
    	super.onCreateOptionsMenu(menu);
    	getMenuInflater().inflate(R.menu.more_app_menu, menu);
    	return true;
    }
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
        switch(id){
        case android.R.id.home:
        	finish();
        	break;
        	case R.id.menu_more_apps_share_app:
        		share.Share_app();
        		break;
        	case R.id.menu_more_apps_about:
        		share.about();
        		finish();
        		break;
        	case R.id.menu_more_apps_exit:
        		share.exit_app();
        		finish();
        		break;
        default:
        	// Ids not matched above fall through to the platform's default handling.
        	return super.onMenuItemSelected(featureId, item);
        }
        return true;
	}
	
	

}
