// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain ad error.
package com.google.android.gms.ads;

public class AdError {
}
