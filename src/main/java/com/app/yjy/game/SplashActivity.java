/*
 * Shows a full-screen splash image from assets, landscape or portrait as the launching intent
 * asks, then closes itself after about one second.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.io.IOException;

public class SplashActivity extends Activity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout ll = new LinearLayout(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(lp);
		
		Intent intent = getIntent();
		// A missing across extra means landscape with logo_l.jpg; false selects portrait with
		// logo_p.jpg.
		boolean across = intent.getBooleanExtra("across", true);
        
        try {
        	if(across){
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				ll.setBackgroundDrawable(Drawable.createFromStream(getAssets().open("logo_l.jpg"), null));
				LogUtil.showLog("SplashActivity - Landscape");
        	}else{
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        		ll.setBackgroundDrawable(Drawable.createFromStream(getAssets().open("logo_p.jpg"), null));
        		LogUtil.showLog("SplashActivity - Portrait");
        	}
		} catch (IOException e) {
			// If the asset cannot be opened, the layout is still shown without a background, and
			// the one-second close still happens.
			e.printStackTrace();
		}
        setContentView(ll);
		
		
		// Alpha stays at 1 throughout, so nothing fades; the animation serves only as a 1000 ms
		// timer.
		AlphaAnimation aa = new AlphaAnimation(1, 1);
		aa.setDuration(1000L);
		ll.startAnimation(aa);//开始动画
		
		aa.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Finishing here ends the splash; this class starts no next activity.
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
		});
		
	}
	
}
