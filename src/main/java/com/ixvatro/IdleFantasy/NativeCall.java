/*
 * Declares methods implemented in native code; the helpers here create a new instance for each
 * call to report login, purchase, restore, ad-popup, notice and coupon results.
 */
package com.ixvatro.IdleFantasy;

public class NativeCall {

	public native void LoginSuccess(String email, String name);
	public native void LoginFail();
	public native void InappPurchaseSuccess(String purchaseData, String signature);
	public native void InappPurchaseFail(int error);
	public native void InappRestoreData(String[] pid, String[] receipt, String[] sign);
	public native void AdpopupResult();
	public native void NoticePopupDataLoadComplete(boolean isReceive);
	public native void CouponResultSuccess(int quantity);
}
