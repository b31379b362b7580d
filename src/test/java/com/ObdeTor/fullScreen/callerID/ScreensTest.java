/*
 * Checks, under Robolectric, what each screen reached from MenuActivity does when its views are
 * tapped: which activity each menu image starts, the rate and share intents, the house ad, the
 * contact search, the order and icons of the call history, the block list, settings storage and
 * the colour picker, the theme grid, the info text, the two more-apps screens and the gift
 * dialogs. Each test starts from setUp, which calls Host's install and keeps the app's default
 * preferences in pref, so a test can seed stored values before it builds a screen and read back
 * what the screen wrote. Screens are built with setupActivity or buildActivity and then clicked.
 * The intents they start are read one at a time with getNextStartedActivity, which removes the
 * intent it returns, so clicks and reads must alternate. Some tests set SplashActivity's static
 * bitmaps and links before building a screen, because the shown screens display and open them.
 */
package com.ObdeTor.fullScreen.callerID;

import static com.ObdeTor.fullScreen.callerID.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ObdeTor.fullScreen.callerID.blockcall.BlockActivity;
import com.vp.colorpicker.ColorPickerDialog;
import com.vp.database.TableContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The app's default preferences: tests write seeds here before building a screen and then read
	 * back what the screen stored.
	 */
	SharedPreferences pref;

	@Before
	public void setUp() throws Exception {
		install();
		pref = PreferenceManager.getDefaultSharedPreferences(app());
	}

	@Test
	public void menuImagesOpenTheirScreensAndBackOpensTheExitScreen() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		// Per the message, the menu starts no AdMe while SplashActivity's images are unset, so
		// nothing is queued yet.
		assertNull("no AdMe without the splash's images", shadowOf(menu).getNextStartedActivity());
		for (int id : new int[]{R.id.img_rate, R.id.img_share, R.id.img_gift}) {
			assertTrue("on screen", menu.findViewById(id).getGlobalVisibleRect(new Rect()));
		}
		// ids and screens are parallel arrays: a click on ids[i] must start screens[i], so the
		// recent-calls image leads to CallHistoryActivity2. Add or remove entries in pairs.
		int[] ids = {R.id.img_caller, R.id.img_theme, R.id.img_recentCall, R.id.img_blockCall, R.id.img_settings,
				R.id.img_info, R.id.img_more};
		Class<?>[] screens = {ContactActivity.class, ThemeActivity.class, CallHistoryActivity2.class,
				BlockActivity.class, SettingActivity.class, InfoActivity.class, MoreappActivity2.class};
		for (int i = 0; i < ids.length; i++) {
			assertTrue("on screen", menu.findViewById(ids[i]).getGlobalVisibleRect(new Rect()));
			menu.findViewById(ids[i]).performClick();
			// Each read removes the intent that was just started, so the next iteration sees only
			// the intent from its own click.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// Back on the menu starts MoreappActivity, the exit screen, and the started intent records
		// this.
		menu.onBackPressed();
		assertEquals(MoreappActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStoreOrElseTheWebAndShareSendsTheLink() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(R.id.img_rate).performClick();
		assertEquals("market://details?id=com.ObdeTor.fullScreen.callerID", shadowOf(menu).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.img_share).performClick();
		Intent share = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.ObdeTor.fullScreen.callerID"));

		String web = "https://play.google.com/store/apps/details?id=com.ObdeTor.fullScreen.callerID";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.findViewById(R.id.img_rate).performClick();
		assertEquals(web, shadowOf(menu).getNextStartedActivity().getDataString());

	}

	@Test
	public void houseAdShowsTheSplashAdAndOpensItsLink() {
		// These are set before the menu is built, since the house ad shows bitmap10 and opens
		// link[9], the tenth link.
		SplashActivity.bitmap = picture();
		SplashActivity.bitmap10 = picture();
		SplashActivity.link[9] = "market://details?id=com.example.ad";
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		// With the splash images set, the menu starts AdMe, and open hands back that screen.
		AdMe ad = open(menu, AdMe.class);
		ImageView img = (ImageView) ad.findViewById(R.id.ad_img);
		assertSame(SplashActivity.bitmap10, ((BitmapDrawable) img.getDrawable()).getBitmap());
		img.performClick();
		assertEquals("market://details?id=com.example.ad", shadowOf(ad).getNextStartedActivity().getDataString());

		// A fresh AdMe is built directly, and its cross only finishes it without starting
		// anything.
		ad = Robolectric.setupActivity(AdMe.class);
		ad.findViewById(R.id.cross).performClick();
		assertTrue(ad.isFinishing());
		assertNull(shadowOf(ad).getNextStartedActivity());
	}

	@Test
	public void contactsListSearchClearAndCallHistory() {
		// The contacts go into the app's own table, not into the device address book. Bob gets a
		// photo URI and Alice gets none.
		TableContacts table = new TableContacts(app());
		Contact alice = new Contact();
		alice.name = "Alice";
		alice.phoneNo = "5550101";
		table.insertEntry(alice);
		Contact bob = new Contact();
		bob.name = "Bob";
		bob.phoneNo = "5550202";
		bob.profileImg = "content://com.android.contacts/contacts/2/photo";
		table.insertEntry(bob);
		// A contact without a photo shows this theme drawable as its contact_img background, as
		// the Alice row checks below.
		pref.edit().putInt(C.SHARED_THEME, R.drawable.c).commit();

		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(R.id.img_caller).performClick();
		ContactActivity screen = open(menu, ContactActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.list_contacts);
		assertEquals(2, list.getAdapter().getCount());

		EditText search = (EditText) screen.findViewById(R.id.search);
		// The upper-case query "ALI" still matches Alice, so the search ignores case. Later "0202"
		// finds Bob by part of his number.
		search.setText("ALI");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Alice", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertSame(Utility.getTypeFace(screen), ((TextView) row.findViewById(R.id.name)).getTypeface());
		assertEquals("5550101", ((TextView) row.findViewById(R.id.no)).getText().toString());
		assertEquals(R.drawable.c, resOf(row.findViewById(R.id.contact_img).getBackground()));
		search.setText("0202");
		assertEquals("Bob", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
		// Bob has a saved photo, so his row carries no theme background.
		assertNull(list.getAdapter().getView(0, null, list).findViewById(R.id.contact_img).getBackground());

		// Clear empties the field, and the list goes back to both contacts.
		screen.findViewById(R.id.clear).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(2, list.getAdapter().getCount());

		// This button opens CallHistoryActivity, while the menu's recent-calls image opens
		// CallHistoryActivity2.
		screen.findViewById(R.id.btn_call_history).performClick();
		open(screen, CallHistoryActivity.class);
	}

	@Test
	public void callHistoryNewestFirstWithIconsPhotosAndCallBack() {
		// The times 1000, 3000 and 2000 are inserted out of order. Newest first gives missed
		// 5550303 (3000), then Bob (2000), then Alice (1000). The missed call has no name, so its
		// row reads "Unknown".
		call("5550101", "Alice", CallLog.Calls.INCOMING_TYPE, 1000);
		call("5550303", null, CallLog.Calls.MISSED_TYPE, 3000);
		call("5550202", "Bob", CallLog.Calls.OUTGOING_TYPE, 2000);
		Contact bob = new Contact();
		bob.phoneNo = "5550202";
		bob.profileImg = "content://com.android.contacts/contacts/2/photo";
		new TableContacts(app()).insertEntry(bob);

		// Both history screens must list the same rows and call back the same way.
		for (Class<? extends android.app.Activity> cls : new Class[]{CallHistoryActivity.class, CallHistoryActivity2.class}) {
			android.app.Activity screen = Robolectric.setupActivity(cls);
			ListView list = (ListView) screen.findViewById(R.id.list_call_history);
			assertEquals(3, list.getAdapter().getCount());
			int[] icons = {R.drawable.missed_call, R.drawable.outgoing_call, R.drawable.incoming_call};
			String[] names = {"Unknown", "Bob", "Alice"};
			for (int i = 0; i < 3; i++) {
				View row = list.getAdapter().getView(i, null, list);
				assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
				assertEquals(icons[i], resOf(row.findViewById(R.id.status_icon).getBackground()));
				View img = row.findViewById(R.id.contact_img);
				// Only row 1, Bob with a saved photo, has no contact_img background. Rows 0 and 2
				// have no saved photo and show ic_launcher.
				assertEquals(i == 1 ? 0 : R.drawable.ic_launcher, img.getBackground() == null ? 0 : resOf(img.getBackground()));
			}
			// Tapping row 0's status icon calls back that row's number, tel:5550303.
			list.getAdapter().getView(0, null, list).findViewById(R.id.status_icon).performClick();
			Intent call = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:5550303", call.getDataString());
		}
	}

	@Test
	public void blockListRefusesAnEmptyNumberAddsAndRemoves() {
		BlockActivity screen = Robolectric.setupActivity(BlockActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.list_block);
		screen.findViewById(R.id.btn_block).performClick();
		// With the number field empty, the screen only shows a toast, and the list stays at 0
		// rows.
		assertEquals("Enter a number to block", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());

		((EditText) screen.findViewById(R.id.edt_block_no)).setText(" 5550101 ");
		screen.findViewById(R.id.btn_block).performClick();
		assertEquals(Collections.singleton("5550101"), pref.getStringSet(C.SHARED_BLOCKED, null));
		// A freshly built screen shows the stored number, so the list is loaded from the
		// preferences.
		screen = Robolectric.setupActivity(BlockActivity.class);
		list = (ListView) screen.findViewById(R.id.list_block);
		assertEquals("5550101", list.getAdapter().getItem(0));

		// A tap on a row removes it from both the list and the stored set, which is left empty
		// rather than null.
		shadowOf(list).performItemClick(0);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(pref.getStringSet(C.SHARED_BLOCKED, null).isEmpty());
	}

	@Test
	public void settingsSaveCheckboxesTextSizeAndColour() {
		// Both switches are seeded true, so reading false later (with a default of true) proves
		// the screen wrote them.
		pref.edit().putBoolean(C.SHARED_INCOMMING_CALL, true).putBoolean(C.SHARED_MESSAGE, true).commit();
		SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
		((CheckBox) screen.findViewById(R.id.check_incomming_call)).setChecked(false);
		((CheckBox) screen.findViewById(R.id.check_sms)).setChecked(false);
		((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(20);
		// These checks run before Save is pressed, so each change is stored as soon as it is made.
		assertFalse(pref.getBoolean(C.SHARED_INCOMMING_CALL, true));
		assertFalse(pref.getBoolean(C.SHARED_MESSAGE, true));
		assertEquals(20, pref.getInt(C.SHARED_TEXT_SIZE, 0));

		screen.findViewById(R.id.btn_text_color).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		// The red swatch is the view whose background is a red ColorDrawable.
		View red = find(picker.getWindow().getDecorView(), v -> v.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) v.getBackground()).getColor() == Color.RED);
		// The picker opens on the current colour: the blue swatch carries the marker text.
		assertNotNull("opens on blue", find(picker.getWindow().getDecorView(), v -> v instanceof TextView
				&& "\u2713".contentEquals(((TextView) v).getText()) && ((ColorDrawable) v.getBackground()).getColor() == Color.BLUE));
		// Picking red stores it at once and closes the dialog.
		red.performClick();
		assertEquals(Color.RED, pref.getInt(C.SHARED_COLOR, 0));
		assertFalse(picker.isShowing());

		screen.findViewById(R.id.btnSaveChange).performClick();
		assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

		// A rebuilt screen must load the stored values back into its controls.
		screen = Robolectric.setupActivity(SettingActivity.class);
		assertFalse("shows the stored values", ((CheckBox) screen.findViewById(R.id.check_incomming_call)).isChecked());
		assertFalse(((CheckBox) screen.findViewById(R.id.check_sms)).isChecked());
		assertEquals(20, ((SeekBar) screen.findViewById(R.id.seekBar1)).getProgress());
	}

	@Test
	public void themeGridShowsTwelvePicturesAndAPickOpensTheContacts() throws Exception {
		ThemeActivity screen = Robolectric.setupActivity(ThemeActivity.class);
		GridView grid = (GridView) screen.findViewById(R.id.listView);
		assertEquals(12, grid.getAdapter().getCount());
		// More than two laid-out children means getChildAt(2), the third tile, exists.
		assertTrue("the grid lays out its pictures", grid.getChildCount() > 2);
		ImageView picture = (ImageView) grid.getChildAt(2).findViewById(R.id.imageView1);
		// The picture may not be set by the time layout is done, so the test waits for it before
		// asserting.
		await(() -> picture.getDrawable() != null);
		assertNotNull("the theme picture is displayed", picture.getDrawable());
		picture.performClick();
		// The third tile stores drawable c as the theme, and the contacts screen then opens.
		assertEquals(R.drawable.c, pref.getInt(C.SHARED_THEME, 0));
		open(screen, ContactActivity.class);
	}

	@Test
	public void infoHasItsHeadingAndText() {
		InfoActivity screen = Robolectric.setupActivity(InfoActivity.class);
		// Posted work runs before the action bar's custom view is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView heading = (TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.heading_txt);
		assertEquals("INFO", heading.getText().toString());
		assertNotNull(find(screen.findViewById(R.id.root), v -> v instanceof TextView
				&& ((TextView) v).getText().toString().contains("full screen")));
	}

	@Test
	public void moreAppsTilesOpenTheSplashLinkOrTheirOwnAndBackCloses() {
		SplashActivity.bitmap3 = picture();
		SplashActivity.link[2] = "market://details?id=com.example.app3";
		// The controller is kept because stopsZooming takes it along with the screen's animZoom.
		org.robolectric.android.controller.ActivityController<MoreappActivity2> controller = Robolectric.buildActivity(MoreappActivity2.class).setup();
		MoreappActivity2 screen = controller.get();
		assertSame(SplashActivity.bitmap3, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img3)).getDrawable()).getBitmap());
		// Tile 3 opens the splash's link[2]. Tile 1, whose link this test does not set, opens
		// linkApp1.
		screen.findViewById(R.id.app3).performClick();
		assertEquals("market://details?id=com.example.app3", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.app1).performClick();
		assertEquals(screen.getString(R.string.linkApp1), shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.btt2).performClick();
		assertTrue(screen.isFinishing());
		stopsZooming(controller, screen.animZoom);
	}

	@Test
	public void exitScreenIgnoresBackAndItsBackButtonReturnsToTheMenu() {
		org.robolectric.android.controller.ActivityController<MoreappActivity> controller = Robolectric.buildActivity(MoreappActivity.class).setup();
		MoreappActivity screen = controller.get();
		// Back is ignored here: the screen does not finish.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.app9).performClick();
		assertEquals(screen.getString(R.string.linkApp9), shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.btt2).performClick();
		assertTrue(screen.isFinishing());
		stopsZooming(controller, screen.animZoom);
	}

	@Test
	public void giftShowsTheRatingDialogsAndCountsEach() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		// launch_count in "rate_app" goes up by one for each gift dialog shown.
		SharedPreferences rate = menu.getSharedPreferences("rate_app", 0);
		menu.findViewById(R.id.img_gift).performClick();
		AlertDialog rateApp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate App", shadowOf(rateApp).getTitle().toString());
		assertEquals(1, rate.getLong("launch_count", 0));
		// With no store handler, the negative button's intent cannot start, yet the dialog must
		// still close.
		shadowOf(menu.getApplication()).checkActivities(true);
		rateApp.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse("closes on a device without a store", rateApp.isShowing());
		// Turning the check off again lets later intents be recorded without a resolver.
		shadowOf(menu.getApplication()).checkActivities(false);

		// Setting link2 to "1" makes the gift show the PRO dialog instead of Rate App.
		SplashActivity.link2 = "1";
		menu.findViewById(R.id.img_gift).performClick();
		AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Get the PRO app for FREE!", shadowOf(pro).getTitle().toString());
		pro.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.ObdeTor.fullScreen.callerID", shadowOf(menu).getNextStartedActivity().getDataString());
		// Right after the click the gift dialog is not shown yet. It appears only after 3 s of
		// main-looper time, and the screen stays free while it waits.
		assertSame("the gift waits 3 s without holding the screen", pro, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals("Get your GIFT for FREE!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The count is 3: one each for the Rate App, PRO and gift dialogs.
		assertEquals(3, rate.getLong("launch_count", 0));
	}
}
