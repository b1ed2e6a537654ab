// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain banner size, a
// standard banner's height at whatever width is asked for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int heightDp = 50;

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
