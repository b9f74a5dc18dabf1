/*
 * Checks in-app purchases end to end against the billing service that Start.launch binds: buying
 * through InappBuy, the purchase screen's answer in onActivityResult, restoring owned items, and
 * consuming them by token. The service sells nothing until a test calls setPaid(true). After that,
 * each purchase stays owned until it is consumed, so every restore result depends on the buys and
 * consumes made earlier in the same test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.fakes.RoboIntentSender;

public class PurchaseTest extends GameTest {

    /** Buys as the game does; the paid billing stand-in hands back its purchase screen. */
    private Intent buy(String productId) throws Exception {
        AppActivity.InappBuy(productId, "order-" + productId);
        // The buy must start the service's pending intent with InappPurchase's request code. The
        // intent saved inside it carries the purchase data and signature that the screen hands
        // back.
        assertEquals(InappPurchase.REQUEST_CODE, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        return shadowOf(((RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender).getPendingIntent())
                .getSavedIntent();
    }

    private String restored() throws Exception {
        // Clearing first makes the restore's InappRestoreData the first recorded call.
        calls().clear();
        AppActivity.RestoreInappItems();
        return calls().get(0);
    }

    @Test
    public void unpaidBuyFailsAndNothingIsOwned() throws Exception {
        AppActivity.InappBuy("gem_100", "order-1");
        // Without a buy intent the game gets InappPurchaseFail(100), and nothing is owned, so the
        // restore comes back with three empty lists.
        assertEquals("[NativeCall.InappPurchaseFail(100)]", calls().toString());
        assertEquals("NativeCall.InappRestoreData([], [], [])", restored());
        AppActivity.InappConsume("{\"purchaseToken\":\"t1\"}");
        assertTrue(logged("IAP", "Consume Error"));
    }

    @Test
    public void purchaseScreenAnswerReachesTheGame() throws Exception {
        Start.billing.setPaid(true);
        Intent screen = buy("gem_100");
        String purchase = screen.getStringExtra("INAPP_PURCHASE_DATA");
        assertTrue(purchase.contains("\"productId\":\"gem_100\"") && purchase.contains("\"developerPayload\":\"order-gem_100\"")
                && purchase.contains("\"purchaseToken\":"));
        // The cancelled answer adds no call. The OK answer passes the data and signature through
        // unchanged. The OK answer that carries RESPONSE_CODE 7 and no data gives
        // InappPurchaseFail(101).
        shadowOf(activity).callOnActivityResult(InappPurchase.REQUEST_CODE, Activity.RESULT_CANCELED, screen);
        shadowOf(activity).callOnActivityResult(InappPurchase.REQUEST_CODE, Activity.RESULT_OK, screen);
        shadowOf(activity).callOnActivityResult(InappPurchase.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
        assertEquals("[NativeCall.InappPurchaseSuccess(" + purchase + ", " + screen.getStringExtra("INAPP_DATA_SIGNATURE")
                + "), NativeCall.InappPurchaseFail(101)]", calls().toString());
    }

    @Test
    public void restoreIsIndexAlignedAndConsumingRemovesByToken() throws Exception {
        Start.billing.setPaid(true);
        Intent first = buy("gem_100");
        Intent second = buy("gem_500");
        String[] data = {first.getStringExtra("INAPP_PURCHASE_DATA"), second.getStringExtra("INAPP_PURCHASE_DATA")};
        String[] signs = {first.getStringExtra("INAPP_DATA_SIGNATURE"), second.getStringExtra("INAPP_DATA_SIGNATURE")};
        // The three lists are aligned by index: entry 0 of each list belongs to gem_100 and entry
        // 1 to gem_500.
        assertEquals("NativeCall.InappRestoreData([gem_100, gem_500], [" + data[0] + ", " + data[1] + "], [" + signs[0] + ", "
                + signs[1] + "])", restored());
        // Consuming takes the purchase JSON, and its purchaseToken picks the one purchase to drop.
        AppActivity.InappConsume(data[0]);
        assertEquals("NativeCall.InappRestoreData([gem_500], [" + data[1] + "], [" + signs[1] + "])", restored());
        buy("gem_100");
        // ConsumeAllItems empties everything owned, including the gem_100 bought again after its
        // first consume.
        AppActivity.inappPurchase.ConsumeAllItems();
        assertEquals("NativeCall.InappRestoreData([], [], [])", restored());
    }
}
