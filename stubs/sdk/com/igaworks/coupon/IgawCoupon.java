package com.igaworks.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.igaworks.coupon.interfaces.CouponCallbackListener;

/** Stand-in for the Igaworks coupon SDK: code dialog checked by CouponServer. */
public class IgawCoupon {
    private static final String TAG = "IgawCoupon";

    public static void showCouponDialog(Activity activity, boolean flag, CouponCallbackListener listener) {
        // The flag is only logged, and each code is checked locally by CouponServer rather than
        // online.
        Log.d(TAG, "showCouponDialog " + flag);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Coupon");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(activity);
        code.setHint("Code");
        Button redeem = new Button(activity);
        redeem.setText("Redeem");
        redeem.setOnClickListener(v -> listener.run(dialog, CouponServer.validate(code.getText().toString())));
        layout.addView(code);
        layout.addView(redeem);
        dialog.setContentView(layout);
        dialog.show();
    }
}
