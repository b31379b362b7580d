package com.ObdeTor.fullScreen.callerID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Predicate;

/**
 * The host's part in the tests: the device's address book and call log, served by a content provider that the
 * test registers, and the activities that the app starts.
 */
public class Host {

	/** Serves the tables contacts, phones and calls, named by the last segment of the URI. */
	public static class Provider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE contacts (_id INTEGER, display_name TEXT, has_phone_number INTEGER, photo_thumb_uri TEXT)");
			db.execSQL("CREATE TABLE phones (contact_id TEXT, data1 TEXT)");
			db.execSQL("CREATE TABLE calls (number TEXT, name TEXT, type INTEGER, date INTEGER, duration INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert(uri.getLastPathSegment(), null, values);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static Provider contacts, callLog;

	/** Registers the address book and the call log, and clears what the splash left in its static fields. */
	static void install() throws Exception {
		contacts = Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
		callLog = Robolectric.setupContentProvider(Provider.class, CallLog.AUTHORITY);
		for (Field field : SplashActivity.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())) {
				field.set(null, field.getType() == String[].class ? new String[10] : null);
			}
		}
	}

	static void contact(long id, String name, String number, String photo) {
		contacts.db.execSQL("INSERT INTO contacts VALUES (?, ?, 1, ?)", new Object[]{id, name, photo});
		contacts.db.execSQL("INSERT INTO phones VALUES (?, ?)", new Object[]{"" + id, number});
	}

	static void call(String number, String name, int type, long date) {
		callLog.db.execSQL("INSERT INTO calls VALUES (?, ?, ?, ?, 60)", new Object[]{number, name, type, date});
	}

	static Bitmap picture() {
		return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
	}

	/** The activity that from started last, which must be a cls, created and shown as Android would. */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Waits, letting the main looper run, until done holds; at most ten seconds. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Destroys the tiles' screen, then checks that their zoom starts no more. */
	static void stopsZooming(org.robolectric.android.controller.ActivityController<?> screen, android.view.animation.Animation zoom) {
		screen.pause().stop().destroy();
		zoom.setStartTime(0);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals("the tiles stop zooming", 0, zoom.getStartTime());
	}

	static View find(View root, Predicate<View> test) {
		if (test.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static int resOf(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
