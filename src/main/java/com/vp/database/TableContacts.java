/*
 * Stores contacts in one SQLite table in callerID.db and reads them back as a map keyed by phone
 * number. insertEntry appends a row without checking for existing ones. getAll reads every row
 * into a new map on each call.
 */
package com.vp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ObdeTor.fullScreen.callerID.Contact;

import java.util.HashMap;

/**
 * The device contacts saved by the app, with their photo URI.
 */
public class TableContacts extends SQLiteOpenHelper {

	private static final String TABLE = "contacts";
	private static final String CREATE = "CREATE TABLE " + TABLE
			+ " (contact_id TEXT, name TEXT, phone_no TEXT, profile_img TEXT)";

	public TableContacts(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising this number would leave the old
		// table unchanged.
		super(context, "callerID.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insertEntry(Contact contact) {
		ContentValues values = new ContentValues();
		values.put("contact_id", contact.id);
		values.put("name", contact.name);
		values.put("phone_no", contact.phoneNo);
		values.put("profile_img", contact.profileImg);
		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert reports.
		return getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * Every saved contact, keyed by its phone number.
	 */
	public HashMap<String, Contact> getAll() {
		HashMap<String, Contact> contacts = new HashMap<String, Contact>();
		Cursor cur = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		while (cur.moveToNext()) {
			Contact contact = new Contact();
			contact.id = cur.getString(cur.getColumnIndexOrThrow("contact_id"));
			contact.name = cur.getString(cur.getColumnIndexOrThrow("name"));
			contact.phoneNo = cur.getString(cur.getColumnIndexOrThrow("phone_no"));
			contact.profileImg = cur.getString(cur.getColumnIndexOrThrow("profile_img"));
			// A later row with the same phone number replaces the earlier one in the map, so the
			// last one inserted wins.
			contacts.put(contact.phoneNo, contact);
		}
		cur.close();
		return contacts;
	}
}
