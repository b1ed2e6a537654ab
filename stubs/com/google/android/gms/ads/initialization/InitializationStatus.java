// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain start-up status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
