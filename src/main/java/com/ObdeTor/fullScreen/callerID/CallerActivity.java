package com.ObdeTor.fullScreen.callerID;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Full-screen caller screen for the Contact under C.INTENT_CONTACT: its stored photo, else the theme
 * picture, with the name and number. CallReceiver opens it and closes it when the call is answered or
 * ends.
 */
public class CallerActivity extends Activity {

	static CallerActivity showing;
	Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.caller_activity);
		Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
				AnalyticsActivity.TrackerName.APP_TRACKER);
		t.setScreenName("Caller Activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		contact = (Contact) getIntent().getSerializableExtra(C.INTENT_CONTACT);
		TextView name = (TextView) findViewById(R.id.name);
		TextView no = (TextView) findViewById(R.id.no);
		ImageView contactImg = (ImageView) findViewById(R.id.contact_img);
		name.setText(contact.name);
		no.setText(contact.phoneNo);
		// Text size and colour as SmsActivity applies them.
		for (TextView text : new TextView[]{name, no}) {
			text.setTextSize(sharedPreferences.getInt(C.SHARED_TEXT_SIZE, 14));
			text.setTextColor(sharedPreferences.getInt(C.SHARED_COLOR, Color.WHITE));
		}
		if (contact.profileImg == null || contact.profileImg.length() == 0) {
			contactImg.setBackgroundResource(sharedPreferences.getInt(C.SHARED_THEME, R.drawable.a));
		} else {
			contactImg.setImageURI(Uri.parse(contact.profileImg));
		}
		showing = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (showing == this) {
			showing = null;
		}
	}
}
