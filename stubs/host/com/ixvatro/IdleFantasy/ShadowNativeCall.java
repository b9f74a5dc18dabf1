package com.ixvatro.IdleFantasy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of NativeCall (registered in robolectric.properties): it
 * prints each call with its arguments and keeps it for the tests.
 */
@Implements(NativeCall.class)
public class ShadowNativeCall {
    public static final List<String> calls = new ArrayList<>();

    private static void called(String name, Object... args) {
        StringBuilder call = new StringBuilder("NativeCall." + name + "(");
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? ", " : "").append(args[i] instanceof Object[] ? Arrays.toString((Object[]) args[i]) : args[i]);
        }
        // The call is only recorded and printed; the native game never receives it.
        calls.add(call.append(")").toString());
        System.out.println(call);
    }

    @Implementation
    protected void LoginSuccess(String email, String name) {
        called("LoginSuccess", email, name);
    }

    @Implementation
    protected void LoginFail() {
        called("LoginFail");
    }

    @Implementation
    protected void InappPurchaseSuccess(String purchaseData, String signature) {
        called("InappPurchaseSuccess", purchaseData, signature);
    }

    @Implementation
    protected void InappPurchaseFail(int error) {
        called("InappPurchaseFail", error);
    }

    @Implementation
    protected void InappRestoreData(String[] pid, String[] receipt, String[] sign) {
        called("InappRestoreData", pid, receipt, sign);
    }

    @Implementation
    protected void AdpopupResult() {
        called("AdpopupResult");
    }

    @Implementation
    protected void NoticePopupDataLoadComplete(boolean isReceive) {
        called("NoticePopupDataLoadComplete", isReceive);
    }

    @Implementation
    protected void CouponResultSuccess(int quantity) {
        called("CouponResultSuccess", quantity);
    }
}
