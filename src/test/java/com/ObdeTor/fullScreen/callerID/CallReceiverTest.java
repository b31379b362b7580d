/*
 * Robolectric tests that send real broadcasts to CallReceiver and check which screen it starts,
 * what that screen shows and when it closes. setUp turns on all three settings, picks theme
 * drawable c and saves one contact with a photo, so tests can tell a saved contact from an unknown
 * number. broadcast runs the main looper and returns the next started activity or null.
 * EndingTelecom counts endCall, so blocking can be checked without a real call.
 */
package com.ObdeTor.fullScreen.callerID;

import static com.ObdeTor.fullScreen.callerID.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.vp.database.TableContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallReceiverTest.EndingTelecom.class)
public class CallReceiverTest {

	/** The host's TelecomManager, recording each call it is asked to end. */
	@Implements(TelecomManager.class)
	public static class EndingTelecom extends ShadowTelecomManager {
		/**
		 * Static, so setUp resets it before each test.
		 */
		static int ended;

		@Implementation
		public boolean endCall() {
			ended++;
			return true;
		}
	}

	SharedPreferences pref;

	@Before
	public void setUp() throws Exception {
		install();
		EndingTelecom.ended = 0;
		pref = PreferenceManager.getDefaultSharedPreferences(app());
		pref.edit().putBoolean(C.SHARED_INCOMMING_CALL, true).putBoolean(C.SHARED_OUTGOINGCALL, true)
				.putBoolean(C.SHARED_MESSAGE, true).putInt(C.SHARED_THEME, R.drawable.c).commit();
		Contact alice = new Contact();
		alice.name = "Alice";
		alice.phoneNo = "5550101";
		// A non-empty photo makes CallerActivity set an image URI instead of the theme background,
		// which the ringing test checks through a null background.
		alice.profileImg = "content://com.android.contacts/contacts/1/photo";
		new TableContacts(app()).insertEntry(alice);
	}

	private static Intent phoneState(String state, String number) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	private static Intent broadcast(Intent intent) {
		app().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the receiver started nothing, which the ignore and blocking cases assert.
		return shadowOf((android.app.Application) app()).getNextStartedActivity();
	}

	private static CallerActivity callerScreen(Intent started) {
		assertEquals(CallerActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CallerActivity.class, started).setup().get();
	}

	@Test
	public void ringingSavedNumberShowsItsPhotoAndNameUntilAnswered() {
		// The ringing broadcast without a number must start nothing; only the later one with the
		// number opens the screen.
		assertNull(broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, null)));
		CallerActivity screen = callerScreen(broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101")));
		assertEquals("Alice", ((TextView) screen.findViewById(R.id.name)).getText().toString());
		assertEquals("5550101", ((TextView) screen.findViewById(R.id.no)).getText().toString());
		assertNull(screen.findViewById(R.id.contact_img).getBackground());
		// Going off-hook finishes the screen because its contact's callType is INCOMING.
		broadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void dialledNumberShowsTheThemeUntilTheCallEnds() {
		// 5550777 is not saved, so the contact holds only the number and the screen falls back to
		// theme c.
		Intent dial = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550777");
		CallerActivity screen = callerScreen(broadcast(dial));
		assertEquals("5550777", ((TextView) screen.findViewById(R.id.no)).getText().toString());
		assertEquals(R.drawable.c, resOf(screen.findViewById(R.id.contact_img).getBackground()));
		broadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
		// Off-hook alone must not close an outgoing screen; only IDLE does.
		assertFalse(screen.isFinishing());
		broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void smsOpensTheSmsScreenWithSenderAndText() throws Exception {
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[]{pdu("5550101", "Hello there")}).putExtra("format", "3gpp");
		Intent started = broadcast(sms);
		assertEquals(SmsActivity.class.getName(), started.getComponent().getClassName());
		SmsActivity screen = Robolectric.buildActivity(SmsActivity.class, started).setup().get();
		// The name comes from the saved contact matched on the sender address decoded from the
		// PDU.
		assertEquals("From : Alice (5550101)", ((TextView) screen.findViewById(R.id.no)).getText().toString());
		assertEquals("Message : Hello there", ((TextView) screen.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void blockedNumberIsEndedAndOpensNothing() {
		// The number is blocked while the incoming setting is on; the block check comes first, so
		// no screen opens.
		pref.edit().putStringSet(C.SHARED_BLOCKED, Collections.singleton("5550101")).commit();
		assertNull(broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101")));
		assertEquals(1, EndingTelecom.ended);
	}

	@Test
	public void settingsSwitchedOffOpenNothing() throws Exception {
		pref.edit().putBoolean(C.SHARED_INCOMMING_CALL, false).putBoolean(C.SHARED_OUTGOINGCALL, false)
				.putBoolean(C.SHARED_MESSAGE, false).commit();
		assertNull(broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101")));
		assertNull(broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550101")));
		assertNull(broadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[]{pdu("5550101", "Hi")}).putExtra("format", "3gpp")));
		assertEquals(0, EndingTelecom.ended);
	}

	/** A GSM SMS-DELIVER PDU from number, with text in UCS-2. */
	private static byte[] pdu(String number, String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The address length written here counts digits, not bytes: 7 for 5550101.
		out.write(new byte[]{0x00, 0x04, (byte) number.length(), (byte) 0x81});
		// An odd-length number is padded with F so the digits pair up; 5550101 becomes 5550101F.
		String digits = number.length() % 2 == 0 ? number : number + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written swapped, low digit first: "55" gives 0x55, "50" gives 0x05,
			// "10" gives 0x01 and "1F" gives 0xF1.
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(new byte[]{0x00, 0x08, 0x62, 0x21, 0x71, (byte) 0x91, 0x00, 0x00, 0x00});
		byte[] body = text.getBytes("UTF-16BE");
		// The body length is one byte counting UTF-16 bytes, two per character, so "Hello there"
		// gives 22 and the text must stay within 127 characters.
		out.write(body.length);
		out.write(body);
		return out.toByteArray();
	}
}
