// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain ad request.
package com.google.android.gms.ads;

public class AdRequest {

    /** Builder of the request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
