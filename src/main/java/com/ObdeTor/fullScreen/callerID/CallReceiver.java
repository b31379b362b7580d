package com.ObdeTor.fullScreen.callerID;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.vp.database.TableContacts;

import java.util.HashSet;

/**
 * Calls and SMS: as the settings allow, a call opens CallerActivity and an SMS opens SmsActivity, with
 * the saved contact of the number; a blocked number's call is ended.
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			if (pref.getBoolean(C.SHARED_MESSAGE, false)) {
				SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
				Contact contact = find(context, parts[0].getOriginatingAddress());
				for (SmsMessage part : parts) {
					contact.message += part.getMessageBody();
				}
				open(context, SmsActivity.class, contact);
			}
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			if (pref.getBoolean(C.SHARED_OUTGOINGCALL, false)) {
				Contact contact = find(context, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
				contact.callType = "OUTGOING";
				open(context, CallerActivity.class, contact);
			}
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			// From Android 9 the ringing state also comes once without the number; the one with it counts.
			if (number == null) {
				return;
			}
			if (pref.getStringSet(C.SHARED_BLOCKED, new HashSet<String>()).contains(number)) {
				((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
			} else if (pref.getBoolean(C.SHARED_INCOMMING_CALL, false)) {
				Contact contact = find(context, number);
				contact.callType = "INCOMING";
				open(context, CallerActivity.class, contact);
			}
		} else if (CallerActivity.showing != null && (TelephonyManager.EXTRA_STATE_IDLE.equals(state)
				|| "INCOMING".equals(CallerActivity.showing.contact.callType))) {
			// An answered incoming call, or any call that ends; a dialled call goes off-hook at once.
			CallerActivity.showing.finish();
		}
	}

	/**
	 * The saved contact with this number, else a contact of the number alone.
	 */
	private static Contact find(Context context, String number) {
		Contact contact = new TableContacts(context).getAll().get(number);
		if (contact == null) {
			contact = new Contact();
			contact.phoneNo = number;
		}
		return contact;
	}

	private static void open(Context context, Class<?> screen, Contact contact) {
		Intent i = new Intent(context, screen);
		i.putExtra(C.INTENT_CONTACT, contact);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
