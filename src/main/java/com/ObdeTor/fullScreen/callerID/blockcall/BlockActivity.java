/*
 * Manages the set of blocked numbers that CallReceiver checks when a call rings. showList copies
 * the stored string set into a sorted list that backs the ListView. Every add or remove edits that
 * list. save then writes the whole list back as a new set and reloads it, so the shown order and
 * the stored set stay in step.
 */
package com.ObdeTor.fullScreen.callerID.blockcall;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ObdeTor.fullScreen.callerID.AnalyticsActivity;
import com.ObdeTor.fullScreen.callerID.C;
import com.ObdeTor.fullScreen.callerID.MyAdView;
import com.ObdeTor.fullScreen.callerID.R;
import com.ObdeTor.fullScreen.callerID.Utility;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The blocked numbers, kept in the default SharedPreferences under C.SHARED_BLOCKED: a number is
 * added with the Block button and removed with a tap on it.
 */
public class BlockActivity extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	EditText number;
	Button block;
	ListView list;
	SharedPreferences pref;
	/**
	 * Its indexes match the rows of the list view; onItemClick relies on that to remove the tapped
	 * number.
	 */
	List<String> blockList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.block_activity);

		Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
				AnalyticsActivity.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("Block Activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		initlizeView();
	}

	public void initlizeView() {
		Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);

		AdView add = (AdView) findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		number = (EditText) findViewById(R.id.edt_block_no);
		block = (Button) findViewById(R.id.btn_block);
		list = (ListView) findViewById(R.id.list_block);
		block.setOnClickListener(this);
		list.setOnItemClickListener(this);
		showList();
	}

	public void showList() {
		// The empty default gives an empty list when nothing was ever blocked. The set is copied
		// into a list because a set has no order or index.
		blockList = new ArrayList<String>(pref.getStringSet(C.SHARED_BLOCKED, new HashSet<String>()));
		Collections.sort(blockList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, blockList));
	}

	private void save() {
		// Stores a new HashSet built from the list. commit writes synchronously, so showList reads
		// back the saved set.
		pref.edit().putStringSet(C.SHARED_BLOCKED, new HashSet<String>(blockList)).commit();
		showList();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(block)) {
			// Trimmed, so spaces alone count as empty. Otherwise the number is stored as typed,
			// and CallReceiver matches the ringing number by exact string, so "555 0101" would not
			// block 5550101.
			String no = number.getText().toString().trim();
			if (no.length() == 0) {
				Toast.makeText(this, "Enter a number to block", Toast.LENGTH_SHORT).show();
				return;
			}
			// A duplicate is added to the list here, but it collapses in the set on save, and
			// showList rebuilds the list with one copy.
			blockList.add(no);
			save();
			number.setText("");
			Toast.makeText(this, no + " blocked", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes blockList directly; this works because showList built the adapter from
		// this same list.
		String no = blockList.remove(position);
		save();
		Toast.makeText(this, no + " unblocked", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("");
		actionBar.setCustomView(R.layout.action_top);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView heading = (TextView) actionBar.getCustomView().findViewById(R.id.heading_txt);
		heading.setText("BLOCK CALLS");
		heading.setTextColor(Color.WHITE);
		Utility.changeFonts((ViewGroup) actionBar.getCustomView(), this);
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
