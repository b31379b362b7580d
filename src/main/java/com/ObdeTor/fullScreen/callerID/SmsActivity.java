/*
 * Shows an incoming-message alert with the sender's name, number and text from a Contact passed as
 * a serializable intent extra. The text uses the size and colour stored by the settings screen.
 * Reply opens the SMS app addressed to the sender and closes this screen, and cancel shows an
 * interstitial ad before closing. Analytics start and stop are reported in onStart and onStop.
 */
package com.ObdeTor.fullScreen.callerID;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SmsActivity extends Activity implements View.OnClickListener{
TextView no,message;
TextView time;
ImageView cancel;
ImageView reply;
ImageView contactImg;
Intent intent;
String mobileNo;
SharedPreferences sharedPreferences;
	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	  setContentView(R.layout.sms_activity);
	  Tracker t = ((AnalyticsActivity) this.getApplication()).getTracker(
				AnalyticsActivity.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		// Set screen name.
		t.setScreenName("SMS Activity");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);
	   
	   initlizeView();
	  
	  
}
public void initlizeView()
{
	 sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
	  
	  
	  AdView add=(AdView) findViewById(R.id.adView);
	   MyAdView.showBannerAdd(add);
	   
	   no=(TextView) findViewById(R.id.no);
	   message=(TextView) findViewById(R.id.message);
	   // The size defaults to 14, the same default the settings seek bar shows, and the colour
	   // defaults to white when no colour has been picked.
	   no.setTextSize(sharedPreferences.getInt(C.SHARED_TEXT_SIZE, 14));
	   no.setTextColor(sharedPreferences.getInt(C.SHARED_COLOR, Color.WHITE));
	   message.setTextSize(sharedPreferences.getInt(C.SHARED_TEXT_SIZE, 14));
	   message.setTextColor(sharedPreferences.getInt(C.SHARED_COLOR, Color.WHITE));
	   time=(TextView) findViewById(R.id.sms_time);
	   cancel=(ImageView) findViewById(R.id.cross);
	   reply=(ImageView) findViewById(R.id.reply);
	   contactImg=(ImageView) findViewById(R.id.contact_img);
	   cancel.setOnClickListener(this);
	   reply.setOnClickListener(this);
	   intent=getIntent();
	   setValuesToView();
}
public void setValuesToView()
{
	
	   // The background resource id is read from preferences under C.SHARED_THEME, with
	   // R.drawable.a when nothing is stored.
	   contactImg.setBackgroundResource(sharedPreferences.getInt(C.SHARED_THEME, R.drawable.a));
	if(intent!=null)
    	{
		
	        Contact cont=(Contact) intent.getSerializableExtra(C.INTENT_CONTACT);
	        // Without a Contact extra, the number and message views keep their layout text and
	        // mobileNo stays null.
	        if(cont!=null)
	        {
	        no.setText("From : "+cont.name+" ("+cont.phoneNo+")");
	        message.setText("Message : "+cont.message);
	        mobileNo=cont.phoneNo;
	        }
    	}
	// The time shown is when this screen is built, not a time carried by the message; KK gives
	// hours 00 to 11 with an AM/PM marker, so 13:05:09 shows as 01:05:09 PM.
	SimpleDateFormat s = new SimpleDateFormat("KK:mm:ss a");
	Calendar cal = Calendar.getInstance();
	Date currentLocalTime = cal.getTime();
	String messageTime = s.format(currentLocalTime);
	time.setText(""+messageTime);
}
	@Override
	public void onClick(View v) {

		if(v.equals(reply))
		{
			shareWithMessage();
			finish();
		}
		else if(v.equals(cancel))
		{
			MyAdView.showInterstialAdd(this);
			finish();
		}
		
	}
	public void shareWithMessage() {
		// The smsto URI carries the recipient, and the address and empty sms_body extras also
		// carry it for SMS apps that read extras.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", mobileNo);
		intent.putExtra("sms_body", ""); // message
		intent.setData(Uri.parse("smsto:" + mobileNo));
		startActivity(intent);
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
