package com.ObdeTor.fullScreen.callerID;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test): does the host's part under Robolectric. With a small address book and call log on the
 * device, it starts the launcher activity that the manifest names, follows each activity that the app starts until
 * the menu has shown, then taps the view ids given in -Dtaps=id,id,..., lets a call ring from -Dring=NUMBER, and
 * prints each screen's class and the texts and images that show on it, a list's as the list lays out its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	private final List<Activity> screens = new ArrayList<Activity>();
	private int dialogsShown;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The device's address book and call log.
		Host.install();
		Host.contact(1, "Alice", "5550101", null);
		Host.contact(2, "Bob", "5550202", null);
		Host.call("5550101", "Alice", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000);
		Host.call("5550303", null, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
		System.out.println("application " + app.getClass().getName());
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		follow(app, 30000, true);
		for (String id : System.getProperty("taps", "").split(",")) {
			if (id.isEmpty()) {
				continue;
			}
			System.out.println("tap " + id);
			Activity top = screens.get(screens.size() - 1);
			top.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
			follow(app, 1000, false);
		}
		String ring = System.getProperty("ring");
		if (ring != null) {
			System.out.println("incoming call from " + ring);
			app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
					.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
					.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, ring));
			follow(app, 1000, false);
		}
	}

	/** Shows what the app starts until the menu has shown (then one more second), or for millis. */
	private void follow(Application app, long millis, boolean untilMenu) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(50);
			} else if (show(next) instanceof MenuActivity && untilMenu) {
				end = System.currentTimeMillis() + 1000;
			}
		}
		screens.removeIf(Activity::isFinishing);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (Dialog dialog : dialogs.subList(dialogsShown, dialogs.size())) {
			if (dialog.isShowing()) {
				System.out.println("dialog");
				print(dialog.getWindow().getDecorView(), app);
			}
		}
		dialogsShown = dialogs.size();
	}

	private Activity show(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			System.out.println("intent " + intent.getAction() + " " + intent.getDataString() + " " + intent.getExtras());
			return null;
		}
		Activity top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		screens.add(top);
		System.out.println("screen " + top.getClass().getSimpleName());
		print(top.getWindow().getDecorView(), top);
		return top;
	}

	private static void print(View view, android.content.Context context) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			Drawable image = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
			int res = image == null ? 0 : shadowOf(image).getCreatedFromResId();
			String what = res > 0 ? context.getResources().getResourceEntryName(res)
					: image instanceof BitmapDrawable ? "picture " + describe(((BitmapDrawable) image).getBitmap()) : "" + image;
			System.out.println("  [" + context.getResources().getResourceEntryName(view.getId()) + ": " + what + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), context);
			}
		}
	}

	private static String describe(Bitmap bitmap) {
		return bitmap.getWidth() + "x" + bitmap.getHeight() + ", colour #" + Integer.toHexString(bitmap.getPixel(0, 0));
	}
}
