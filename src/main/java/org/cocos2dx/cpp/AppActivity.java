/*
 * Runs the game's GL surface inside an Android activity and links it to the services the game
 * uses: ads, analytics, in-app purchases, coupons, live-ops popups and pushes, Google sign-in and
 * Play Games. Most public methods are static and reach the running activity through getContext(),
 * cast to AppActivity, so they work only while that activity is the current context. Work that
 * must show UI is posted to static Handlers built in onCreate; those handlers must exist before
 * ShowCoupon, ShowNoticePopup, ShowAdpopcorn or ShowToastMessage is called. Leaderboard and
 * achievement IDs are loaded into static lists in onCreate and chosen by index, so a select call
 * must come before the call that submits, unlocks or opens. Google-related work is gated by
 * localize_unableGoogle.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.coupon.IgawCoupon;
import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;
import com.igaworks.interfaces.HttpCallbackListener;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import com.igaworks.nanoo.IgawNanoo;
import com.garrifen.idlefantasy.R;
import com.ixvatro.IdleFantasy.NativeCall;
import com.unity3d.ads.android.UnityAds;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;

public class AppActivity extends BaseGameActivity {
	/**
	 * Each handler is created in onCreate on the main thread, so its handleMessage runs there
	 * whichever thread sends the message. Until onCreate runs, each one is null.
	 */
	static Handler couponHandler;
	static Handler noticeHandler;
	static Handler adpopcornHandler;
	static Handler toastHandler;

	/**
	 * Created in onCreate and shared by the static InappBuy, InappConsume and RestoreInappItems,
	 * which need no activity reference of their own.
	 */
	static InappPurchase inappPurchase;
	/**
	 * Gates Google sign-in, Analytics and Play Games calls throughout the class. It starts true
	 * and nothing here reassigns it.
	 */
	static boolean localize_unableGoogle = true;
	/**
	 * The request code of the permission request, the only one that onRequestPermissionsResult
	 * handles.
	 */
	static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 10;

	/**
	 * Passed to UnityAds.init and registered again on each resume, so ad callbacks reach the
	 * current activity instance.
	 */
	UnityAdsListener unityAdsListener = new UnityAdsListener(this);
	/**
	 * The ad helpers are static so that the static ShowRandomAd and ShowTapjoyAD can reach them.
	 * They are built in onCreate, and the lifecycle methods below forward their events to them.
	 */
	static AdmobHelper admobHelper;
	static VungleHelper vungleHelper;
	static TapjoyHelper tapjoyHelper;
	
	GooglePlusLogin plusLogin = new GooglePlusLogin(this);
	IgawNoticePopupListener noticePopupListener = new IgawNoticePopupListener(this);
	IgawAdpopcornListener adpopcornListener = new IgawAdpopcornListener(this);
	
	/**
	 * Cached in onCreate and read again in onWindowFocusChanged to decide whether the immersive
	 * flags may be applied.
	 */
	int currentApiVersion;
	
	NotificationManager notificationManager;
	
	/**
	 * Set only in onCreate and only when the Google flag is on; EventTracking sends every hit
	 * through it.
	 */
	static Tracker tracker;

	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Arguments are red, green, blue, alpha, depth and stencil sizes in bits. This asks for an
    	// RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    		
        return glSurfaceView;
    }

	@SuppressLint("NewApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
    
        currentApiVersion = Build.VERSION.SDK_INT;
        // The immersive-sticky flag exists only from KitKat on, so older devices keep the default
        // system bars.
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
        {
	        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
	    	
	    	getWindow().getDecorView().setSystemUiVisibility(flags);
	    
	    	final View decorView = getWindow().getDecorView();
	    	// Some system actions clear the hidden-bar flags, so this listener watches for it and
	    	// applies them again.
	    	decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	
				@Override
				public void onSystemUiVisibilityChange(int visibility) 
				{
					// Re-enter immersive fullscreen once the system bars come back
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
				    {
					    	int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
					
					    	decorView.setSystemUiVisibility(flags);
				    }
				}
			});
        }
    	
    	// The handlers must be built here, on the main thread, before any static Show method posts
    	// to them.
    	InitCouponHandler();
    	InitNoticeHandler();
    	InitAdpopcornHandler();
    	InitToastHandler();
    	
    	// Position in this list is the ID used by openLeaderboard: index 0 is the stage-level
    	// board and index 1 the click board.
    	leaderboardIDs.add(getString(R.string.leaderboard_stage_lv));
    	leaderboardIDs.add(getString(R.string.leaderboard_click));
    	
    	// Position in this list is the ID used by openAchievement. The 91 entries run from index 0
    	// (achievement_b1) through index 5 (achievement_stage1) to index 90
    	// (achievement_rebirth5). Inserting an entry shifts every later index. The list is static
    	// and only ever appended to, so a second onCreate in the same process adds a second copy
    	// behind the first 91.
    	AchievementIDs.add(getString(R.string.achievement_b1));
    	AchievementIDs.add(getString(R.string.achievement_b2));
    	AchievementIDs.add(getString(R.string.achievement_b3));
    	AchievementIDs.add(getString(R.string.achievement_b4));
    	AchievementIDs.add(getString(R.string.achievement_b5));
    	
    	AchievementIDs.add(getString(R.string.achievement_stage1));
    	AchievementIDs.add(getString(R.string.achievement_stage2));
    	AchievementIDs.add(getString(R.string.achievement_stage3));
    	AchievementIDs.add(getString(R.string.achievement_stage4));
    	AchievementIDs.add(getString(R.string.achievement_stage5));
    	AchievementIDs.add(getString(R.string.achievement_stage6));
    	AchievementIDs.add(getString(R.string.achievement_stage7));
    	AchievementIDs.add(getString(R.string.achievement_stage8));
    	AchievementIDs.add(getString(R.string.achievement_stage9));
    	
    	AchievementIDs.add(getString(R.string.achievement_hero1));
    	AchievementIDs.add(getString(R.string.achievement_hero2));
    	AchievementIDs.add(getString(R.string.achievement_hero3));
    	AchievementIDs.add(getString(R.string.achievement_hero4));
    	AchievementIDs.add(getString(R.string.achievement_hero5));
    	AchievementIDs.add(getString(R.string.achievement_hero6));
    	AchievementIDs.add(getString(R.string.achievement_hero7));
    	AchievementIDs.add(getString(R.string.achievement_hero8));
    	AchievementIDs.add(getString(R.string.achievement_hero9));
    	AchievementIDs.add(getString(R.string.achievement_hero10));
    	AchievementIDs.add(getString(R.string.achievement_hero11));
    	
    	AchievementIDs.add(getString(R.string.achievement_touch1));
    	AchievementIDs.add(getString(R.string.achievement_touch2));
    	AchievementIDs.add(getString(R.string.achievement_touch3));
    	AchievementIDs.add(getString(R.string.achievement_touch4));
    	AchievementIDs.add(getString(R.string.achievement_touch5));
    	
    	AchievementIDs.add(getString(R.string.achievement_critical1));
    	AchievementIDs.add(getString(R.string.achievement_critical2));
    	
    	AchievementIDs.add(getString(R.string.achievement_boss1));
    	AchievementIDs.add(getString(R.string.achievement_boss2));
    	AchievementIDs.add(getString(R.string.achievement_boss3));
    	AchievementIDs.add(getString(R.string.achievement_boss4));
    	AchievementIDs.add(getString(R.string.achievement_boss5));
    	
    	AchievementIDs.add(getString(R.string.achievement_touchsec1));
    	AchievementIDs.add(getString(R.string.achievement_touchsec2));
    	AchievementIDs.add(getString(R.string.achievement_touchsec3));
    	AchievementIDs.add(getString(R.string.achievement_touchsec4));
    	AchievementIDs.add(getString(R.string.achievement_touchsec5));
    	
    	AchievementIDs.add(getString(R.string.achievement_money1));
    	AchievementIDs.add(getString(R.string.achievement_money2));
    	AchievementIDs.add(getString(R.string.achievement_money3));
    	AchievementIDs.add(getString(R.string.achievement_money4));
    	AchievementIDs.add(getString(R.string.achievement_money5));
    	AchievementIDs.add(getString(R.string.achievement_money6));
    	AchievementIDs.add(getString(R.string.achievement_money7));
    	AchievementIDs.add(getString(R.string.achievement_money8));
    	AchievementIDs.add(getString(R.string.achievement_money9));
    	AchievementIDs.add(getString(R.string.achievement_money10));
    	AchievementIDs.add(getString(R.string.achievement_money11));
    	AchievementIDs.add(getString(R.string.achievement_money12));
    	
    	AchievementIDs.add(getString(R.string.achievement_mastery1));
    	AchievementIDs.add(getString(R.string.achievement_mastery2));
    	AchievementIDs.add(getString(R.string.achievement_mastery3));
    	AchievementIDs.add(getString(R.string.achievement_mastery4));
    	AchievementIDs.add(getString(R.string.achievement_mastery5));
    	
    	AchievementIDs.add(getString(R.string.achievement_monster1));
    	AchievementIDs.add(getString(R.string.achievement_monster2));
    	AchievementIDs.add(getString(R.string.achievement_monster3));
    	AchievementIDs.add(getString(R.string.achievement_monster4));
    	AchievementIDs.add(getString(R.string.achievement_monster5));
    	AchievementIDs.add(getString(R.string.achievement_monster6));
    	
    	AchievementIDs.add(getString(R.string.achievement_treasure));
    	
    	AchievementIDs.add(getString(R.string.achievement_world1));
    	AchievementIDs.add(getString(R.string.achievement_world2));
    	AchievementIDs.add(getString(R.string.achievement_world3));
    	AchievementIDs.add(getString(R.string.achievement_world4));
    	AchievementIDs.add(getString(R.string.achievement_world5));
    	AchievementIDs.add(getString(R.string.achievement_world6));
    	AchievementIDs.add(getString(R.string.achievement_world7));
    	AchievementIDs.add(getString(R.string.achievement_world8));
    	
    	AchievementIDs.add(getString(R.string.achievement_heronum1));
    	AchievementIDs.add(getString(R.string.achievement_heronum2));
    	AchievementIDs.add(getString(R.string.achievement_heronum3));
    	AchievementIDs.add(getString(R.string.achievement_heronum4));
    	
    	AchievementIDs.add(getString(R.string.achievement_starm1));
    	AchievementIDs.add(getString(R.string.achievement_starm2));
    	AchievementIDs.add(getString(R.string.achievement_starm3));
    	AchievementIDs.add(getString(R.string.achievement_starm4));
    	
    	AchievementIDs.add(getString(R.string.achievement_starw1));
    	AchievementIDs.add(getString(R.string.achievement_starw2));
    	AchievementIDs.add(getString(R.string.achievement_starw3));
    	AchievementIDs.add(getString(R.string.achievement_starw4));
    	
    	AchievementIDs.add(getString(R.string.achievement_rebirth1));
    	AchievementIDs.add(getString(R.string.achievement_rebirth2));
    	AchievementIDs.add(getString(R.string.achievement_rebirth3));
    	AchievementIDs.add(getString(R.string.achievement_rebirth4));
    	AchievementIDs.add(getString(R.string.achievement_rebirth5));
    	
    	// Registers the listener at init and binds the current activity. onResume repeats the last
    	// two calls after the activity returns.
    	UnityAds.init(this, getString(R.string.unity_ads_id_fairy), unityAdsListener);
    	UnityAds.changeActivity(this);
    	UnityAds.setListener(unityAdsListener);
    	
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	
    	// The application is registered once here. Sessions are opened and closed in onResume and
    	// onPause.
    	IgawCommon.startApplication(this);
    	IgawLiveOps.initialize(this);
    	
    	if(localize_unableGoogle)
			plusLogin.onCreate();
    	
    	// The same listener is passed again by the notice handler when a popup is shown.
    	IgawLiveOps.setLiveOpsPopupEventListener(noticePopupListener);

    	// Must exist before onActivityResult, which forwards every result to it without a null
    	// check.
    	inappPurchase = new InappPurchase(this);
    	inappPurchase.onCreate();
    	
    	if(localize_unableGoogle)
    	{
    		// Sends one app-view hit, with the screen name set to this class's simple name,
    		// "AppActivity".
    		tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.app_tracking_id));
	    	tracker.setScreenName(this.getClass().getSimpleName());
	    	tracker.send(new HitBuilders.AppViewBuilder().build());
    	}
    	
    	IgawAdpopcorn.setEventListener(this, adpopcornListener);
        IgawAdpopcorn.setSensorLandscapeEnable(this, true);
        
        IgawLiveOps.setNotificationIconStyle(this, "push_icon", "icon", 0x000000);
        
        // The helpers are created after the rest of the setup and before onResume, which calls
        // into them.
        admobHelper = new AdmobHelper(this);
        admobHelper.onCreate();
        
        vungleHelper = new VungleHelper(this);
        vungleHelper.onCreate();

        tapjoyHelper = new TapjoyHelper(this);
        tapjoyHelper.onCreate();
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	// Regaining focus (for example after a dialog or another activity closes) reapplies the
    	// hidden-bar flags. Without this the bars can stay visible.
    	if(currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus)
    	{
    		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
	    	
	    	getWindow().getDecorView().setSystemUiVisibility(flags);
    	}
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {			
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result goes to the purchase helper whatever its request code, and to the login
		// helper when the Google flag is on. Results from the leaderboard screen (code 2) and
		// achievements screen (code 5) arrive here too.
		inappPurchase.onActivityResult(requestCode, resultCode, data);
		
		if(localize_unableGoogle)
			plusLogin.onActivityResult(requestCode, resultCode, data);
	
	}
	/**
	 * Sign-in, Analytics and the Tapjoy helper are started here and stopped in onStop, in the same
	 * order.
	 */
	protected void onStart() 
	{
		super.onStart();
		
		if(localize_unableGoogle)
			plusLogin.onStart();
		
		if(localize_unableGoogle)
			GoogleAnalytics.getInstance(this).reportActivityStart(this);

		tapjoyHelper.onStart();

		Log.d("LifeCycle", "onStart");
	}
	
	protected void onStop() 
	{		
		super.onStop();
		
		if(localize_unableGoogle)
			plusLogin.onStop();

		if(localize_unableGoogle)
			GoogleAnalytics.getInstance(this).reportActivityStop(this);

		tapjoyHelper.onStop();

		Log.d("LifeCycle", "onStop");
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        // Opens a tracking session that onPause or Exit closes. Live-ops is resumed at the same
        // point.
        IgawCommon.startSession(this);
        IgawLiveOps.resume(this);
        
        if(localize_unableGoogle)
        	GoogleAnalytics.getInstance(this).reportActivityStart(this);
        
        // Binds the ad SDK to this activity again, in case it was recreated while away.
        UnityAds.changeActivity(this);
		UnityAds.setListener(unityAdsListener);
        
        admobHelper.onResume();
        vungleHelper.onResume();

        Log.d("LifeCycle", "onResume");
    }
	
	@Override
    protected void onPause() {
	        super.onPause();
	        
	        // Closes the session opened in onResume. Exit closes it the same way.
	        IgawCommon.endSession();
	        
	        if(localize_unableGoogle)
	        	GoogleAnalytics.getInstance(this).reportActivityStop(this);

	        admobHelper.onPause();
	        vungleHelper.onPause();

	        Log.d("LifeCycle", "onPause");
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        
        // Only the purchase and AdMob helpers get a destroy call.
        inappPurchase.onDestroy();
        admobHelper.onDestroy();

        Log.d("LifeCycle", "onDestroy");
    }

    @SuppressLint("Override")
	@SuppressWarnings("null")
	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // The map starts with all four permissions marked granted. Permissions that were
                // not part of this request, because they were already held, then count as granted.
                // Example: if only GET_ACCOUNTS was requested and denied, three entries stay
                // GRANTED and GET_ACCOUNTS becomes DENIED, which leads to the else branch.
                Map<String, Integer> perms=new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                // An empty result array means the request ended without an answer, and nothing is
                // done. The loop pairs permissions[i] with grantResults[i].
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // When all four are granted the branch is empty: nothing further happens.
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                    }
                    else {
                        // shouldShowRequestPermissionRationale returns false for a granted
                        // permission and for one denied with "don't ask again". This test passes
                        // only when none of the four would show a rationale, so the user is sent
                        // to settings. Otherwise a dialog explains the request.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            showDialogOK("External Storage Read, Write, Access Coarse Location and Get Account Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Both dialog buttons share this listener, which tells
                                            // them apart by which. OK runs the request again for
                                            // the permissions still missing, which brings the flow
                                            // back to onRequestPermissionsResult. Cancel calls
                                            // Exit.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    Exit();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when all four permissions are already held. Otherwise it requests just the
     * missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false; the answer arrives
     * later in onRequestPermissionsResult. Example: with read and write missing, the request array
     * has two entries. getContext() must be this activity for the cast on the request call.
     */
    private static boolean checkAndRequestPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int accountPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS);

        List<String> listPermissionsNeeded = new ArrayList<String>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (accountPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((AppActivity)getContext(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Both buttons get the same listener, so it must check which button was pressed.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Closes the tracking session and, with the Google flag on, reports the analytics stop,
     * mirroring onPause.
     */
    public static void Exit()
	{
		AppActivity activity = (AppActivity)(getContext());
		
    	IgawCommon.endSession();

		if(localize_unableGoogle)
			GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
		
		
		Log.d("LifeCycle", "onExit");
	}
	
	public static void InitPermission()
	{
		// The boolean result is discarded; the outcome is seen only through
		// onRequestPermissionsResult.
		checkAndRequestPermissions();
	}
	
	public void InitCouponHandler()
	{
		// The message content is ignored; any message opens the coupon dialog.
		couponHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				IgawCoupon.showCouponDialog(AppActivity.this, false, new CouponCallbackListener()
				{
					@Override
					public void run(Dialog dialog, ValidationResultModel couponResult)
					{
						// On success the dialog is dismissed before the quantity, cast to int, is
						// passed to NativeCall. On failure the dialog stays open and the server
						// message is shown through the toast handler.
						if(couponResult.getResult())
						{
							int value = (int)couponResult.getQuantity();
							
							dialog.dismiss();
							
							new NativeCall().CouponResultSuccess(value);
						}
						else
						{
							ShowToastMessage(couponResult.getMessage());
						}
					}
				});
				super.handleMessage(msg);
			}
		};
	}
	
	public void InitNoticeHandler()
	{
		noticeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only displays the popup. LoadNoticePopup fetches its resources and reports
				// through NativeCall whether they arrived.
				IgawLiveOps.showPopUp(AppActivity.this,"notice_popup", noticePopupListener);
				super.handleMessage(msg);
			}
		};
	}
	
	public void InitAdpopcornHandler()
	{
		adpopcornHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				IgawAdpopcorn.openOfferWall(AppActivity.this);
				
				super.handleMessage(msg);
			}
		};
	}
	
	public void InitToastHandler()
	{
		// Uses msg.obj as the toast text, so messages must be sent through ShowToastMessage or the
		// two-argument SendHandlerMessage.
		toastHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(AppActivity.getContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
				super.handleMessage(msg);
			}
		};
	}
	
	
	/**
	 * Sends an empty Message; the handlers above act on any message. The handler must already have
	 * been built by onCreate.
	 */
	public static void SendHandlerMessage(Handler handler)
	{
		Message message = new Message();
		handler.sendMessage(message);
	}
	
	public static void SendHandlerMessage(Handler handler, Object objMSG)
	{
		Message message = new Message();
		message.obj = objMSG;
		handler.sendMessage(message);
	}
	
	/**
	 * Can be called from any thread, because the toast is shown by toastHandler on the main
	 * thread.
	 */
	public static void ShowToastMessage(String errMessage)
	{
		SendHandlerMessage(toastHandler, errMessage);
	}
	
	public static void OpenURL(String url)
	{
		// Opens the URL in whatever app handles ACTION_VIEW for it, usually a browser.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		getContext().startActivity(browserIntent);
	}
	
	public static void OpenWebView(String url)
	{
		Intent browser = new Intent(getContext(), MyWebView.class);
		// The URL travels under the "Url" extra, so MyWebView must read that same key.
		browser.putExtra("Url", url);
		getContext().startActivity(browser);
	}
	
	public static void OpenNanoo()
	{
		// The fan-page call returns a string through the callback, and that string is opened as a
		// URL with OpenURL.
		IgawNanoo.openFanPage(getContext(), false, new HttpCallbackListener() {
			
			@Override
			public void callback(String result) {
				OpenURL(result);
			}
		});
	}
	
	public static void GooglePlusLogin()
	{
		if(localize_unableGoogle)
			SendHandlerMessage(((AppActivity)getContext()).plusLogin.loginHandler);
	}
	
	public static void IgawSetUserID(String userId)
	{
		IgawCommon.setUserId(userId);
	}
	
	public static void CheckGooglePlusLogin()
	{
		// Asks the login helper to check the current sign-in state, only when the Google flag is
		// on.
		if(localize_unableGoogle)
			((AppActivity)getContext()).plusLogin.CheckLoginState();
	}
	
	public static void ShowCoupon()
	{
		SendHandlerMessage(couponHandler);
	}
	
	public static void LoadNoticePopup()
	{
		IgawLiveOps.requestPopupResource(getContext(), new LiveOpsPopupResourceEventListener() {
			
			@Override
			public void onReceiveResource(boolean isReceive) {
				Log.d("NoticePopup", "isReceive : " + isReceive);
				
				// isReceive tells NativeCall whether popup resources arrived; ShowNoticePopup only
				// displays them.
				new NativeCall().NoticePopupDataLoadComplete(isReceive);
			}
		});
	}
	
	public static void ShowNoticePopup()
	{
		SendHandlerMessage(noticeHandler);
	}
	
	public static void InappBuy(String productID, String orderID) throws RemoteException, IntentSender.SendIntentException, JSONException
	{
		// The three purchase entry points pass exceptions from the helper straight to the caller.
		inappPurchase.Buy(productID, orderID);
	}
	
	public static void InappConsume(String purchasePayload) throws RemoteException, JSONException
	{
		inappPurchase.Consume(purchasePayload);
	}
	
	public static void RestoreInappItems() throws RemoteException, JSONException
	{
		inappPurchase.RestoreItems();
	}
	
	public static void EventTracking(String category, String action, String label)
	{
		// Builds a single event hit from the three strings and sends it through the tracker
		// created in onCreate.
		HitBuilders.EventBuilder build = new HitBuilders.EventBuilder();
		
		build.setCategory(category);
		build.setAction(action);
		build.setLabel(label);
		
		tracker.send(build.build());
	}
	
	public static void ShowAdpopcorn()
	{	
		SendHandlerMessage(adpopcornHandler);
	}
	
	public static String GetDeviceID()
	{
		// Returns the same ID on every call once one is stored. The first call derives a UUID and
		// saves it under "UUID" in the "DeviceID" cache; later calls read it back. A stored string
		// that is not a valid UUID makes UUID.fromString throw IllegalArgumentException.
		SharedPreferencesCache cache = new SharedPreferencesCache(getContext(), "DeviceID");
		UUID uuid = null;
		
		final String id = cache.getString("UUID");
		if (id != null)
		{
		    uuid = UUID.fromString(id);
		}
		else
		{
			final String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		
		    try
		    {
		        // Any ANDROID_ID other than this fixed value is hashed into a name-based UUID. For
		        // that one value, the telephony device ID is hashed instead, or a random UUID is
		        // used when it is null.
		        if (!"9774d56d682e549c".equals(androidId))
		        {
		            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
		        }
		        else
		        {
		            final String deviceId = ((TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		            uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
		        }
		    }
		    catch (UnsupportedEncodingException e)
		    {
		        // The "utf8" charset is always supported by the platform, so this wrapping turns a
		        // checked exception into an unchecked one.
		        throw new RuntimeException(e);
		    }
		    
		    Bundle bundle = new Bundle();
		    bundle.putString("UUID", uuid.toString());
		    cache.save(bundle);
		}
		
		// Example: stored UUID 123e4567-e89b-12d3-a456-426614174000 gives
		// "android_123e4567-e89b-12d3-a456-426614174000".
		return "android_" + uuid.toString();
	}
	
	public static void ShowRandomAd()
	{
		// The fallback chain runs in order: Unity Ads in "defaultZone" when it can show; otherwise
		// Vungle; otherwise AdMob, used only when ShowADVungle returns false.
		UnityAds.setZone("defaultZone");

		if(UnityAds.canShow() && UnityAds.canShowAds())
		{
			Map<String, Object> options = new HashMap<String, Object>();
			// Shows the video straight away without the offer screen or opening animation, with
			// sound on and the app's orientation kept.
			options.put("noOfferScreen", true);
			options.put("openAnimated", false);
			options.put("muteVideoSounds", false);
			options.put("useDeviceOrientationForVideo", false);
			
			UnityAds.show(options);
		}
		else if(!vungleHelper.ShowADVungle())
		{
			admobHelper.showAd();
		}
	}

	public static boolean ShowTapjoyAD()
	{
		// Returns the helper's answer unchanged.
		return tapjoyHelper.ShowTapjoyAD();
	}

	public static void DisconnectGoogleLogin()
	{
		// Clears the default account before disconnecting the games helper, so the next connect is
		// not tied to the old account.
		if(localize_unableGoogle) {
			((AppActivity) getContext()).plusLogin.ClearDefaultAccount();

			DisconnectGPG();
		}
	}

    /**
     * Indexes into the lists below, set by openAchievement and openLeaderboard and read by the
     * later calls. Both start at 0.
     */
    static int AchievementCurrentID;
    static int leaderBoardCurrentID;

    static ArrayList<String> leaderboardIDs = new ArrayList<String>();
    static ArrayList<String> AchievementIDs = new ArrayList<String>();

	public static void ConnectGPG()
	{
		if(localize_unableGoogle)
			((AppActivity)getContext()).mHelper.connect();
	}
	public static void DisconnectGPG()
	{
		if(localize_unableGoogle)
			((AppActivity)getContext()).mHelper.disconnect();
	}

    public static void openLeaderboard(int ID) {
        // Only stores the index. Example: openLeaderboard(1) followed by
        // submitScoreToLeaderboard(500) submits 500 to the click leaderboard.
        leaderBoardCurrentID = ID;
    }

    public static void openLeaderboardUI(){
        if(localize_unableGoogle) {
            if (isGPGSupported())
                ((AppActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AppActivity) getContext()).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(((AppActivity) getContext()).getGameHelper().getApiClient(),
                                leaderboardIDs.get(leaderBoardCurrentID)), 2 );
                    }
                });
        }
    }

    public static void showAchievements(){
        if(localize_unableGoogle) {
            // Opens the achievements screen with request code 5, only while Play Games is
            // connected.
            if (isGPGSupported()) {
                ((AppActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AppActivity) getContext()).startActivityForResult(Games.Achievements.getAchievementsIntent(((AppActivity) getContext()).getGameHelper().getApiClient()),
                                5 );
                    }
                });
            }
        }
    }

    public static void openAchievement(int ID) {
        AchievementCurrentID = ID;
    }

    /**
     * Unlocks the entry chosen by the last openAchievement call. Example: openAchievement(5)
     * followed by updateAchievement(...) unlocks achievement_stage1.
     */
    public static void updateAchievement(int ID) {
        if(localize_unableGoogle) {
            if(isGPGSupported()) {
                Games.Achievements.unlock(((AppActivity) getContext()).getGameHelper().getApiClient(),
                        AchievementIDs.get(AchievementCurrentID));
            }
        }
    }

    public static boolean isGPGSupported(){
        // Every Play Games call in this class checks this first, so nothing reaches the API client
        // while it is disconnected.
        return ((AppActivity) getContext()).mHelper.mGoogleApiClient.isConnected();
    }

    public static void submitScoreToLeaderboard(int score){
        if(localize_unableGoogle) {
            if (isGPGSupported()) Games.Leaderboards.submitScore(((AppActivity) getContext()).getGameHelper().getApiClient(),
                    leaderboardIDs.get(leaderBoardCurrentID), score);
        }
    }

    public static void requestScoreFromLeaderboard(){
        if(localize_unableGoogle) {
            if (isGPGSupported()) {
                // Loads the current player's score on the selected leaderboard, indexed as in
                // submitScoreToLeaderboard.
                Games.Leaderboards.loadCurrentPlayerLeaderboardScore(((AppActivity) getContext()).getGameHelper().getApiClient(),
                        leaderboardIDs.get(leaderBoardCurrentID),
                        2 ,
                        0 )
                        .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                            @Override
                            public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                            }
                        });
            }
        }
    }

    public static void SetLocalPush(int timeTag, String message, int sec)
	{
		// The push is registered under timeTag, and RemoveLocalPush cancels it by passing that
		// same tag.
		IgawLiveOps.setNormalClientPushEvent(getContext(),sec,message,timeTag,false);
	}
	
	public static void RemoveLocalPush(int timeTag)
	{
		IgawLiveOps.cancelClientPushEvent(getContext(), timeTag);
	}
	
	public static void SetClientPushEnable(boolean isEnb)
	{
		// Turns the live-ops service on or off for this context.
		IgawLiveOps.enableService(getContext(),isEnb);
	}
}
