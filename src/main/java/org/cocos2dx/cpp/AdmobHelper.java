/*
 * Shows AdMob ads in one of two modes, picked by adType when onCreate runs: true loads an
 * interstitial, false adds a banner to the activity's content view. Both use the ad unit ID read
 * from string resources in the constructor. In interstitial mode the listener reloads after each
 * close, so showAd can show again once loading finishes. In banner mode the view is added hidden,
 * and showAd and HideAd switch its visibility and enabled flag on the UI thread. The lifecycle
 * methods forward to the banner only when one exists.
 */
package org.cocos2dx.cpp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garrifen.idlefantasy.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdmobHelper {

	/**
	 * Defaults to true in the constructor and must be set before onCreate, which reads it to build
	 * either the interstitial or the banner.
	 */
	public boolean adType;

	/**
	 * Static, so each new helper overwrites the value for all instances.
	 */
	private static String AD_UNIT_ID;
	public Activity mainActivity;
	/**
	 * Static banner view, set only in banner mode; it stays null otherwise, which the lifecycle
	 * methods check before use.
	 */
	public static AdView adView;

	public InterstitialAd adInterstitial;
	public AdRequest adRequest;
	
	public AdmobHelper(Activity mainActivity){
		adType = true;
		this.mainActivity = mainActivity;
		AD_UNIT_ID = mainActivity.getString(R.string.admob_unit_id);
	}

	@SuppressWarnings("deprecation")
	private Point getDisplaySize(final Display d) {
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ) {
			return getDisplaySizeGE13( d );
		}
		return getDisplaySizeLT13( d );
	}

	@TargetApi ( Build.VERSION_CODES.HONEYCOMB_MR2 )
	private Point getDisplaySizeGE13( final Display d ) {
		final Point p = new Point( 0, 0 );
		d.getSize( p );
		return p;
	}

	/**
	 * Calls the older getWidth and getHeight through reflection; each kind of failure yields a
	 * distinct negative point, from (-1,-1) to (-4,-4), instead of throwing.
	 */
	private Point getDisplaySizeLT13( final Display d ) {
		try {
			final Method getWidth = Display.class.getMethod( "getWidth" );
			final Method getHeight = Display.class.getMethod( "getHeight" );
			return new Point(((Integer) getWidth.invoke(d)).intValue(),
					((Integer) getHeight.invoke(d)).intValue());
		} catch (final NoSuchMethodException e) {
			return new Point(-1, -1);
		} catch (final IllegalArgumentException e) {
			return new Point(-2, -2);
		} catch (final IllegalAccessException e) {
			return new Point(-3, -3);
		} catch (final InvocationTargetException e) {
			return new Point(-4, -4);
		}
	}
	
	public void onCreate(){
		if(adType == true){
			adInterstitial = new InterstitialAd(mainActivity);
			adInterstitial.setAdUnitId(AD_UNIT_ID);
			
			adRequest = new AdRequest.Builder().build();
			adInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				
				// Requests a fresh interstitial after each close, because a shown interstitial
				// cannot be shown again; the same request object is reused.
				adInterstitial.loadAd(adRequest);
				}
			});
			adInterstitial.loadAd(adRequest);
		}
		else{
			Point p = getDisplaySize( mainActivity.getWindowManager().getDefaultDisplay() );
			
			// The banner width is the display width in pixels, and its height wraps the content.
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(p.x, LinearLayout.LayoutParams.WRAP_CONTENT);
			adView = new AdView(mainActivity);
			
			adView.setAdSize(AdSize.FULL_BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			mainActivity.addContentView(adView, adParams);
			// The banner starts hidden and disabled until showAd reveals it.
			HideAd();
		}
	}

	public void HideAd(){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adType == false){
					if(adView.isEnabled() == true)
						adView.setEnabled(false);
					if(adView.getVisibility() != View.INVISIBLE)
						adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Reports whether the interstitial has finished loading; adInterstitial is set only in
	 * interstitial mode.
	 */
	public boolean CheckedAd(){
		return adInterstitial.isLoaded();
	}
	
	public void showAd(){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adType == true){
					// Does nothing if the interstitial has not loaded yet; callers can check first
					// with CheckedAd.
					if(adInterstitial.isLoaded()){
						adInterstitial.show();
					}
				}
				else{
					if(adView.isEnabled() == false){
						adView.setEnabled(true);
					}

					if(adView.getVisibility() == View.INVISIBLE){
						adView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	void onResume(){
		if(adView != null)
			adView.resume();
	}
	
	void onPause(){
		if(adView != null)
			adView.pause();
	}
	
	void onDestroy(){
		if(adView != null)
			adView.destroy();
	}
}
