/*
 * Drives Google Play in-app billing through the bound IInAppBillingService and reports results to
 * native code. onCreate binds the service asynchronously, and service stays null until
 * onServiceConnected runs, so Buy, Consume, RestoreItems and ConsumeAllItems may be called only
 * after that. Buy launches the purchase screen with REQUEST_CODE, and the activity has to pass its
 * onActivityResult here so the purchase data and signature reach native code. Consume uses the
 * purchaseToken inside a purchase JSON string, and ConsumeAllItems applies it to every owned item.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.ixvatro.IdleFantasy.NativeCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InappPurchase {

	IInAppBillingService service = null;
	ServiceConnection serviceCon = null;

	Activity mainActivity = null;

	public static final int REQUEST_CODE = 10001;

	public InappPurchase(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onCreate() {
		serviceCon = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder _service) {
				service = IInAppBillingService.Stub.asInterface(_service);
			}
		};

		Intent intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
		intent.setPackage( "com.android.vending" );

		mainActivity.bindService(intent, serviceCon, Context.BIND_AUTO_CREATE);
	}

	public void onDestroy() {
		// serviceCon is set only in onCreate, so unbinding is skipped if the service was never
		// bound.
		if (serviceCon != null) {
			mainActivity.unbindService(serviceCon);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(requestCode == REQUEST_CODE) {
			// result 및 구매 데이터 참조
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			// A result other than RESULT_OK, such as a cancelled purchase, reports nothing to
			// native code.
			if (resultCode == Activity.RESULT_OK) {
				if(responseCode == 0) {
					new NativeCall().InappPurchaseSuccess(purchaseData, dataSignature);
				}
				else {
					new NativeCall().InappPurchaseFail(101);
				}
			}
		}
	}

	public void Buy(String pid, String developerPayload) throws RemoteException, IntentSender.SendIntentException, JSONException {

		Bundle buyIntentBundle = service.getBuyIntent(3, mainActivity.getPackageName(), pid, "inapp", developerPayload);
		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

		// When the bundle holds no BUY_INTENT, native code gets failure code 100 and no screen
		// opens; code 101 is sent from onActivityResult instead.
		if(pendingIntent != null) {
			mainActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		}
		else {

			new NativeCall().InappPurchaseFail(100);
		}

	}



	public void Consume(String data) throws RemoteException, JSONException {

		// The purchase JSON must contain purchaseToken, or JSONException is thrown before any
		// billing call.
		String token = new JSONObject(data).getString("purchaseToken");

		int response = service.consumePurchase(3, mainActivity.getPackageName(), token);

		// A non-zero response is only logged; the caller is not told.
		if(response != 0) {
			Log.d("IAP", "Consume Error - " + data);
		}
	}

	public void RestoreItems() throws RemoteException, JSONException {

		Bundle ownedItems = service.getPurchases(3, mainActivity.getPackageName(), "inapp", null);

		int response = ownedItems.getInt("RESPONSE_CODE");

		// Only a zero response is passed on; for any other response native code gets no call.
		if(response == 0) {
			ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String> ownedReceipts = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> ownedSign = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

			// The three lists are parallel, so index i in each array describes the same purchase.
			String[] pidList = new String[ownedSkus.size()];
			String[] receiptList = new String[ownedReceipts.size()];
			String[] signList = new String[ownedSign.size()];

			for(int i = 0; i < ownedSkus.size(); i++) {
				pidList[i] = ownedSkus.get(i);
			}

			for(int i = 0; i < ownedReceipts.size(); i++) {
				receiptList[i] = ownedReceipts.get(i);
			}

			for(int i = 0; i < ownedSign.size(); i++) {
				signList[i] = ownedSign.get(i);
			}

			new NativeCall().InappRestoreData(pidList, receiptList, signList);
		}
	}

	public void ConsumeAllItems() throws RemoteException, JSONException {

		Bundle ownedItems = service.getPurchases(3, mainActivity.getPackageName(), "inapp", null);

		int response = ownedItems.getInt("RESPONSE_CODE");

		if(response == 0) {

			ArrayList<String> receiptList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

			// An exception from Consume ends the loop and propagates, leaving later items
			// unconsumed.
			for(int i = 0; i < receiptList.size(); i++) {
				Consume(receiptList.get(i));
			}
		}
	}
}
