package com.ObdeTor.fullScreen.callerID;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;

public class AppRater {

    /**
     * Reads the previous count with a default of 0, so the first call stores 1. The rating dialog
     * is shown on every call whatever the count is, and the commit happens right after show()
     * returns, without waiting for the user.
     */
    public static void app_launched(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count++;
        editor.putLong("launch_count", launch_count);
        showRateDialog(context, editor);
        editor.commit();
    }
    /**
     * Counts the same way, but shows the gift dialog. It runs from the delayed task in
     * showRateDialog, so a launch whose rating is accepted moves the count from, say, 4 to 5 and
     * then to 6 three seconds later.
     */
    public static void app_launched2(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count++;
        editor.putLong("launch_count", launch_count);
        showRateDialog2(context, editor);
        editor.commit();
    }
    /**
     * Counts the same way, then shows the plain five-star rating prompt.
     */
    public static void app_launched3(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count++;
        editor.putLong("launch_count", launch_count);
        showRateDialog3(context, editor);
        editor.commit();
    }

    /**
     * A ContextThemeWrapper around the caller's context applies the Holo light dialog theme. The
     * button roles run against their labels: the positive button is "Cancel" with a null listener,
     * so it only closes the dialog, while the negative button opens this app's own store page.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        final String app_package_name = "com.ObdeTor.fullScreen.callerID";
        String message = "To get the PRO version for free!" + " please Rate the app.";
        alert.setMessage(message).setTitle("Get the PRO app for FREE!")
                .setIcon(R.drawable.ic_launcher_mini)
                .setPositiveButton("Cancel", null)
                .setNegativeButton("Yes, Rate",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + app_package_name)));
                                    // Shows the gift dialog 3000 ms (1000 * 3) after starting the
                                    // store, without holding the UI thread. Its helper adds another
                                    // launch to the count.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            app_launched2(context);
                                        }
                                    }, 1000 * 3);
                                } catch (ActivityNotFoundException e) {
                                }
                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog a = alert.create();
        a.show();
    }

    /**
     * setCancelable(false) keeps the back key and outside taps from closing this dialog, so the
     * user must press one of its two buttons. "Install Now" opens the store page of a different
     * package than the other two dialogs link to.
     */
    public static void showRateDialog2(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        final String app_package_name = "com.ObdeTor.callerlocation";
        String message = "Thanks," + " Press Install to get your gift for FREE!." + " We will update your app soon.";
        alert.setMessage(message).setTitle("Get your GIFT for FREE!")
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_mini_gift)
                .setPositiveButton("Cancel", null)
                .setNegativeButton("Install Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + app_package_name)));
                                } catch (ActivityNotFoundException e) {
                                }
                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog a = alert.create();
        a.show();
    }

    /**
     * Plain rating prompt: "No" only closes it, "YES, Rate" opens the same store page as
     * showRateDialog, and no follow-up dialog comes after.
     */
    public static void showRateDialog3(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        final String app_package_name = "com.ObdeTor.fullScreen.callerID";
        String message = "Love This App..?" + "\n" + "Please " + "Rate it 5 Stars.";
        alert.setMessage(message).setTitle("Rate App")
                .setIcon(R.drawable.ic_launcher_mini)
                .setPositiveButton("No", null)
                .setNegativeButton("YES, Rate",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + app_package_name)));
                                } catch (ActivityNotFoundException e) {
                                }

                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog a = alert.create();
        a.show();
    }
}
