package com.ObdeTor.fullScreen.callerID;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Utility {

	private static Typeface typeFace;

	/**
	 * The app's typeface from assets, loaded once.
	 */
	public static Typeface getTypeFace(Context context) {
		if (typeFace == null) {
			typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
		}
		return typeFace;
	}

	/**
	 * The contact's photo thumbnail URI, or null when the contact has no photo.
	 */
	public static Uri getPhotoUri(Context context, long contactId) {
		Cursor cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[]{ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
				ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(contactId)}, null);
		if (cur == null) {
			return null;
		}
		String photo = cur.moveToFirst() ? cur.getString(0) : null;
		cur.close();
		return photo == null ? null : Uri.parse(photo);
	}

	/**
	 * Sets the app's typeface on every TextView under root.
	 */
	public static void changeFonts(ViewGroup root, Context context) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(getTypeFace(context));
			} else if (child instanceof ViewGroup) {
				changeFonts((ViewGroup) child, context);
			}
		}
	}
}
