/*
 * Checks the runtime permission flow that AppActivity.InitPermission starts for four permissions.
 * It covers the request itself and where a denial leads: the player is asked again after the
 * rationale dialog, the session ends, or a toast points to the settings.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PermissionsTest extends GameTest {
    /**
     * The order matters: the request must list the four permissions in exactly this order.
     */
    private static final String[] FOUR = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS};

    /** The game asks, the player denies all four. */
    private void askAndDeny(boolean rationale) {
        // The rationale flag is set on the first permission only; true leads to the OK/Cancel
        // dialog and false to the settings toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FOUR[0], rationale);
        AppActivity.InitPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(FOUR, request.requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // The result is fed back with the request's own code and permissions, as the system does
        // after the player denies all four.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    @Test
    public void rationaleOkAsksAgainForTheMissingOnesOnly() {
        askAndDeny(true);
        // Two permissions are granted before OK, so the new request lists only the last two,
        // location and accounts.
        shadowOf(activity.getApplication()).grantPermissions(FOUR[0], FOUR[1]);
        tap("OK");
        assertArrayEquals(new String[] {FOUR[2], FOUR[3]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void rationaleCancelEndsTheSession() {
        askAndDeny(true);
        tap("Cancel");
        assertTrue(logged("LifeCycle", "onExit"));
    }

    @Test
    public void deniedWithoutRationaleShowsTheSettingsToast() {
        askAndDeny(false);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allHeldAsksNothingAndAnEmptyResultShowsNothing() {
        // An empty result under the activity's own request code must show neither a dialog nor a
        // toast.
        activity.onRequestPermissionsResult(AppActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, new String[0], new int[0]);
        shadowOf(activity.getApplication()).grantPermissions(FOUR);
        AppActivity.InitPermission();
        // With all four permissions held, InitPermission requests nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(Start.topDialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
