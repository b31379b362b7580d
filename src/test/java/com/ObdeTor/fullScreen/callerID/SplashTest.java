package com.ObdeTor.fullScreen.callerID;

import static com.ObdeTor.fullScreen.callerID.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		assertTrue(app() instanceof AnalyticsActivity);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		pref.edit().putBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, true).commit();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertSame(Utility.getTypeFace(splash), ((TextView) splash.findViewById(R.id.splash_txt)).getTypeface());
		long start = System.currentTimeMillis();
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(System.currentTimeMillis() - start > 5000);
		open(splash, MenuActivity.class);
		assertTrue(splash.isFinishing());
	}
}
