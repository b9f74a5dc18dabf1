/*
 * Wraps the VunglePub singleton. onCreate initializes it with the app ID from string resources and
 * turns on sound and auto-rotation in the global ad config; playAd is later called without a
 * config of its own.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.garrifen.idlefantasy.R;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

public class VungleHelper {
	public VunglePub vunglePub = VunglePub.getInstance();
	public AdConfig vungleADConfig;
	
	private static String vungleAppID;
	public Activity mainActivity;

	public VungleHelper(Activity mainActivity){
		this.mainActivity = mainActivity;
		vungleAppID = mainActivity.getString(R.string.vungle_app_id);
	}
	
	public void onCreate(){
		vunglePub.init(mainActivity, vungleAppID);
		
		vungleADConfig = vunglePub.getGlobalAdConfig();
		vungleADConfig.setSoundEnabled(true);
		vungleADConfig.setOrientation(Orientation.autoRotate);
	}

	public void onPause(){
		vunglePub.onPause();
	}
	
	public void onResume(){
		vunglePub.onResume();
	}

	public boolean ShowADVungle()
	{
		boolean ret = false;
	
		// Plays only when an ad is playable and returns whether playback was started.
		if (vunglePub.isAdPlayable()) {
			vunglePub.playAd();
			ret = true;
		}
		
		return ret;
	}
}
