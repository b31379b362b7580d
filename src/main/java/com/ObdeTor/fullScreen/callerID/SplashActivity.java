/*
 * Shows the splash screen, then hands off to MenuActivity in one of two ways. It first starts a
 * background download of ten images into public static bitmaps, behind a progress dialog that
 * cannot be cancelled. A worker thread then fetches two remote text files: the lines of one fill
 * the static link array, and the first byte of the other sets link2 to "1" or "0". On the first
 * launch it writes default preferences and copies the device contacts into TableContacts under a
 * loading dialog before opening the menu. On later launches a timer thread waits six seconds,
 * opens the menu and finishes this activity.
 */
package com.ObdeTor.fullScreen.callerID;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.widget.TextView;

import com.vp.database.TableContacts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class SplashActivity extends Activity {
	
	/**
	 * Default shared preferences, which hold the first-run flag and the default settings written
	 * on first launch.
	 */
	SharedPreferences pref;
	/**
	 * Contact table that saveAllContactsToDb writes into; it is created in onCreate before the
	 * contact-loading task can run.
	 */
	TableContacts tbContacts;
	
	TextView txt;
	/**
	 * Progress dialog created in LoadImage.onPreExecute and dismissed both in
	 * LoadImage.onPostExecute and in onDestroy.
	 */
	ProgressDialog pDialog;

	/**
	 * Filled in order by LoadImage. If one download throws, that bitmap and every later one keep
	 * their earlier value, which is null in a fresh process.
	 */
	public static Bitmap bitmap ;
	public static Bitmap bitmap2;
	public static Bitmap bitmap3;
	public static Bitmap bitmap4;
	public static Bitmap bitmap5;
	public static Bitmap bitmap6;
	public static Bitmap bitmap7;
	public static Bitmap bitmap8;
	public static Bitmap bitmap9;
	public static Bitmap bitmap10;
	
	/**
	 * Next free slot in link; the loop bound stops it at link.length, so at most ten lines are
	 * stored.
	 */
	private int linkIndex=0;
	/**
	 * Static, so the lines stay readable after this activity finishes. Slots past the number of
	 * lines received keep whatever they held before.
	 */
	public static String link[]=new String[10];
	/**
	 * Stays null until a fetch reaches the UI-thread parser.
	 */
	public static String link2;
	private String linkAll;
	private String linkAll2;
	URL url=null;
	URL url2=null;
	 HttpURLConnection connection;
	 HttpURLConnection connection2;
	 InputStream input;
	 InputStream input2;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);
		
		// Started before anything else, so its progress dialog covers the splash layout while the
		// images load.
		new LoadImage().execute();
		
		// Both downloads run on this plain thread because network calls are not made on the main
		// thread.
		Thread t2=new Thread()
			    {   
			        public void run()
			        {    
				    	  String myurl = "http://files.example/apps/com.ObdeTor.fullScreen.callerID/links.txt";
				    	  String ratingUrl = "http://files.example/apps/com.ObdeTor.fullScreen.callerID/AppRater.txt";
				    	 try {
				    		 url = new URL(myurl);
				    		 url2 = new URL(ratingUrl);
				    		 connection = (HttpURLConnection)url.openConnection();
				    		 connection2 = (HttpURLConnection)url2.openConnection();
				    		 connection.setRequestMethod("GET");
							connection.connect();
							connection2.setRequestMethod("GET");
							connection2.connect();
							input = connection.getInputStream();
							input2 = connection2.getInputStream();
							final ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
							final ByteArrayOutputStream byteOut2 = new ByteArrayOutputStream();
			                final byte buffer[] =new  byte[1024];
			                // One byte only: a single read call below takes just the first byte of
			                // the rating file.
			                final byte buffer2[] =new  byte[1];
			                int read;
			                while ((read = input.read(buffer)) != -1) {
			                	byteOut.write(buffer, 0, read);
			                }
			                // If the body is empty, read returns -1 and buffer2 keeps its zero
			                // byte, so the text never equals "1" and link2 becomes "0". A body of
			                // "1\n" yields "1" because the newline is never read.
			                input2.read(buffer2);
                            byteOut2.write(buffer2);
			                input.close();
			                input2.close();
			                // Parsing and the writes to the static fields happen on the main
			                // thread, after both streams are fully read.
			                runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									linkAll=byteOut.toString();
									linkAll2=byteOut2.toString();
									Scanner linkScanner=new Scanner(linkAll);
									// Example: a 12-line body stores its first 10 lines in
									// link[0..9] and then stops, because linkIndex reaches 10.
									while(linkScanner.hasNextLine() && linkIndex < link.length){
										String linkTemp=linkScanner.nextLine();
										 link[linkIndex]=linkTemp;
										 linkIndex++;
									}
									if(linkAll2.equals("1")){
										 link2="1";
									}else{
										link2="0";
									}
								
									linkScanner.close();
									try {
										byteOut.close();
										byteOut2.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (MalformedURLException e1) {
							// On any failure the error is only logged, and link and link2 keep
							// their previous values.
							e1.printStackTrace();
						} catch (ProtocolException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
	
			        }
			    };
			    t2.start();
		
		
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		txt = (TextView) findViewById(R.id.splash_txt);
		
		tbContacts = new TableContacts(this);
		
		txt.setTypeface(Utility.getTypeFace(this));
		
		// The flag defaults to false, so this branch runs only until the flag has been committed
		// as true, normally on the first launch.
		if(!pref.getBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, false)){
			pref.edit().putBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, true).commit();
			
			// The default theme is drawable a, the first entry in ThemeActivity's grid; the three
			// feature switches start enabled.
			pref.edit().putInt(C.SHARED_THEME, R.drawable.a).commit();
			pref.edit().putBoolean(C.SHARED_INCOMMING_CALL, true).commit();
			pref.edit().putBoolean(C.SHARED_MESSAGE, true).commit();
			pref.edit().putBoolean(C.SHARED_OUTGOINGCALL, true).commit();
			
			// Saves the device contacts under the loading dialog, then opens the menu.
			new LoadMobileListAsyncTask(this).execute();
		}else{

		
	    // Later launches skip contact loading and wait six seconds before opening the menu; an
	    // interrupt is swallowed and navigation is skipped.
	    Thread timerThread = new Thread(){
			public void run(){
				try{
					sleep(6000);
			
					Intent i = new Intent(getBaseContext(),
							MenuActivity.class);
					
					startActivity(i);
					finish();
				}catch(Exception e){
			
				}
			}
	    };
	    timerThread.start();
		}
	}
	
