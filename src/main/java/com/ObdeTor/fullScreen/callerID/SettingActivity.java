/*
 * Lets the user switch alerts for incoming calls, outgoing calls and messages, and set the alert
 * text size and colour. Each value is stored in the default SharedPreferences under a key from C.
 * Every control commits its value as soon as it changes, so the save button only confirms with a
 * toast. initlizeView wires views, ads and the seek bar, restores stored values, and only then
 * attaches the checkbox listeners. The Toolbar acts as the action bar, with a custom heading added
 * in onCreateOptionsMenu, and analytics start and stop are reported in onStart and onStop.
 */
package com.ObdeTor.fullScreen.callerID;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vp.colorpicker.ColorPickerDialog;
import com.vp.database.TableContacts;

public class SettingActivity extends ActionBarActivity implements View.OnClickListener {
	CheckBox ch_inCall,ch_sms,ch_outCall;
	SeekBar seekBar;
	TextView textSize;                    
	Button textColor,btnSaveChange;                       
	SharedPreferences pref;
	FrameLayout root;
	TableContacts tbContacts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		Tracker t = ((AnalyticsActivity) this.getApplication()).getTracker(
				AnalyticsActivity.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		// Set screen name.
		t.setScreenName("Setting Activity");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);
		initlizeView();
	}
	public void initlizeView()
	{
		Toolbar actionBar= (Toolbar) findViewById(R.id.actionBar);
		// Making the Toolbar the support action bar is what lets onCreateOptionsMenu get a
		// non-null getSupportActionBar and give it a custom view.
		setSupportActionBar(actionBar);
		
		root=(FrameLayout) findViewById(R.id.root);
		ch_inCall=(CheckBox) findViewById(R.id.check_incomming_call);
		ch_sms=(CheckBox) findViewById(R.id.check_sms);
		ch_outCall=(CheckBox) findViewById(R.id.check_outgoing_call);
		
		seekBar=(SeekBar) findViewById(R.id.seekBar1);
		pref=PreferenceManager.getDefaultSharedPreferences(this);
		textSize=(TextView) findViewById(R.id.textSize);
		textColor=(Button) findViewById(R.id.btn_text_color);
		btnSaveChange=(Button) findViewById(R.id.btnSaveChange);
		textColor.setOnClickListener(this);
		btnSaveChange.setOnClickListener(this);
		
		//Changing Fonts
		Utility.changeFonts(root, this);
		AdView add=(AdView) findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);
		MyAdView.showInterstialAdd(this);
	
		
		//Set value Seekbar
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
						
				
			}
			
			@Override
			public void onProgressChanged(SeekBar bar, int text, boolean fromUser) {

				textSize.setTextSize(text);
				// commit writes synchronously on every progress step, so each intermediate value
				// of a drag is saved in turn and the last one remains.
				pref.edit().putInt(C.SHARED_TEXT_SIZE, text).commit();
			}
		});
		
		// Shows the stored values, with the defaults that their readers use.
		ch_inCall.setChecked(pref.getBoolean(C.SHARED_INCOMMING_CALL, false));
		ch_sms.setChecked(pref.getBoolean(C.SHARED_MESSAGE, false));
		ch_outCall.setChecked(pref.getBoolean(C.SHARED_OUTGOINGCALL, false));
		// The seek bar listener is already attached, so when the stored size differs from the
		// bar's current progress the callback fires, updates the preview and writes the same size
		// back.
		seekBar.setProgress(pref.getInt(C.SHARED_TEXT_SIZE, 14));
		// Attaching these listeners after setChecked keeps the restore above from triggering
		// preference writes.
		setCheckBoxListener();
	}
	public void setCheckBoxListener()
	{
		//CheckBoxListener
		ch_inCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				pref.edit().putBoolean(C.SHARED_INCOMMING_CALL, isChecked).commit();
				
			}
		});
		
		ch_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				pref.edit().putBoolean(C.SHARED_MESSAGE, isChecked).commit();
				
			}
		});
		
		ch_outCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				pref.edit().putBoolean(C.SHARED_OUTGOINGCALL, isChecked).commit();
				
			}
		});
	}
	@Override
	public void onClick(View v) {

		if(v.equals(textColor))
		{
			colorDialog();
		}
		// Values are already persisted by the listeners, so this only confirms.
		if(v.equals(btnSaveChange))
		{
			Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
		}

	}
	public void colorDialog()
	{
		// The picker is given Color.BLUE rather than the stored colour; a chosen colour tints this
		// button's text as a preview and is saved under C.SHARED_COLOR.
		ColorPickerDialog colorPickerDialog=new ColorPickerDialog(this, Color.BLUE, new ColorPickerDialog.OnColorSelectedListener() {
			
			@Override
			public void onColorSelected(int color) {
				textColor.setTextColor(color);
				pref.edit().putInt(C.SHARED_COLOR, color).commit();
			}
		});
		colorPickerDialog.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		ActionBar actionBar = getSupportActionBar();
		// An empty title keeps the default title text from showing next to the custom heading
		// view.
		actionBar.setTitle("");
		actionBar.setCustomView(R.layout.action_top);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView heading = (TextView) actionBar.getCustomView().findViewById(R.id.heading_txt);
		heading.setText("SETTING");
		heading.setTextColor(Color.WHITE);

		ViewGroup view = (ViewGroup) actionBar.getCustomView();
		// The custom view is inflated by setCustomView and is not under root, so its fonts are
		// changed here and not in initlizeView.
		Utility.changeFonts(view, this);

		return super.onCreateOptionsMenu(menu);
	}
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
