/*
 * Shows a grid of nine app tiles that open a link when tapped and pulse with a repeating zoom
 * animation. For each tile, onCreate uses the image and link held in SplashActivity's static
 * fields when that tile's bitmap is present. Otherwise it keeps the layout's image and takes the
 * link from a string resource. A Handler drives the animation loop, which starts in onCreate and
 * is removed in onDestroy. Analytics start and stop are reported in onStart and onStop, and back
 * presses are ignored, so the close button is the way out.
 */
package com.ObdeTor.fullScreen.callerID;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreappActivity2 extends Activity implements View.OnClickListener,DialogInterface.OnClickListener, Animation.AnimationListener {
	LinearLayout app1,app2,app3,app4,app5,app6,app7,app8,app9;
	LinearLayout btt2;
	ImageView img,img2,img3,img4,img5,img6,img7,img8,img9;
	private Handler myHandler;
	private String linkURL1,linkURL2,linkURL3,linkURL4,linkURL5,linkURL6,linkURL7,linkURL8,linkURL9;
	
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.more_app_2);
	    
		// The Application is cast to AnalyticsActivity to get the app tracker; the screen name is
		// set before the hit is sent so the view is recorded under that name.
		Tracker t = ((AnalyticsActivity) this.getApplication()).getTracker(
				AnalyticsActivity.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		// Set screen name.
		t.setScreenName("MoreApp From Menu");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);
	    img=(ImageView)findViewById(R.id.img);
	    img2=(ImageView)findViewById(R.id.img2);
	    img3=(ImageView)findViewById(R.id.img3);
	    img4=(ImageView)findViewById(R.id.img4);
	    img5=(ImageView)findViewById(R.id.img5);
	    img6=(ImageView)findViewById(R.id.img6);
	    img7=(ImageView)findViewById(R.id.img7);
	    img8=(ImageView)findViewById(R.id.img8);
	    img9=(ImageView)findViewById(R.id.img9);
	   
	    // Tile N pairs bitmapN with link[N-1], and the link entry is read only when that bitmap is
	    // non-null; with a null bitmap the ImageView keeps its layout image and the link comes
	    // from the matching linkAppN string.
	    if(SplashActivity.bitmap!=null){
	    	 img.setImageBitmap(SplashActivity.bitmap);
	    	 linkURL1=SplashActivity.link[0];
	    }else{
	    	linkURL1=getResources().getString(R.string.linkApp1);
	    }
	    
	    if(SplashActivity.bitmap2!=null){
	       img2.setImageBitmap(SplashActivity.bitmap2);
	       linkURL2=SplashActivity.link[1];
	    }else{
		   linkURL2=getResources().getString(R.string.linkApp2);
	    }
	    
	    if(SplashActivity.bitmap3!=null){
		       img3.setImageBitmap(SplashActivity.bitmap3);
		       linkURL3=SplashActivity.link[2];
		}else{
			linkURL3=getResources().getString(R.string.linkApp3);
		}
	    if(SplashActivity.bitmap4!=null){
		       img4.setImageBitmap(SplashActivity.bitmap4);
		       linkURL4=SplashActivity.link[3];
		}else{
			linkURL4=getResources().getString(R.string.linkApp4);
		}
	    if(SplashActivity.bitmap5!=null){
		       img5.setImageBitmap(SplashActivity.bitmap5);
		       linkURL5=SplashActivity.link[4];
		}else{
			linkURL5=getResources().getString(R.string.linkApp5);
		}
	    if(SplashActivity.bitmap6!=null){
		       img6.setImageBitmap(SplashActivity.bitmap6);
		       linkURL6=SplashActivity.link[5];
		}else{
			linkURL6=getResources().getString(R.string.linkApp6);
		}
	    if(SplashActivity.bitmap7!=null){
		       img7.setImageBitmap(SplashActivity.bitmap7);
		       linkURL7=SplashActivity.link[6];
		}else{
			linkURL7=getResources().getString(R.string.linkApp7);
		}
	    if(SplashActivity.bitmap8!=null){
		       img8.setImageBitmap(SplashActivity.bitmap8);
		       linkURL8=SplashActivity.link[7];
		}else{
			linkURL8=getResources().getString(R.string.linkApp8);
		}
	    if(SplashActivity.bitmap9!=null){
		       img9.setImageBitmap(SplashActivity.bitmap9);
		       linkURL9=SplashActivity.link[8];
		}else{
			linkURL9=getResources().getString(R.string.linkApp9);
		}
	    
	    // One Animation instance is shared by all nine tiles, and each startAnimation call
	    // restarts it on every tile; the listener callbacks registered here are all empty.
	    animZoom = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom);
		animZoom.setAnimationListener(this);
		myHandler = new Handler();
		// A zero-delay post still runs on a later pass of the main loop, after onCreate returns,
		// so app1 to app9, assigned below, are set before myRunnable first touches them.
		myHandler.postDelayed(myRunnable, 0);
	   
		app1=(LinearLayout)findViewById(R.id.app1);
		app2=(LinearLayout)findViewById(R.id.app2);
		app3=(LinearLayout)findViewById(R.id.app3);
		app4=(LinearLayout)findViewById(R.id.app4);
		app5=(LinearLayout)findViewById(R.id.app5);
		app6=(LinearLayout)findViewById(R.id.app6);
		app7=(LinearLayout)findViewById(R.id.app7);
		app8=(LinearLayout)findViewById(R.id.app8);
		app9=(LinearLayout)findViewById(R.id.app9);
		btt2=(LinearLayout)findViewById(R.id.btt2);
		// Each listener reads its linkURL field at tap time, so it uses the value chosen above;
		// ACTION_VIEW with the parsed Uri lets the system pick the app that opens it.
		app1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL1)));
			}
		});
		app2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL2)));
			}
		});
		app3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL3)));
			}
		});
		app4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL4)));
			}
		});
		app5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL5)));
			}
		});
		app6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL6)));
			}
		});
		app7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL7)));
			}
		});
		app8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL8)));
			}
		});
		app9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(linkURL9)));
			}
		});

		// Finishing the activity here is the only way the screen closes, because onBackPressed
		// does nothing.
		btt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MoreappActivity2.this.finish();
			}
		});
	}

	/**
	 * Required by the View.OnClickListener interface; the tiles and the close button use their own
	 * anonymous listeners, so this stays empty.
	 */
	@Override
	public void onClick(View v) {
	   
		
	}
	// Replays the zoom animation on every app tile every two seconds
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {

			// Rescheduling before animating keeps a fixed 2000 ms period, so pulses run at 0,
			// 2000, 4000 ms and so on until onDestroy removes the callback.
			myHandler.postDelayed(this, 2000);
		
			app1.startAnimation(animZoom);
			app2.startAnimation(animZoom);
			app3.startAnimation(animZoom);
			app4.startAnimation(animZoom);
			app5.startAnimation(animZoom);
			app6.startAnimation(animZoom);
			app7.startAnimation(animZoom);
			app8.startAnimation(animZoom);
			app9.startAnimation(animZoom);
			
			
			
		}
	};
	/**
	 * Loaded in onCreate before the first post, so myRunnable never sees it unset.
	 */
	Animation animZoom;
	/**
	 * Empty DialogInterface.OnClickListener method that the implemented interface requires.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	@Override
	protected void onStart() {
	    super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Removing the pending post ends the self-rescheduling loop, so the Handler stops calling
	    // startAnimation on this activity's views once the activity is destroyed.
	    myHandler.removeCallbacks(myRunnable);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	/**
	 * The empty body skips super.onBackPressed, so the back key leaves the activity open.
	 */
	@Override
	public void onBackPressed() {

	}
}
