/*
 * Shows the device call log as a list, newest first. onCreate reports a screen view to Google
 * Analytics, starts the banner and interstitial ads, then calls initlizeView. initlizeView reads
 * the log into Contact records with getCallsHistory, loads stored contacts from TableContacts, and
 * binds them to a ContactAdapter. Each row shows name, number, date and a direction icon, plus a
 * photo from the stored contact whose key matches the row's phone number. Tapping the direction
 * icon places a call to that number, and onStart and onStop report the activity lifecycle to
 * analytics.
 */
package com.ObdeTor.fullScreen.callerID;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vp.database.TableContacts;
import com.vp.library.ImageLoader;
import com.vp.library.Utils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CallHistoryActivity2 extends ActionBarActivity implements
		View.OnClickListener {
	ListView listView;
	Intent intent;
	/**
	 * getAll replaces the empty map created in initlizeView before the adapter is bound, so
	 * getView always sees the stored contacts, looked up by call-log phone number.
	 */
	HashMap<String, Contact> storedContactList = null;
	SharedPreferences sharedPreferences;
	List<Contact> list = null;
	ImageLoader mImageLoader;
	TableContacts tbContacts;

	AdView add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_history);

		// The cast requires the app's Application class to be AnalyticsActivity; any other type
		// throws ClassCastException here.
		AnalyticsActivity application = (AnalyticsActivity) getApplication();
		Tracker t = application.getTracker(AnalyticsActivity.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("Call History From Menu");
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);

		// Banner Add Handling Initialized
		add = (AdView) findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);
		// Interstial add initialized
		MyAdView.showInterstialAdd(CallHistoryActivity2.this);

		initlizeView();

	}

	public void initlizeView() {

		final Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(CallHistoryActivity2.this);

		tbContacts = new TableContacts(CallHistoryActivity2.this);
		storedContactList = new HashMap<String, Contact>();

		listView = (ListView) findViewById(R.id.list_call_history);

		// The whole call log is read synchronously in onCreate, before the list gets its adapter.
		list = getCallsHistory();
		storedContactList = tbContacts.getAll();

		// processBitmap expects its data to be a String (a photo URI, or a contact id on the
		// non-Honeycomb branch), decoded at this loader's image size.
		mImageLoader = new ImageLoader(this, 128) {
			@Override
			protected Bitmap processBitmap(Object data) {
				return loadContactPhotoThumbnail((String) data,
						getImageSize());

			}
		};

		listView.setAdapter(new ContactAdapter(CallHistoryActivity2.this, list));

	}

	public class ContactAdapter extends BaseAdapter {
		private Context mContext;
		List<Contact> historyList;

		public ContactAdapter(Context context, List<Contact> contactList) {
			this.mContext = context;
			historyList = contactList;
		}

		public int getCount() {
			return historyList.size();
		}

		/**
		 * Returns the index, not the Contact; code that needs the record must read historyList.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each call inflates a fresh row and ignores convertView, which is why the ViewHolder
			// lint warning is suppressed on the method.
			View view = inflater.inflate(R.layout.row_history, null);
			TextView date, name, no;
			date = (TextView) view.findViewById(R.id.date);
			name = (TextView) view.findViewById(R.id.name);
			no = (TextView) view.findViewById(R.id.no);
			QuickContactBadge img = (QuickContactBadge) view
					.findViewById(R.id.contact_img);
			ImageView status_img = (ImageView) view
					.findViewById(R.id.status_icon);

			Utility.changeFonts((ViewGroup) view, CallHistoryActivity2.this);

			final Contact cont = historyList.get(position);
			if (cont != null) {

				// CACHED_NAME is null for numbers with no cached contact name, so those rows show
				// "Unknown"; the "" + prefix turns a null number or date into the text "null".
				if (cont.name != null) {
					name.setText("" + cont.name);
				} else {
					name.setText("Unknown");
				}
				no.setText("" + cont.phoneNo);
				date.setText("" + cont.callDate);

				Contact stroedContact = storedContactList.get(cont.phoneNo);

				// callType holds the label set in getCallsHistory; any other type code keeps its
				// numeric string, and no status icon is set.
				if (cont.callType.equals("OUTGOING")) {
					status_img.setBackgroundResource(R.drawable.outgoing_call);
				} else if (cont.callType.equals("INCOMING")) {
					status_img.setBackgroundResource(R.drawable.incoming_call);
				} else if (cont.callType.equals("MISSED")) {
					status_img.setBackgroundResource(R.drawable.missed_call);
				}

				// With no stored match, the badge background is the drawable id saved under
				// C.SHARED_THEME, or ic_launcher when none is saved; with a match, profileImg is
				// parsed as a URI and shown as the image.
				if (stroedContact == null) {
					img.setBackgroundResource(sharedPreferences.getInt(
							C.SHARED_THEME, R.drawable.ic_launcher));
				} else {

					img.setImageURI(Uri.parse(stroedContact.profileImg));

				}

				// Only the direction icon starts a call, not the whole row.
				status_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (cont.phoneNo != null) {
							makeCall(cont.phoneNo);
						}
					}
				});
			}
			return view;

		}
	}

	private List<Contact> getCallsHistory() {

		List<Contact> list = new ArrayList<Contact>();

		// Sorting on DATE descending puts the most recent call first; a null projection returns
		// every column.
		Cursor managedCursor = CallHistoryActivity2.this.getContentResolver()
				.query(CallLog.Calls.CONTENT_URI, null, null, null,
						CallLog.Calls.DATE + " DESC");
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
		while (managedCursor.moveToNext()) {
			Contact contact = new Contact();

			contact.phoneNo = managedCursor.getString(number);
			contact.name = managedCursor.getString(name);
			contact.callType = managedCursor.getString(type);
			contact.callDate = managedCursor.getString(date);
			Date callDayTime = new Date(Long.valueOf(contact.callDate));
			contact.callDuration = managedCursor.getString(duration);
			contact.callDate = callDayTime.toString();
			// TYPE is parsed as an int, e.g. 2 equals OUTGOING_TYPE and becomes "OUTGOING"; codes
			// other than incoming, outgoing and missed fall through unchanged.
			int dircode = Integer.parseInt(contact.callType);
			switch (dircode) {
			case CallLog.Calls.OUTGOING_TYPE:
				contact.callType = "OUTGOING";
				break;

			case CallLog.Calls.INCOMING_TYPE:
				contact.callType = "INCOMING";
				break;

			case CallLog.Calls.MISSED_TYPE:
				contact.callType = "MISSED";
				break;
			}

			list.add(contact);
		}
		managedCursor.close();

		return list;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom action_top view is enabled, with its heading_txt set to "CALL HISTORY" in
		// white and the app fonts applied.
		ActionBar bar = getSupportActionBar();

		bar.setTitle("HD PHOTO CALLER");
		bar.setCustomView(R.layout.action_top);
		bar.setDisplayShowCustomEnabled(true);

		TextView heading = (TextView) bar.getCustomView().findViewById(
				R.id.heading_txt);

		heading.setText("CALL HISTORY");
		heading.setTextColor(Color.WHITE);
		ViewGroup view = (ViewGroup) bar.getCustomView();
		Utility.changeFonts(view, CallHistoryActivity2.this);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void makeCall(String no) {
		// ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
		// permission; the number is put into the tel: URI as given.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no));
		startActivity(intent);
	}

	/**
	 * Returns a bitmap decoded to fit imageSize by imageSize, or null when the photo is not found
	 * or has no file descriptor; the finally block always closes the descriptor and ignores close
	 * errors.
	 */
	private Bitmap loadContactPhotoThumbnail(String photoData, int imageSize) {

		AssetFileDescriptor afd = null;

		try {

			Uri thumbUri;
			// When Utils.hasHoneycomb() is true, photoData is used as a full thumbnail URI;
			// otherwise it is treated as a contact id and resolved to that contact's photo
			// directory.
			if (Utils.hasHoneycomb()) {

				thumbUri = Uri.parse(photoData);
			} else {
				final Uri contactUri = Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_URI, photoData);
				thumbUri = Uri.withAppendedPath(contactUri,
						ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
			}

			afd = CallHistoryActivity2.this.getContentResolver()
					.openAssetFileDescriptor(thumbUri, "r");
			FileDescriptor fileDescriptor = afd.getFileDescriptor();
			if (fileDescriptor != null) {
				return ImageLoader.decodeSampledBitmapFromDescriptor(
						fileDescriptor, imageSize, imageSize);
			}
		} catch (FileNotFoundException e) {

			Log.d("TAG", "Contact photo thumbnail not found for contact "
					+ photoData + ": " + e.toString());
		} finally {

			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so that analytics sees this activity's visible
		// span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
