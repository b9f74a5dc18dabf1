/*
 * Checks Google sign-in: GooglePlusLogin opens the account picker with request code 9000, and the
 * picker's result decides between LoginSuccess and LoginFail. CheckGooglePlusLogin reports the
 * current state, and DisconnectGoogleLogin signs out.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SignInTest extends GameTest {

    private void login(int pickerResult) {
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        AppActivity.GooglePlusLogin();
        idle();
        assertEquals(9000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).callOnActivityResult(9000, pickerResult, null);
        idle();
    }

    @Test
    public void pickerSignsInReplaysAndSignsOut() {
        login(Activity.RESULT_OK);
        AppActivity.CheckGooglePlusLogin();
        // Between the two checks the activity is stopped and resumed, and the sign-in survives it,
        // so the game gets the same LoginSuccess three times in all.
        Start.controller.pause().stop().start().resume();
        AppActivity.CheckGooglePlusLogin();
        idle();
        assertEquals(Collections.nCopies(3, "NativeCall.LoginSuccess(player@example.com, player)"), calls());
        // Signing out also ends Play Games support, and the next check answers LoginFail as the
        // fourth call.
        AppActivity.DisconnectGoogleLogin();
        assertFalse(AppActivity.isGPGSupported());
        AppActivity.CheckGooglePlusLogin();
        idle();
        assertEquals("NativeCall.LoginFail()", calls().get(3));
    }

    @Test
    public void pickerAnsweredWithoutOkFails() {
        login(Activity.RESULT_CANCELED);
        assertEquals("[NativeCall.LoginFail()]", calls().toString());
    }

    @Test
    public void firstResultReachesTheGameOnlyWhenAskedInInit() {
        assertEquals("[]", calls().toString());
        // A second activity reports its result only because CheckGooglePlusLogin is called before
        // that activity starts; the launched activity, never asked, sent nothing.
        ActivityController<AppActivity> asked = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.CheckGooglePlusLogin();
        asked.start();
        // A failed connection, here with a null result, is what produces LoginFail.
        asked.get().plusLogin.onConnectionFailed(null);
        assertEquals("[NativeCall.LoginFail()]", calls().toString());
    }
}
