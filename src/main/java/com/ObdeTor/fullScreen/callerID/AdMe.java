package com.ObdeTor.fullScreen.callerID;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * House ad: the ad image loaded by the splash (ad.png); a tap opens its link, the cross closes it.
 */
public class AdMe extends Activity implements View.OnClickListener {

	ImageView adImg, cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_me);
		adImg = (ImageView) findViewById(R.id.ad_img);
		cancel = (ImageView) findViewById(R.id.cross);
		adImg.setImageBitmap(SplashActivity.bitmap10);
		adImg.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(adImg) && SplashActivity.link[9] != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.link[9])));
		}
		finish();
	}
}
