/*
 * Shows Tapjoy video content for one fixed placement, created in the constructor with this object
 * as its listener. onCreate connects the SDK asynchronously with the key from string resources,
 * and onConnectSuccess then requests content. After each dismissal, content is requested again so
 * the next show has something ready. ShowTapjoyAD shows only ready content and returns whether it
 * did. onStart and onStop forward the activity lifecycle to the SDK, and the remaining callbacks
 * only log.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.garrifen.idlefantasy.R;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

public class TapjoyHelper implements TJPlacementListener,TJConnectListener{

	TJPlacement placement = null;
    TJPlacementListener placementListener = null;
    
    private static String TAPJOY_SDK_KEY;

    public Activity mainActivity;

    Handler showHandler;
	
	
	public TapjoyHelper(Activity mainActivity){
		this.mainActivity = mainActivity;
		TAPJOY_SDK_KEY = mainActivity.getString(R.string.tapjoy_sdk_key);
		placementListener = this;
		placement = new TJPlacement(mainActivity, "FairyReward_VideoAD", placementListener);
	}
	
	public void onCreate(){
		// The first content request is made from onConnectSuccess, not here.
		Tapjoy.connect(mainActivity.getApplicationContext(), TAPJOY_SDK_KEY, TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS, this);
		Tapjoy.setDebugEnabled(true);
		
	}
	
	public void onStart()
	{
		Tapjoy.onActivityStart(mainActivity);
	}
	
	public void onStop()
	{
		Tapjoy.onActivityStop(mainActivity);
	}
	
	public boolean ShowTapjoyAD()
	{
		boolean ret = false;
		Log.d("tapjoy", "ShowTapjoyAD");
		// Returns false without requesting anything when content is not ready; new requests are
		// made only after connect or dismissal.
		if (placement.isContentReady() == true) {
			placement.showContent();
			ret = true;
		}
		
		return ret;
	}
	// Called when the connect call succeeds.

	@Override
	public void onConnectSuccess() {
		Log.d("tapjoy", "Tapjoy connect Succeeded");
		placement.requestContent();
	}
	
	
		
	// Called when the connect call fails.
	@Override
	public void onConnectFailure() {
		Log.d("tapjoy", "Tapjoy connect Failed");
	}
	

	@Override
	public void onContentDismiss(TJPlacement arg0) {
		Log.d("tapjoy", "onContentDismiss");
		// Prefetches the next video so a later ShowTapjoyAD call can find content ready.
		placement.requestContent();
	}
	
	@Override
	public void onContentReady(TJPlacement arg0) {
		Log.d("tapjoy", "onContentReady");
	}
	
	@Override
	public void onContentShow(TJPlacement arg0) {
		Log.d("tapjoy", "onContentShow");
	}
	

	@Override
	public void onPurchaseRequest(TJPlacement arg0, TJActionRequest arg1,
			String arg2) {
		Log.d("tapjoy", "onPurchaseRequest");
	}
	

	@Override
	public void onRequestFailure(TJPlacement arg0, TJError arg1) {
		// Only fixed text is logged; the TJError details are not included.
		Log.d("tapjoy","error message=");
	}
	

	@Override
	public void onRequestSuccess(TJPlacement arg0) {
		Log.d("tapjoy", "onRequestSuccess");
	}

	@Override
	public void onRewardRequest(TJPlacement arg0, TJActionRequest arg1,
			String arg2, int arg3) {
		Log.d("tapjoy", "onRewardRequest");
	}
}
