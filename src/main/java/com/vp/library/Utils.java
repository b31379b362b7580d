/*
 * Reports whether the device runs Android 3.0 (Honeycomb) or later.
 */
package com.vp.library;

import android.os.Build;

public class Utils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
