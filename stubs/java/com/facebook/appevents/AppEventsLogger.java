// Stand-in for Facebook's app-events logger (the service can't be had here): it logs nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
