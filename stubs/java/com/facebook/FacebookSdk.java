// Stand-in for the Facebook SDK (its app-events service can't be had here).
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
