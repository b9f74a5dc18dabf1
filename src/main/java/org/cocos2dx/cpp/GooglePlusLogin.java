/*
 * Signs in through a Google+ PlusClient and reports the outcome to native code, tracking progress
 * in state (INIT, WAIT, SUCCESS, FAIL). The activity must forward onCreate, onStart, onStop and
 * onActivityResult. onStart connects silently, and a result reaches native code only when
 * IsCallback allows it: while a login started by googlePlusLogin is waiting, or after
 * CheckLoginState asked during INIT. googlePlusLogin runs on the handler's thread and either shows
 * a progress dialog or launches the stored error resolution, whose result returns through
 * onActivityResult. On success the account name and display name are passed on, and
 * AppActivity.ConnectGPG follows.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.ixvatro.IdleFantasy.NativeCall;

public class GooglePlusLogin implements
GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	private static final String TAG = "GooglePlusLogin";

	private static final int SUCCESS = 0;
	private static final int FAIL = 1;
	private static final int WAIT = 2;
	private static final int INIT = 3;

	/**
	 * Request code checked in onActivityResult to recognize the result of
	 * startResolutionForResult.
	 */
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

	private ProgressDialog mConnectionProgressDialog;
	private PlusClient mPlusClient;
	private ConnectionResult mConnectionResult = null;

	private int state;

	/**
	 * Set when native code asks for the state before the first connection attempt ends, or the
	 * reconnect after a stop or sign-out, so that result is still reported once.
	 */
	private boolean isInitCheckCallback = false;

	public Activity mainActivity;

	public Handler loginHandler;

	public GooglePlusLogin(Activity mainActivity) {
		this.mainActivity = mainActivity;

		state = INIT;
		
		// Any message posted to this handler, whatever its content, runs googlePlusLogin on the
		// looper of the thread that built the helper.
		loginHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				googlePlusLogin();
			}
		};

	}

	public void onCreate() {
		mConnectionProgressDialog = new ProgressDialog(mainActivity);
		mConnectionProgressDialog.setMessage("Signing in...");

		mPlusClient = new PlusClient.Builder(mainActivity, this, this)
		.setActions("http://schemas.google.com/AddActivity",
				"http://schemas.google.com/BuyActivity").build();
	}

	public void onStart() {
		mPlusClient.connect();
	}

	public void onStop() {
		// Drops SUCCESS back to INIT so the result of the reconnect in the next onStart is held
		// silently instead of being reported.
		if (state == SUCCESS)
			state = INIT;
		mPlusClient.disconnect();
	}

	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		if (requestCode == REQUEST_CODE_RESOLVE_ERR) {
			if (responseCode == Activity.RESULT_OK) {
				// The user resolved the error, so the stored result is cleared and a new connect
				// is made; onConnected or onConnectionFailed then reports the outcome.
				mConnectionResult = null;
				mPlusClient.connect();
			} else {
				Log.d(TAG, "onActivityResult : state :" + state);
				// A cancelled resolution is reported only if a login is waiting; mConnectionResult
				// is kept, so the next login launches the resolution again.
				if (IsCallback())
					new NativeCall().LoginFail();
				state = FAIL;
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mConnectionProgressDialog.dismiss();

		// Stored so the next googlePlusLogin launches its resolution rather than only showing the
		// dialog.
		mConnectionResult = result;
		if (IsCallback())
			new NativeCall().LoginFail();

		state = FAIL;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mConnectionProgressDialog.dismiss();

		if (IsCallback())
			LoginSuccess();
		state = SUCCESS;
	}

	public void LoginSuccess() {
		String email = mPlusClient.getAccountName();
		Person user = mPlusClient
				.getCurrentPerson();
		String name = user != null ? user.getDisplayName() : "";

		Log.d(TAG, "AccountName : " + email + " -- UserName : " + name);

		// An empty account name counts as failure; ConnectGPG below is still called in both cases.
		if (email.isEmpty()) {
			state = FAIL;
			new NativeCall().LoginFail();
		} else {

			new NativeCall().LoginSuccess(email, name);
		}

		AppActivity.ConnectGPG();

	}

	@Override
	public void onDisconnected() {
	}
	
	public void googlePlusLogin() {
		if (!mPlusClient.isConnected()) {
			state = WAIT;
			// With no stored failure, the pending connect is left to finish, and onConnected or
			// onConnectionFailed dismisses the dialog.
			if (mConnectionResult == null) {
				mConnectionProgressDialog.show();
			} else {
				try {
					mConnectionResult.startResolutionForResult(mainActivity,
							REQUEST_CODE_RESOLVE_ERR);
				} catch (IntentSender.SendIntentException e) {
					mConnectionResult = null;
					mPlusClient.connect();
				}
			}
		}
	}

	/**
	 * Answers at once when the state is settled; in INIT it sets the flag so the next connection
	 * result is reported; in WAIT it does nothing, since the pending login reports by itself.
	 */
	public void CheckLoginState() {
		if (state == SUCCESS) {
			LoginSuccess();
			Log.d("Google Play Test", "CheckLoginState success pass");
		} else if (state == FAIL) {
			new NativeCall().LoginFail();
			Log.d("Google Play Test", "CheckLoginState fail pass");
		} else if (state == INIT) {
			isInitCheckCallback = true;
			Log.d("Google Play Test", "CheckLoginState init pass");
		}

		Log.d("Google Play Test", "CheckLoginState not in");
	}

	/**
	 * Returns true in WAIT, and in INIT only once after CheckLoginState set the flag, which it
	 * clears; SUCCESS and FAIL return false, so connection events after the state has settled stay
	 * silent.
	 */
	private boolean IsCallback() {
		boolean ret = true;
		
		if (state == WAIT) {
			ret = true;
		}
		else if (state == INIT) {
			if (isInitCheckCallback) {
				ret = true;
				isInitCheckCallback = false;
			}
			else {
				ret = false;
			}
		}
		else {
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Acts only while connected: it clears the chosen account and reconnects in INIT, so the
	 * outcome stays silent unless CheckLoginState is called, and a failure is stored for the next
	 * login's resolution.
	 */
	public void ClearDefaultAccount(){
		if(mPlusClient.isConnected()){
			mPlusClient.clearDefaultAccount();
			state = INIT;
			mPlusClient.disconnect();
			mPlusClient.connect();
		}
	}

}
