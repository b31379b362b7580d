/*
 * Lists the device call log newest first, one row per call with name, number, date, a direction
 * icon and a contact badge. onCreate sends an analytics screen view and loads the ads. Then
 * initlizeView reads the log into Contact objects, loads the app's stored contacts keyed by phone
 * number from TableContacts, and hands the list to the inner ContactAdapter. The adapter looks
 * each number up in that map to pick a badge image, and tapping a direction icon places a call
 * through makeCall. The banner is paused and resumed with the activity.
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

public class CallHistoryActivity extends ActionBarActivity implements View.OnClickListener {

    Intent intent;
    SharedPreferences sharedPreferences;
    TableContacts tbContacts;
    ListView listView;
    ImageLoader mImageLoader;
    /**
     * Maps a phone number to its stored Contact. It is filled from TableContacts.getAll in
     * initlizeView and read by the adapter for every row.
     */
    HashMap<String, Contact> storedContactList = null;
    List<Contact> list = null;
    AdView add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_history);
        // The application object must be an AnalyticsActivity, or this cast throws when the
        // activity is created.
        Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
                AnalyticsActivity.TrackerName.APP_TRACKER);

        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Call History From Caller");

        t.send(new HitBuilders.AppViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
        // add must be assigned here, before onPause and onResume run, because both call into it.
        add = (AdView) findViewById(R.id.adView);
        MyAdView.showBannerAdd(add);
        MyAdView.showInterstialAdd(this);
        initlizeView();

    }

    public void initlizeView() {
        Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(actionBar);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        tbContacts = new TableContacts(this);
        storedContactList = new HashMap<String, Contact>();
        listView = (ListView) findViewById(R.id.list_call_history);
        // The call log and the stored contacts must both be loaded before the adapter is set,
        // because getView reads storedContactList and sharedPreferences for every row.
        list = getCallsHistory();
        storedContactList = tbContacts.getAll();
        // The loader's processBitmap treats each request's data as a String photo reference and
        // decodes it through loadContactPhotoThumbnail at the loader's own image size.
        mImageLoader = new ImageLoader(this, 128) {
            @Override
            protected Bitmap processBitmap(Object data) {
                return CallHistoryActivity.this.loadContactPhotoThumbnail((String) data,
                        getImageSize());
            }
        };
        listView.setAdapter(new ContactAdapter(this, list));


    }

    private List<Contact> getCallsHistory() {
        List<Contact> list = new ArrayList<Contact>();

        // Asks for all columns, sorted by DATE descending so the newest call comes first. The
        // cursor is closed only after the whole loop has run.
        Cursor managedCursor = this.getContentResolver().query(
                CallLog.Calls.CONTENT_URI, null, null, null,
                android.provider.CallLog.Calls.DATE + " DESC");
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        while (managedCursor.moveToNext()) {
            Contact data = new Contact();
            data.phoneNo = managedCursor.getString(number);
            data.name = managedCursor.getString(name);
            data.callType= managedCursor.getString(type);
            data.callDate= managedCursor.getString(date);
            // DATE holds epoch milliseconds as text. It is parsed into a Date, and callDate is
            // then overwritten with Date.toString(), so rows show a formatted string in the
            // default time zone instead of the raw number.
            Date callDayTime = new Date(Long.valueOf(data.callDate));
            // Duration stays as the provider's text of seconds; the adapter does not display it.
            data.callDuration= managedCursor.getString(duration);
            data.callDate= callDayTime.toString();
            // The numeric type is turned into OUTGOING, INCOMING or MISSED. Any other CallLog type
            // keeps its numeric text, which matches none of the adapter's checks, so such rows get
            // no direction icon.
            int dircode = Integer.parseInt(data.callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    data.callType = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    data.callType = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    data.callType = "MISSED";
                    break;
            }
            list.add(data);
        }
        managedCursor.close();

        return list;
    }

    /**
     * Binds the Contact list to row_history rows. getItem and getItemId both return the position,
     * not the Contact.
     */
    public class ContactAdapter extends BaseAdapter {
        private Context mContext;
        List<Contact> historyList;

        public ContactAdapter(Context mContext, List<Contact> historyList) {
            this.mContext = mContext;
            this.historyList = historyList;
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * A fresh row is inflated on every call and convertView is ignored, so row views are never
         * reused; the lint warning about this is suppressed.
         */
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_history, null);
            TextView date = (TextView) convertView.findViewById(R.id.date);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView no = (TextView) convertView.findViewById(R.id.no);
            QuickContactBadge img = (QuickContactBadge) convertView.findViewById(R.id.contact_img);
            ImageView status_img = (ImageView) convertView.findViewById(R.id.status_icon);
            Utility.changeFonts((ViewGroup) convertView, CallHistoryActivity.this);

            final Contact cont = historyList.get(position);
            if (cont != null) {

                // A missing cached name shows "Unknown". The number and date are built by string
                // concatenation, so a null value appears as the text "null".
                if (cont.name != null) {
                    name.setText("" + cont.name);
                } else {
                    name.setText("Unknown");
                }
                no.setText("" + cont.phoneNo);

                date.setText("" + cont.callDate);

                // The lookup is a plain HashMap key match, so only exactly the same number text
                // finds a stored contact.
                Contact stroedContact = storedContactList.get(cont.phoneNo);
                if (cont.callType.equals("OUTGOING")) {
                    status_img.setBackgroundResource(R.drawable.outgoing_call);
                } else if (cont.callType.equals("INCOMING")) {
                    status_img.setBackgroundResource(R.drawable.incoming_call);
                } else if (cont.callType.equals("MISSED")) {
                    status_img.setBackgroundResource(R.drawable.missed_call);
                }
                // Without a stored contact, the badge background is the drawable resource id saved
                // under SHARED_THEME, or ic_launcher if none was saved. With one, the badge shows
                // the contact's profileImg URI.
                if (stroedContact == null) {
                    img.setBackgroundResource(sharedPreferences.getInt(C.SHARED_THEME, R.drawable.ic_launcher));
                } else {
                    img.setImageURI(Uri.parse(stroedContact.profileImg));
                }
                // Only the direction icon places a call; getView attaches no click handler to the
                // rest of the row.
                status_img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cont.phoneNo != null) {
                            makeCall(cont.phoneNo);
                        }
                    }
                });
            }

            return convertView;
        }

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the action_top custom view in the support action bar and styles its heading. This
        // runs when the options menu is built, not in onCreate.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("HD PHOTO CALLER");
        // inflate custom view and enable it
        actionBar.setCustomView(R.layout.action_top);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView heading = (TextView) actionBar.getCustomView().findViewById(R.id.heading_txt);
        heading.setText("CALL HISTORY");
        heading.setTextColor(Color.WHITE);
        ViewGroup titleView = (ViewGroup) actionBar.getCustomView();
        Utility.changeFonts(titleView, this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        add.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        add.resume();
    }

    public void makeCall(String no) {
        // ACTION_CALL dials at once, without the dialer's confirmation step, and needs the
        // CALL_PHONE permission. The number goes into the tel: URI as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no));
        startActivity(intent);
    }

    /**
     * Returns the decoded thumbnail or null. On Honeycomb and later, photoData must be a thumbnail
     * URI string; before that, it must be a contact id, which is appended to the Contacts URI.
     */
    private Bitmap loadContactPhotoThumbnail(String photoData, int imageSize) {
        AssetFileDescriptor afd = null;
        // Creates an asset file descriptor for the thumbnail file.
        try {
            Uri thumbUri;
            // If Android 3.0 or later
            if (Utils.hasHoneycomb()) {
                // Sets the URI from the incoming PHOTO_THUMBNAIL_URI
                thumbUri = Uri.parse(photoData);
            } else {
                // Prior to Android 3.0, constructs the URI for the contact
                // photo.
                final Uri contactUri = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_URI, photoData);
                // Creates a URI from the contact URI.
                thumbUri = Uri.withAppendedPath(contactUri,
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
            // Retrieves a file descriptor from the Contacts Provider.
            afd = getContentResolver().openAssetFileDescriptor(thumbUri, "r");
            FileDescriptor fileDescriptor = afd.getFileDescriptor();
            // Decode the photo file and return the result as a Bitmap. If the
            // file descriptor is valid, the original Bitmap is resized to the
            // bounds specified by imageSize.

            if (fileDescriptor != null) {
                // The decode runs to completion before the finally block closes the descriptor.
                return ImageLoader.decodeSampledBitmapFromDescriptor(
                        fileDescriptor, imageSize, imageSize);
            }
            // If the file isn't found, the method logs the error and skips to
            // the null return statement.
        } catch (FileNotFoundException e) {
            // Only a missing file is caught here. Any other exception leaves the method after the
            // finally block has closed an open descriptor.
            Log.d("TAG", "Contact photo thumbnail not found for contact " + photoData
                    + ": " + e.toString());
        } finally {
            // If an asset file descriptor was returned, try to close it to free
            // resources.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    // Closing a file descriptor might cause an IOException if
                    // the file is already closed. Nothing extra is needed to
                    // handle this.
                }
            }
        }
        // If the decoding failed, returns null
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop, so analytics sees this activity's start and
        // stop as a pair.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();


        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }
}
