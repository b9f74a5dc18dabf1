/*
 * Passes the closing of the offer-wall page on to native code through AdpopupResult, which takes
 * no arguments.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.ixvatro.IdleFantasy.NativeCall;

public class IgawAdpopcornListener implements IAdPOPcornEventListener{

	Activity mainActivity ;
	

	public IgawAdpopcornListener(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void OnClosedOfferWallPage(){
		new NativeCall().AdpopupResult();
	}
}
