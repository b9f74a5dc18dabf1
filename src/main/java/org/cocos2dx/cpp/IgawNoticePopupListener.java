/*
 * Listens for notice popup and deep-link events; popup clicks and cancel clicks are only logged
 * under the NoticePopup tag, and the deep-link data callback has an empty body, so no event here
 * reaches native code.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;

public class IgawNoticePopupListener  implements LiveOpsPopupEventListener ,LiveOpsDeepLinkEventListener{

	Activity mainActivity;
	
	public IgawNoticePopupListener(Activity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onPopupClick() {
		Log.d("NoticePopup", "onPopupClick");
		
	}
	
	@Override
	public void onCancelPopupBtnClick() {
		Log.d("NoticePopup", "onCancelPopupBtnClick");
		
	}
	
	@Override
	public void onReceiveDeeplinkData(String arg0) {
	}
	
}
