package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: a banner size. */
public class AdSize {
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
