/*
 * Checks SplashActivity's launch paths under Robolectric. On a later launch it shows the splash
 * text in the app typeface and opens the menu after more than five seconds. On a first launch it
 * stores default settings and copies the device contacts into the app's table under a loading
 * dialog. When a local server is running, the links and images it serves reach the more-apps
 * tiles, the house ad and the gift. setUp calls Host's install and keeps the default preferences
 * in pref. The tests wait with await, because the splash finishes its work only after a delay.
 */
package com.ObdeTor.fullScreen.callerID;

import static com.ObdeTor.fullScreen.callerID.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vp.database.TableContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	SharedPreferences pref;

	@Before
	public void setUp() throws Exception {
		install();
		pref = PreferenceManager.getDefaultSharedPreferences(app());
	}

	@Test
	public void laterLaunchShowsTheSplashInTheAppTypefaceThenTheMenuAfterSixSeconds() throws Exception {
		// The application object is an AnalyticsActivity.
		assertTrue(app() instanceof AnalyticsActivity);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		// Setting this flag to true takes the later-launch path, while the first-launch test
		// leaves it unset.
		pref.edit().putBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, true).commit();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertSame(Utility.getTypeFace(splash), ((TextView) splash.findViewById(R.id.splash_txt)).getTypeface());
		long start = System.currentTimeMillis();
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The wait is measured on the wall clock and must exceed 5000 ms.
		assertTrue(System.currentTimeMillis() - start > 5000);
		open(splash, MenuActivity.class);
		assertTrue(splash.isFinishing());
		// The dialog kept open while the images load must be closed by the time the menu opens.
		assertFalse("the images' wait closes", splash.pDialog.isShowing());
	}

	@Test
	public void firstLaunchStoresTheDefaultsAndSavesTheContactsUnderTheLoadingDialogThenOpensTheMenu() throws Exception {
		// Alice has a thumbnail URI and Bob has none. A missing photo is saved as an empty string,
		// as the last assert checks.
		contact(1, "Alice", "5550101", "content://com.android.contacts/contacts/1/photo/thumb");
		contact(2, "Bob", "5550202", null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// A first launch stores theme drawable a and turns all three switches on.
		assertEquals(R.drawable.a, pref.getInt(C.SHARED_THEME, 0));
		assertTrue(pref.getBoolean(C.SHARED_INCOMMING_CALL, false) && pref.getBoolean(C.SHARED_OUTGOINGCALL, false)
				&& pref.getBoolean(C.SHARED_MESSAGE, false));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull(find(loading.getWindow().getDecorView(),
				v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Saving your contacts")));

		// The menu opens only after the contacts are saved and the loading dialog has closed.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		open(splash, MenuActivity.class);
		assertFalse(loading.isShowing());
		HashMap<String, Contact> saved = new TableContacts(app()).getAll();
		assertEquals(2, saved.size());
		assertEquals("Alice", saved.get("5550101").name);
		assertEquals("content://com.android.contacts/contacts/1/photo/thumb", saved.get("5550101").profileImg);
		assertEquals("", saved.get("5550202").profileImg);
	}

	@Test
	public void theServersLinksAndImagesReachTheTilesTheHouseAdAndTheGift() throws Exception {
		// Starts the stubs/serve script with its output discarded. The finally block destroys it,
		// so a failed assert does not leave it running.
		Process server = new ProcessBuilder("bash", "stubs/serve").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// Polls until something accepts connections on local port 80, before the splash starts
			// fetching.
			await(() -> {
				try (Socket socket = new Socket("127.0.0.1", 80)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
			Robolectric.setupActivity(SplashActivity.class);
			// Waits until both bitmap10 and link2 are filled from the server.
			await(() -> SplashActivity.bitmap10 != null && SplashActivity.link2 != null);
			assertEquals("1", SplashActivity.link2);
			assertEquals("market://details?id=com.example.app1", SplashActivity.link[0]);
			assertEquals("market://details?id=com.example.ad", SplashActivity.link[9]);
			assertEquals(96, SplashActivity.bitmap9.getWidth());

			MoreappActivity2 tiles = Robolectric.setupActivity(MoreappActivity2.class);
			tiles.findViewById(R.id.app8).performClick();
			assertEquals("market://details?id=com.example.app8", shadowOf(tiles).getNextStartedActivity().getDataString());

			MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
			ImageView gift = (ImageView) menu.findViewById(R.id.img_gift);
			// With link2 set by the server, the gift image shows giftpressed.
			assertEquals(R.drawable.giftpressed, resOf(gift.getDrawable()));
			AdMe ad = open(menu, AdMe.class);
			// The house ad shows the 320-pixel-wide image that the server supplied.
			assertEquals(320, ((android.graphics.drawable.BitmapDrawable) ((ImageView) ad.findViewById(R.id.ad_img)).getDrawable()).getBitmap().getWidth());
			gift.performClick();
			AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Get the PRO app for FREE!", shadowOf(pro).getTitle().toString());
		} finally {
			server.destroy();
		}
	}
}
