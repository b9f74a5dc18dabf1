package com.igaworks.coupon;

import android.util.Log;
import com.igaworks.coupon.model.ValidationResultModel;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/** Stand-in for the Igaworks coupon server: codes in coupons.txt, each used once. */
class CouponServer {
    private static final String TAG = "CouponServer";
    private static final Map<String, Double> codes = new HashMap<>();
    private static final Set<String> used = new HashSet<>();

    static {
        // Codes come from a bundled coupons.txt, and used codes are remembered only in memory for
        // this process, rather than being checked and recorded by the Igaworks server.
        InputStream in = CouponServer.class.getResourceAsStream("coupons.txt");
        if (in != null) {
            try (Scanner s = new Scanner(in, "UTF-8")) {
                while (s.hasNext()) {
                    codes.put(s.next(), Double.parseDouble(s.next()));
                }
            }
        }
    }

    static ValidationResultModel validate(String code) {
        String c = code.trim();
        Double q = codes.get(c);
        String error = c.isEmpty() ? "Enter a coupon code" : q == null ? "Unknown coupon code " + c
                : !used.add(c) ? "Coupon code already used " + c : null;
        ValidationResultModel r = error != null ? new ValidationResultModel(false, 0, error)
                : new ValidationResultModel(true, q, "Coupon " + c + " redeemed: " + q);
        Log.d(TAG, c + ": " + r.getResult() + " " + r.getMessage());
        return r;
    }
}
