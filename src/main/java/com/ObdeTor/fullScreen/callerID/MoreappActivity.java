/*
 * Exit screen with nine promoted-app tiles and two buttons. For each tile N, onCreate uses
 * SplashActivity.bitmapN and SplashActivity.link[N-1] when that bitmap is non-null. Otherwise it
 * takes the link from the linkAppN string resource and leaves the layout's own image. A Handler
 * runnable starts one shared zoom animation on all nine tiles every 2000 ms, from onCreate until
 * onDestroy removes it. Back is ignored, so the screen is left only through btt2, which closes it,
 * or btt1, which goes to the home screen and ends the process.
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

public class MoreappActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener, Animation.AnimationListener{
	
	
	/**
	 * imgN shows the image for tile N, and appN is the clickable container for the same tile. Each
	 * pair shares the index used by bitmapN and link[N-1].
	 */
	ImageView img,img2,img3,img4,img5,img6,img7,img8,img9;
	LinearLayout app1,app2,app3,app4,app5,app6,app7,app8,app9,btt1,btt2;

	/**
	 * Created in onCreate on the main thread, so the runnable it posts runs on the UI thread and
	 * can animate views.
	 */
	private Handler myHandler;
	Animation animZoom;
	Intent intent;
	/* declare Url ke halaman play Store */
	private String linkURL1,linkURL2,linkURL3,linkURL4,linkURL5,linkURL6,linkURL7,linkURL8,linkURL9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app);
		// Get tracker.
		 Tracker t = ((AnalyticsActivity) getApplication()).getTracker(
				    AnalyticsActivity.TrackerName.APP_TRACKER);
		 t.enableAdvertisingIdCollection(true);
		 t.setScreenName("MoreApp From Exit");
		 t.send(new HitBuilders.AppViewBuilder().build());
		 t.enableAdvertisingIdCollection(true); // Enable Advertising Features.
		img=(ImageView) findViewById(R.id.img);
		img2=(ImageView) findViewById(R.id.img2);
		img3=(ImageView) findViewById(R.id.img3);
		img4=(ImageView) findViewById(R.id.img4);
		img5=(ImageView) findViewById(R.id.img5);
		img6=(ImageView) findViewById(R.id.img6);
		img7=(ImageView) findViewById(R.id.img7);
		img8=(ImageView) findViewById(R.id.img8);
		img9=(ImageView) findViewById(R.id.img9);
		
		// When a bitmap is present, SplashActivity.link must be non-null and long enough for that
		// index. For example, a non-null bitmap9 reads link[8], which needs at least nine entries.
		if(SplashActivity.bitmap != null){
			img.setImageBitmap(SplashActivity.bitmap);
			linkURL1=SplashActivity.link[0];
		}else{
			// In the fallback case only the link changes, and the ImageView keeps whatever image
			// the layout defines.
			linkURL1 = this.getResources().getString(R.string.linkApp1);
		}
		if(SplashActivity.bitmap2 != null){
			img2.setImageBitmap(SplashActivity.bitmap2);
			linkURL2=SplashActivity.link[1];
		}else{
			linkURL2 = this.getResources().getString(R.string.linkApp2);
		}
		if(SplashActivity.bitmap3 != null){
			img3.setImageBitmap(SplashActivity.bitmap3);
			linkURL3=SplashActivity.link[2];
		}else{
			linkURL3 =  this.getResources().getString(R.string.linkApp3);
		}
		
		if(SplashActivity.bitmap4 != null){
			img4.setImageBitmap(SplashActivity.bitmap4);
			linkURL4=SplashActivity.link[3];
		}else{
			linkURL4 = this.getResources().getString(R.string.linkApp4);
		}
		
		if(SplashActivity.bitmap5 != null){
			img5.setImageBitmap(SplashActivity.bitmap5);
			linkURL5=SplashActivity.link[4];
		}else{
			linkURL5 =  this.getResources().getString(R.string.linkApp5);
		}
		
		
		if(SplashActivity.bitmap6 != null){
			img6.setImageBitmap(SplashActivity.bitmap6);
			linkURL6=SplashActivity.link[5];
		}else{
			linkURL6 =  this.getResources().getString(R.string.linkApp6);
		}
		
		if(SplashActivity.bitmap7 != null){
			img7.setImageBitmap(SplashActivity.bitmap7);
			linkURL7=SplashActivity.link[6];
		}else{
			linkURL7 =  this.getResources().getString(R.string.linkApp7);
		}
		
		if(SplashActivity.bitmap8 != null){
			img8.setImageBitmap(SplashActivity.bitmap8);
			linkURL8=SplashActivity.link[7];
		}else{
			linkURL8 =  this.getResources().getString(R.string.linkApp8);
		}
		
		if(SplashActivity.bitmap9 != null){
			img9.setImageBitmap(SplashActivity.bitmap9);
			linkURL9=SplashActivity.link[8];
		}else{
			linkURL9 =  this.getResources().getString(R.string.linkApp9);
		}
		
		
		
	     /* Load the animation from xml in res/anim folder*/
	      animZoom = AnimationUtils.loadAnimation(
	          getApplicationContext(), R.anim.zoom);

	      /* must register AnimationListener to use its method*/
	      animZoom.setAnimationListener(this);

	      // A delay of 0 still runs the runnable on a later turn of the main loop, after onCreate
	      // has returned. So app1 to app9, which are assigned further down, are set by the time it
	      // first runs.
	      myHandler = new Handler();
	      myHandler.postDelayed(myRunnable, 0);
	   
		
		
		app1=(LinearLayout) findViewById(R.id.app1);
		app2=(LinearLayout) findViewById(R.id.app2);
		app3=(LinearLayout) findViewById(R.id.app3);
		app4=(LinearLayout) findViewById(R.id.app4);
		app5=(LinearLayout) findViewById(R.id.app5);
		app6=(LinearLayout) findViewById(R.id.app6);
		app7=(LinearLayout) findViewById(R.id.app7);
		app8=(LinearLayout) findViewById(R.id.app8);
		app9=(LinearLayout) findViewById(R.id.app9);
	  
		// btt1 and btt2 are the exit and stay-or-close buttons that are wired at the end of
		// onCreate.
		btt1 = (LinearLayout)findViewById(R.id.btt1);
		btt2 = (LinearLayout)findViewById(R.id.btt2);
		app1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The URL comes either from the splash screen or from resources, as chosen in onCreate.
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL1)));
			}
		});
		   
		app2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL2)));
			}
		});
		
		app3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL3)));
			}
		});
		
		app4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL4)));
			}
		});
		
		app5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL5)));
			}
		});
		
		app6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL6)));
			}
		});
		
		app7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL7)));
			}
		});
		app8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL8)));
			}
		});
		
		app9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL9)));
			}
		});
		
		
		// Finishing only this activity returns to the screen below it, usually the menu that
		// opened this one from its back press.
		btt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MoreappActivity.this.finish();
			}
		});
		
		
		// The HOME intent brings the launcher to the front, finish closes this screen, and
		// System.exit(0) then ends the whole process, including any other activities of the app.
		btt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				Intent startMain = new Intent(Intent.ACTION_MAIN);
	            startMain.addCategory(Intent.CATEGORY_HOME);
	            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            MoreappActivity.this.startActivity(startMain);
	            finish();
	            System.exit(0);
			}
		});
		
	}
	
	  /* runnable must be executed by handler */

	  private Runnable myRunnable = new Runnable() {
	    @Override
	    public void run() {
	      // The runnable schedules its next run before it starts the animations, so the zoom
	      // repeats every 2000 ms until onDestroy removes it. All nine tiles share one Animation
	      // instance.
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
	 * These callbacks exist because animZoom registers this activity as its listener. They take no
	 * action at the start, end or repeat of the zoom.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	  }

	  @Override
	  public void onAnimationEnd(Animation animation) {
	  }

	  @Override
	  public void onAnimationRepeat(Animation animation) {
	  }
	
	/**
	 * Required by View.OnClickListener. The tiles and buttons use their own anonymous listeners,
	 * so this handler is never the one that reacts.
	 */
	@Override
	public void onClick(View v) {
	}


	/**
	 * Required by DialogInterface.OnClickListener, and no dialog action is handled here.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	/**
	 * super is not called, so the system back action neither finishes nor leaves this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  // Paired with reportActivityStop in onStop, so analytics records when this screen is
	  // visible.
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
	  // Removing the pending runnable stops the 2000 ms cycle, so it no longer animates or holds
	  // the views of a destroyed activity.
	  myHandler.removeCallbacks(myRunnable);
	}

}
