/*
 * Shows a grid of twelve theme drawables; tapping one saves its resource id in preferences and
 * opens ContactActivity. onCreate sends an analytics screen view and then calls initlizeView. That
 * method sets the toolbar and ads, initialises the shared image loader, and builds the theme list
 * before attaching ThemeAdapter. onCreateOptionsMenu sets the custom "THEME" header, and onStart
 * and onStop report the activity's lifetime to Google Analytics.
 */
package com.ObdeTor.fullScreen.callerID;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends ActionBarActivity implements OnClickListener {

	GridView list;
	ImageView caller, theme, share, setting, more, info;
	EditText search;
	Button clear;
	Intent intent;
	Dialog dialog;
	SharedPreferences sharedPreferences;
	List<Contact> contactList;	
	/**
	 * Filled by initlizeTheme; list order is the order of the grid.
	 */
	List<Theme> themeList = null;
	Theme theme2 = null;
	/**
	 * Process-wide ImageLoader singleton, used by every row of the grid.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_activity);
		
		// The application object must be an AnalyticsActivity, or this cast throws.
		Tracker t = ((AnalyticsActivity)getApplication()).getTracker(AnalyticsActivity.TrackerName.APP_TRACKER);
	       // Enable Advertising Features.
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Theme Activity");
        t.send(new HitBuilders.AppViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
	
		initlizeView();
	}

	/**
	 * Initialize all views.
	 */
	public void initlizeView() {

		Toolbar actionBar=(Toolbar)findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);
		
		AdView add=(AdView)findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);
		MyAdView.showInterstialAdd(ThemeActivity.this);

		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Must run before the adapter is attached, because every getView call uses displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// theme grid
		list = (GridView) findViewById(R.id.listView);
		themeList = new ArrayList<Theme>();
		// initlizeTheme appends to themeList, so the list has to be created first.
		initlizeTheme();
		ThemeAdapter adapter = new ThemeAdapter(this, themeList);
		list.setAdapter(adapter);

	}
	
	/**
	 * Adds twelve themes, drawables a through l. Position 0 is drawable a, the same default that
	 * SplashActivity writes.
	 */
	public void initlizeTheme() {
		themeList.add(new Theme(R.drawable.a));
		themeList.add(new Theme(R.drawable.b));
		themeList.add(new Theme(R.drawable.c));
		themeList.add(new Theme(R.drawable.d));
		themeList.add(new Theme(R.drawable.e));
		themeList.add(new Theme(R.drawable.f));
		themeList.add(new Theme(R.drawable.g));
		themeList.add(new Theme(R.drawable.h));
		themeList.add(new Theme(R.drawable.i));
		themeList.add(new Theme(R.drawable.j));
		themeList.add(new Theme(R.drawable.k));
		themeList.add(new Theme(R.drawable.l));
	}

		
	@Override
	public void onClick(View v) {

		if (v.equals(clear)) {
			search.setText("");
		}
	}

	/**
	 * Adapter over the theme list; each cell shows a theme image, and tapping it selects that
	 * theme.
	 */
	public class ThemeAdapter extends BaseAdapter {
		private Context mContext;
		List<Theme> list;
		public ThemeAdapter(Context c, List<Theme> contactList) {
			mContext = c;
			list = contactList;
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * Returns the position rather than the Theme; callers needing the theme read list.get
		 * directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.row_theme, null);
			ImageView img1 = (ImageView) view.findViewById(R.id.imageView1);
			Utility.changeFonts((ViewGroup) view, ThemeActivity.this);
			final Theme theme = list.get(position);
			imageLoader.displayImage("drawable://"+theme.themeId, img1);
			
			img1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ThemeActivity.this,ContactActivity.class);
					
					// commit writes synchronously before ContactActivity starts, so the next
					// screen reads the newly chosen theme.
					sharedPreferences.edit().putInt(C.SHARED_THEME,theme.themeId).commit();
					startActivity(i);
				}
			});

			return view;
		}
	}
	
	 /**
	  * Replaces the action bar content with a custom view whose heading reads "THEME" in white,
	  * using the app fonts.
	  */
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 ActionBar bar=getSupportActionBar();
		 bar.setCustomView(R.layout.action_top);
		 bar.setDisplayShowCustomEnabled(true);
		 
		TextView heading = (TextView) bar.getCustomView().findViewById(R.id.heading_txt);
		heading.setText("THEME");
		heading.setTextColor(Color.WHITE);
			 
		ViewGroup view = (ViewGroup) bar.getCustomView();
		Utility.changeFonts(view, this);
		 return super.onCreateOptionsMenu(menu);
     }
	 
	 /**
	  * Paired with onStop so that analytics records when the activity becomes visible and when it
	  * is hidden.
	  */
	 @Override
		protected void onStart() {
				super.onStart();
				GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}

}
