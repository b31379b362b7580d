/*
 * Main menu of the app. onCreate starts Facebook app-event logging, sends a "Menu" screen hit,
 * loads a banner and chooses the gift icon from SplashActivity.link2. It then calls initlizeView,
 * which registers this activity as the click listener of every tile. onClick matches the clicked
 * view against the stored tiles and opens another activity, the store page, a share intent or an
 * AppRater prompt. The gift icon and the gift click both follow the same rule: link2 equal to "1"
 * selects one variant, and any other value or null selects the other. Back opens MoreappActivity
 * instead of closing this screen.
 */
package com.ObdeTor.fullScreen.callerID;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.ObdeTor.fullScreen.callerID.blockcall.BlockActivity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MenuActivity extends ActionBarActivity implements View.OnClickListener{

	ImageView caller,recentCall,blockCall,rate,setting,info,more,share,theme,img_gift;
	Intent intent;
	String appPackageName;
	SharedPreferences sharedPreferences;
	private AdView adView;
	private String linkURL2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Facebook SDK is initialized with the application context before activateApp logs the
		// app activation, because the SDK must be initialized before its other calls are used.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		setContentView(R.layout.activity_menu);
		// Get tracker.
		 Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
				    AnalyticsActivity.TrackerName.APP_TRACKER);
		 t.enableAdvertisingIdCollection(true);
		 t.setScreenName("Menu");
		 t.send(new HitBuilders.AppViewBuilder().build());
		 t.enableAdvertisingIdCollection(true); // Enable Advertising Features.
		 // adView1 comes from activity_menu, so this lookup has to follow setContentView. The
		 // banner is loaded with a default request.
		 adView = (AdView) findViewById(R.id.adView1);
		    // Buat Request Iklan
		    AdRequest adRequest = new AdRequest.Builder().build();
		    // memuat request iklan pada adview
		    adView.loadAd(adRequest);
		 
		img_gift=(ImageView) findViewById(R.id.img_gift);
		
		// Null is checked first so that equals is never called on null. For example, link2 "1"
		// shows giftpressed, while "0" or null both show img.
		if(SplashActivity.link2!=null){
			linkURL2=SplashActivity.link2;
		if(linkURL2.equals("1")){
			img_gift.setImageResource(R.drawable.giftpressed);
		}else{
			img_gift.setImageResource(R.drawable.img);
		}		
		}else{
			img_gift.setImageResource(R.drawable.img);
		}
		// The package name is stored before initlizeView because the rate and share actions build
		// store links from it.
		appPackageName = getPackageName();
		initlizeView();
	}
	

	public void initlizeView(){
		
			sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		caller=(ImageView) findViewById(R.id.img_caller);
		theme=(ImageView) findViewById(R.id.img_theme);
		setting=(ImageView) findViewById(R.id.img_settings);
		info=(ImageView) findViewById(R.id.img_info);
		more=(ImageView) findViewById(R.id.img_more);
		share=(ImageView) findViewById(R.id.img_share);
		recentCall=(ImageView) findViewById(R.id.img_recentCall);
		blockCall=(ImageView) findViewById(R.id.img_blockCall);
		rate=(ImageView) findViewById(R.id.img_rate);
		
		caller.setOnClickListener(this);
		theme.setOnClickListener(this);
		setting.setOnClickListener(this);
		info.setOnClickListener(this);
		more.setOnClickListener(this);
		share.setOnClickListener(this);
		recentCall.setOnClickListener(this);
		blockCall.setOnClickListener(this);
		rate.setOnClickListener(this);
		// img_gift was looked up in onCreate, not here, so initlizeView depends on onCreate having
		// assigned it first.
		img_gift.setOnClickListener(this);

		// When the splash screen has loaded a bitmap, AdMe opens on top of the menu right after
		// the menu is built. This happens on every onCreate.
		if(SplashActivity.bitmap != null){
			Intent in = new Intent(getBaseContext(),AdMe.class);
			startActivity(in);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The branches are checked in order and the first tile that matches decides the action. A
		// view that matches no tile does nothing.
		if(v.equals(caller)){
			intent=new Intent(this, ContactActivity.class);
			startActivity(intent);
		}else if(v.equals(theme)){
			intent=new Intent(this, ThemeActivity.class);
			startActivity(intent);
		}else if(v.equals(recentCall)){
			intent=new Intent(this, CallHistoryActivity2.class);
			startActivity(intent);
		}else if(v.equals(blockCall)){
			intent=new Intent(this, BlockActivity.class);
			startActivity(intent);
		}else if(v.equals(setting)){
			intent=new Intent(this, SettingActivity.class);
			startActivity(intent);
		}else if(v.equals(info)){
				intent=new Intent(this, InfoActivity.class);
				startActivity(intent);
		}else if(v.equals(more)){
			intent=new Intent(this, MoreappActivity2.class);
			startActivity(intent);
		}else if(v.equals(rate)){
			openPlayStoreLink();
		}else if(v.equals(share)){
			intent = new Intent();
	        intent.setAction(Intent.ACTION_SEND);
	        intent.putExtra(Intent.EXTRA_TEXT, "Hi, I'm using this app to show photo of caller in my screen, Amazing\n market://details?id="+appPackageName);
	        intent.setType("text/plain");
			startActivity(intent);
		}else if(v.equals(img_gift)){
			// Same rule as the icon in onCreate: link2 "1" calls AppRater.app_launched, and any
			// other value or null calls app_launched3.
			if(SplashActivity.link2!=null){
				linkURL2=SplashActivity.link2;
			if(linkURL2.equals("1")){
				AppRater.app_launched(this);
			}else{
				AppRater.app_launched3(this);
			}		
			}else{
				AppRater.app_launched3(this);
			}
			
		}
	}
	
 
	@Override
	public void onBackPressed() {
		// super is not called, so the menu does not finish. MoreappActivity opens on top of it,
		// and that screen offers the exit choices.
		Intent in = new Intent(getBaseContext(),MoreappActivity.class);
		startActivity(in);
	}
	
	
	
	
	public void openPlayStoreLink() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  // Paired with reportActivityStop in onStop, so analytics records when this screen is
	  // visible.
	  GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
}
