// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain start-up listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
