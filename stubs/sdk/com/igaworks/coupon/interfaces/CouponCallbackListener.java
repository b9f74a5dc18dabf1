package com.igaworks.coupon.interfaces;

import android.app.Dialog;
import com.igaworks.coupon.model.ValidationResultModel;

/** Stand-in for the Igaworks coupon SDK: coupon check result. */
public interface CouponCallbackListener {
    void run(Dialog dialog, ValidationResultModel result);
}
