/*
 * Shows the info screen. onCreate sets the layout, sends an "Info Activity" screen hit through the
 * application's tracker, installs the toolbar as the action bar, applies fonts to the layout root
 * and then loads ads through initlizeView. onCreateOptionsMenu replaces the action bar title with
 * a custom header. onStart and onStop report the activity's visible period to Google Analytics.
 */
package com.ObdeTor.fullScreen.callerID;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vp.database.TableContacts;

public class InfoActivity extends ActionBarActivity implements View.OnClickListener{

	FrameLayout root;
	TextView textSize;
	Button textColor;
	CheckBox ch_inCall,ch_outCall,ch_sms;
	SeekBar seekBar;
	TableContacts tbContacts;
	SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because they search it. The
		// tracker lookup casts getApplication() to AnalyticsActivity, so any other application
		// class makes onCreate throw ClassCastException.
		setContentView(R.layout.info);
		
		// Get tracker.
		 Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
				    AnalyticsActivity.TrackerName.APP_TRACKER);
		 t.enableAdvertisingIdCollection(true);
		 t.setScreenName("Info Activity");
		 t.send(new HitBuilders.AppViewBuilder().build());
		 t.enableAdvertisingIdCollection(true);
		 
		 Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
			setSupportActionBar(actionBar);
			// The whole layout root is passed to Utility.changeFonts, so the font change is
			// applied from the top of the screen rather than to single views.
			root = (FrameLayout) findViewById(R.id.root);
			Utility.changeFonts(root, this);
		// Ads are requested only after the toolbar and fonts are set up.
		initlizeView();
	}

	public void initlizeView(){
		
			// Both ad kinds go through the MyAdView helpers: a banner into the layout's adView,
			// and an interstitial for this activity.
			AdView adView = (AdView) this.findViewById(R.id.adView);
			MyAdView.showBannerAdd(adView);
			MyAdView.showInterstialAdd(this);
	}
	@Override
	public void onClick(View v) {
		if(v.equals(textColor)){
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This returns the Toolbar installed in onCreate. Its title is blanked so that only the
		// custom header's "INFO" text shows.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("");
		actionBar.setCustomView(R.layout.action_top);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView heading=(TextView)actionBar.getCustomView().findViewById(R.id.heading_txt);
		heading.setText("INFO");
		heading.setTextColor(Color.WHITE); 
		// The custom view is cast to ViewGroup so that changeFonts can apply the app font to the
		// header inflated from action_top.
		ViewGroup view = (ViewGroup)actionBar.getCustomView();
		Utility.changeFonts(view, this);
		return super.onCreateOptionsMenu(menu);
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
