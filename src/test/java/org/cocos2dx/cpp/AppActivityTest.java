/*
 * Robolectric tests that drive AppActivity through its static calls, as the native game does,
 * against the app that GameTest launches before each test. Each test checks what comes out:
 * dialogs and toasts, activities started and their request codes, log lines matched by tag and
 * substring, and the NativeCall list that records what reached the game. Many steps call idle()
 * after an action because the dialogs, toasts and results they check appear only once the main
 * looper's posted work has run.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AppActivityTest extends GameTest {
    /**
     * The decor view must carry exactly these six flags; assertEquals compares the whole mask, so
     * one flag too many or too few fails.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private String title() {
        return shadowOf((AlertDialog) Start.topDialog()).getTitle().toString();
    }

    @Test
    public void startsImmersiveWithScreenOnAndEverySdkSetUp() {
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // This is an identity check, not equality: the purchase helper must hold the very billing
        // object that Start.launch bound.
        assertTrue(AppActivity.inappPurchase.service == Start.billing);
        assertTrue(AppActivity.tapjoyHelper.placement.isContentReady());
        // Taking the activity through pause, stop and destroy must leave an onDestroy line in the
        // LifeCycle log.
        Start.controller.pause().stop().destroy();
        assertTrue(logged("LifeCycle", "onDestroy"));
    }

    @Test
    public void immersiveFlagsComeBackWhenTheSystemBarsShow() {
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags and firing the listener by hand mimics the system bars coming back,
        // and the activity must then set the full mask again.
        decor.setSystemUiVisibility(0);
        shadowOf(decor).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(0);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void leaderboardIsPickedByIndexShownAndScored() {
        // The index picks the leaderboard: 1 gives leaderboard_click, which both the shown screen
        // (request code 2) and the score calls use, and the 120 submitted is read back as 120.
        AppActivity.ConnectGPG();
        assertTrue(AppActivity.isGPGSupported());
        AppActivity.openLeaderboard(1);
        AppActivity.submitScoreToLeaderboard(120);
        AppActivity.openLeaderboardUI();
        AppActivity.requestScoreFromLeaderboard();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, shown.requestCode);
        assertEquals("leaderboard_click", shown.intent.getStringExtra("leaderboardId"));
        assertTrue(logged("Leaderboards", "submitScore leaderboard_click 120"));
        assertTrue(logged("Leaderboards", "loadCurrentPlayerLeaderboardScore leaderboard_click -> 120"));
        AppActivity.DisconnectGPG();
        assertFalse(AppActivity.isGPGSupported());
    }

    @Test
    public void achievementIsPickedByIndexUnlockedAndShown() {
        AppActivity.ConnectGPG();
        // Index 3 picks achievement_b4, which updateAchievement(0) then unlocks; the achievements
        // screen starts with request code 5.
        AppActivity.openAchievement(3);
        AppActivity.updateAchievement(0);
        AppActivity.showAchievements();
        assertTrue(logged("Achievements", "unlock achievement_b4"));
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void couponGivesItsQuantityOnceAndShowsTheServerMessageAfter() {
        // Both rounds use the same code. Only the first yields CouponResultSuccess with 500 for
        // GEM500; the second keeps the dialog open and toasts the server's already-used message.
        for (int round = 0; round < 2; round++) {
            AppActivity.ShowCoupon();
            idle();
            Start.views(Start.topDialog(), EditText.class).get(0).setText("GEM500");
            tap("Redeem");
        }
        assertEquals("[NativeCall.CouponResultSuccess(500)]", calls().toString());
        assertTrue(Start.topDialog().isShowing());
        assertEquals("Coupon code already used GEM500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticePopupLoadsAndShows() {
        AppActivity.LoadNoticePopup();
        assertEquals("[NativeCall.NoticePopupDataLoadComplete(true)]", calls().toString());
        AppActivity.ShowNoticePopup();
        idle();
        tap("OK");
        assertTrue(logged("NoticePopup", "onPopupClick"));
    }

    @Test
    public void closingTheOfferwallTellsTheGame() {
        AppActivity.ShowAdpopcorn();
        idle();
        // Cancelling the offerwall dialog, as Back would, is what sends AdpopupResult.
        Start.topDialog().cancel();
        idle();
        assertEquals("[NativeCall.AdpopupResult()]", calls().toString());
    }

    @Test
    public void toastShowsTheMessage() {
        AppActivity.ShowToastMessage("hello there");
        idle();
        assertEquals("hello there", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenTheBrowserTheWebViewAndTheFanPage() {
        AppActivity.OpenURL("https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        AppActivity.OpenWebView("https://example.com/b");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        // The intent is built into a MyWebView activity so the test can read the URL its WebView
        // loaded; the WebView is the only child of the content frame.
        MyWebView webActivity = Robolectric.buildActivity(MyWebView.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) webActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/b", shadowOf(view).getLastLoadedUrl());
        AppActivity.OpenNanoo();
        assertEquals("https://fanpage.example.com/com.garrifen.idlefantasy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void userIdReachesTheMarketingSdk() {
        AppActivity.IgawSetUserID("u42");
        assertTrue(logged("IgawCommon", "setUserId u42"));
    }

    @Test
    public void analyticsSendsTheScreenViewAndEvents() {
        // The screen view is sent during launch, so it is already in the log before the test calls
        // anything.
        assertTrue(logged("Tracker", "screen=AppActivity {type=screenview}"));
        AppActivity.EventTracking("a", "b", "c");
        assertTrue(logged("Tracker", "{type=event, category=a, action=b, label=c}"));
    }

    @Test
    public void deviceIdComesFromAndroidIdAndIsCached() {
        String id = AppActivity.GetDeviceID();
        // The id is android_ followed by a name-based UUID of the ANDROID_ID's UTF-8 bytes.
        // Changing ANDROID_ID afterwards still gives the first id, which shows it is cached.
        assertEquals("android_" + UUID.nameUUIDFromBytes(Start.ANDROID_ID.getBytes(StandardCharsets.UTF_8)), id);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        assertEquals(id, AppActivity.GetDeviceID());
    }

    @Test
    public void deviceIdSkipsTheBrokenAndroidId() {
        // With this ANDROID_ID and READ_PHONE_STATE granted, the id is built from the telephony
        // device id instead, in the same android_ plus UUID form.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("android_" + UUID.nameUUIDFromBytes("356938035643809".getBytes(StandardCharsets.UTF_8)), AppActivity.GetDeviceID());
    }

    @Test
    public void randomAdFallsBackFromUnityAdsToVungleToAdMob() {
        String[] order = {"Unity Ads video", "Vungle ad", "AdMob interstitial"};
        // Each call made while the earlier ads still show moves on to the next network, so three
        // calls show the Unity Ads, Vungle and AdMob dialogs in that order.
        for (String expected : order) {
            AppActivity.ShowRandomAd();
            assertEquals(expected, title());
        }
        // Once all three are closed, the next call starts over at Unity Ads.
        for (int i = 0; i < order.length; i++) {
            Start.topDialog().cancel();
            idle();
        }
        AppActivity.ShowRandomAd();
        assertEquals(order[0], title());
        assertTrue(AppActivity.admobHelper.CheckedAd());
    }

    @Test
    public void bannerModeAddsTheBannerHiddenAndShowAdShowsIt() {
        AdmobHelper banner = new AdmobHelper(activity);
        // Setting adType to false puts the helper in banner mode: the banner is added to the
        // layout but stays invisible until showAd.
        banner.adType = false;
        banner.onCreate();
        assertEquals(View.INVISIBLE, AdmobHelper.adView.getVisibility());
        assertTrue(AdmobHelper.adView.getParent() != null);
        banner.showAd();
        assertEquals(View.VISIBLE, AdmobHelper.adView.getVisibility());
        banner.HideAd();
        assertEquals(View.INVISIBLE, AdmobHelper.adView.getVisibility());
        // adView is static, so it is cleared here to keep this banner out of later tests in the
        // same JVM.
        AdmobHelper.adView = null;
    }

    @Test
    public void tapjoyVideoShowsWhenReadyAndAgainAfterDismiss() {
        assertTrue(AppActivity.ShowTapjoyAD());
        // A second call while the video dialog shows returns false; dismissing the dialog makes
        // the placement ready again.
        assertFalse(AppActivity.ShowTapjoyAD());
        Start.topDialog().cancel();
        idle();
        assertTrue(AppActivity.ShowTapjoyAD());
    }

    @Test
    public void localPushIsSetRemovedAndSwitched() {
        // Push id 3 is scheduled for 600 seconds and then cancelled by the same id, and client
        // pushes are switched off.
        AppActivity.SetLocalPush(3, "come back", 600);
        AppActivity.RemoveLocalPush(3);
        AppActivity.SetClientPushEnable(false);
        assertTrue(logged("IgawLiveOps", "push 3 come back in 600s"));
        assertTrue(logged("IgawLiveOps", "cancel push 3 come back"));
        assertTrue(logged("IgawLiveOps", "push on false"));
    }
}