/**
 * Every row of the contacts cursor is counted, but only rows with HAS_PHONE_NUMBER above zero are
 * inserted. Example: 5 contacts, of which 3 have numbers, returns 5 and inserts 3. An empty cursor
 * returns 0. The returned count is ignored by LoadMobileListAsyncTask.
 */
public int saveAllContactsToDb(){

	int contactSize = 0;
	  ContentResolver cr = getContentResolver();
	  ArrayList<Contact> templist = new ArrayList<Contact>();
	  Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
	          null, null, null);
	  if (cur.getCount() > 0) {
		    while (cur.moveToNext()) {
		    	contactSize++;
		     	 Contact contact = new Contact();
		         contact.id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
		         contact.name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		         
		         // HAS_PHONE_NUMBER is read as a string and parsed, so "0" skips the contact.
		         if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
		               System.out.println("name : " + contact.name + ", ID : " + contact.id);
		               // get the phone number
		               Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
		                              ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
		                              new String[]{contact.id}, null);
		            
		               // Each number overwrites the one before, so a contact with several numbers
		               // keeps the one its phone cursor returns last.
		               while (pCur.moveToNext()) {
		                     contact.phoneNo = pCur.getString(
		                                 pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		                     System.out.println("phone" + contact.phoneNo);
		               }
		            pCur.close();
		            
		            
		            if (contact.id != null) {
		        		// The photo URI is stored only when Utility returns one; otherwise
		        		// profileImg keeps its default.
		        		Uri uri = Utility.getPhotoUri(this,Long.parseLong(contact.id));
		        		if (uri != null) {
		        			contact.profileImg = uri.toString();
		        		}
		        	}
		            
		            tbContacts.insertEntry(contact);
		      }
		    } 
		 
	  }
	  cur.close();

	return contactSize;
}
/**
 * Empty body, so the back key does nothing while the splash is showing.
 */
@Override
public void onBackPressed() {
}
@Override
protected void onDestroy() {
	super.onDestroy();
	pDialog.dismiss();
}
/**
 * Shows a non-cancellable loading dialog, saves all contacts off the main thread, then opens
 * MenuActivity. It does not call finish, so this splash stays beneath the menu.
 */
private class LoadMobileListAsyncTask extends AsyncTask<String, String, String> {

	
	Activity activity;
	Dialog dialog;

	public LoadMobileListAsyncTask(Activity con) {

		this.activity=con;
	}

	@Override
	protected void onPreExecute() {

		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		
		saveAllContactsToDb();
		
		return null;
	}

	@Override
	protected void onProgressUpdate(String... text) {

	}

	@Override
	protected void onPostExecute(String result) {

		
		Intent i = new Intent(SplashActivity.this,
				MenuActivity.class);
		// The menu is started before the dialog is dismissed; a failure while dismissing is only
		// logged.
		startActivity(i);

		try {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}


/**
 * Downloads ten images one after another into the static bitmap fields while pDialog blocks the
 * screen, and dismisses the dialog when done.
 */
private class LoadImage extends AsyncTask<String, String, Bitmap> {
	 @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pDialog = new ProgressDialog(new ContextThemeWrapper(SplashActivity.this,android.R.style.Theme_Holo_Light_Dialog_MinWidth));
	        pDialog.setMessage("Please wait...");
	        pDialog.setCancelable(false);
	        pDialog.show();
	    }
        @Override
        protected Bitmap doInBackground(String... args) {
            try {
	                 // All ten downloads share one try block, so the first exception skips every
	                 // remaining image.
	                 bitmap = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app1.png")
	                                    .getContent());
	                 bitmap2 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app2.png")
	                                    .getContent());
	                 bitmap3 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app3.png")
	                                    .getContent());
	                 bitmap4 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app4.png")
	                                    .getContent());
	                 bitmap5 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app5.png")
	                                    .getContent());
	                 bitmap6 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app6.png")
	                                    .getContent());
	                 bitmap7 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app7.png")
	                                    .getContent());
	                 bitmap8 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app8.png")
	                                    .getContent());
	                 bitmap9 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/app9.png")
	                                    .getContent());
	                 bitmap10 = BitmapFactory.decodeStream((InputStream) new URL(
	                                    "http://files.example/apps/com.ObdeTor.fullScreen.callerID/ad.png")
	                                    .getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned first bitmap is not used by onPostExecute, which only dismisses the
            // dialog.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            pDialog.dismiss();
        }

}
}
