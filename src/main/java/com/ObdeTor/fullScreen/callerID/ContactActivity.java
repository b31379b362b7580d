/*
 * Lists the contacts stored in TableContacts, sorted by name, and narrows the list as the user
 * types a search. initlizeView reads every contact once into contactList. Each text change calls
 * filter, which builds a new ContactAdapter over the matching subset, so the database is read only
 * at creation. The clear button empties the search text, which triggers filter("") and restores
 * the full list. The other button opens CallHistoryActivity.
 */
package com.ObdeTor.fullScreen.callerID;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vp.database.TableContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The contacts saved at the first launch, filtered by name or number as the search text changes.
 */
public class ContactActivity extends ActionBarActivity implements View.OnClickListener {

	ListView list;
	EditText search;
	Button clear, callHistory;
	Intent intent;
	/**
	 * Read by the adapter to get the theme drawable for contacts without a photo; it is set in
	 * initlizeView before any adapter exists.
	 */
	SharedPreferences sharedPreferences;
	TableContacts tbContacts;
	/**
	 * The full sorted list, loaded once; filter only reads it, so a search never shrinks it.
	 */
	List<Contact> contactList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);

		Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
				AnalyticsActivity.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("Contact Activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		initlizeView();
	}

	public void initlizeView() {
		Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);

		AdView add = (AdView) findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		tbContacts = new TableContacts(this);
		// getAll is keyed by phone number, so saved rows that share a number appear here as a
		// single contact.
		contactList = new ArrayList<Contact>(tbContacts.getAll().values());
		Collections.sort(contactList, new Comparator<Contact>() {
			@Override
			public int compare(Contact a, Contact b) {
				// Prefixing "" turns a null name into "null" instead of throwing, so nameless
				// contacts sort as if named "null".
				return ("" + a.name).compareToIgnoreCase("" + b.name);
			}
		});

		list = (ListView) findViewById(R.id.list_contacts);
		search = (EditText) findViewById(R.id.search);
		clear = (Button) findViewById(R.id.clear);
		callHistory = (Button) findViewById(R.id.btn_call_history);
		clear.setOnClickListener(this);
		callHistory.setOnClickListener(this);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the setText("") from the clear button, so
				// clearing the box shows the whole list again.
				filter(s.toString());
			}
		});
		// Fills the list at start; an empty query matches every contact, since contains("") is
		// always true.
		filter("");
	}

	/**
	 * Shows the contacts whose name or number contains text, ignoring case.
	 */
	public void filter(String text) {
		// Only the name is lowercased before matching; the number is compared as stored. For
		// example, "AL" becomes "al" and matches Alice, and "555" matches 5550101.
		String query = text.toLowerCase();
		List<Contact> found = new ArrayList<Contact>();
		for (Contact contact : contactList) {
			if (("" + contact.name).toLowerCase().contains(query) || ("" + contact.phoneNo).contains(query)) {
				found.add(contact);
			}
		}
		// A new adapter is built for every query instead of updating the old one.
		list.setAdapter(new ContactAdapter(this, found));
	}

	@Override
	public void onClick(View v) {
		if (v.equals(clear)) {
			search.setText("");
		} else if (v.equals(callHistory)) {
			intent = new Intent(this, CallHistoryActivity.class);
			startActivity(intent);
		}
	}

	public class ContactAdapter extends BaseAdapter {
		private Context mContext;
		List<Contact> contacts;

		public ContactAdapter(Context context, List<Contact> contactList) {
			mContext = context;
			contacts = contactList;
		}

		public int getCount() {
			return contacts.size();
		}

		public Object getItem(int position) {
			// Returns the position, not the Contact; code that needs the contact must index
			// contacts directly.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, hence the ViewHolder lint
			// suppression; fonts are applied again to each row.
			View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.row_contact, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView no = (TextView) view.findViewById(R.id.no);
			ImageView img = (ImageView) view.findViewById(R.id.contact_img);
			Utility.changeFonts((ViewGroup) view, ContactActivity.this);

			Contact cont = contacts.get(position);
			name.setText("" + cont.name);
			no.setText("" + cont.phoneNo);
			// Contacts without a photo get the theme drawable, as in the call history.
			if (cont.profileImg == null || cont.profileImg.length() == 0) {
				img.setBackgroundResource(sharedPreferences.getInt(C.SHARED_THEME, R.drawable.a));
			} else {
				img.setImageURI(Uri.parse(cont.profileImg));
			}
			return view;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Replaces the plain title with the shared action_top layout, then sets its heading text
		// and font.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("");
		actionBar.setCustomView(R.layout.action_top);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView heading = (TextView) actionBar.getCustomView().findViewById(R.id.heading_txt);
		heading.setText("CONTACTS");
		heading.setTextColor(Color.WHITE);
		Utility.changeFonts((ViewGroup) actionBar.getCustomView(), this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, bracketing the time this screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
