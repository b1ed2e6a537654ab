// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain interstitial load callback.
package p1;

import g1.k_2;

public interface b_2 {
    void a(k_2 loadAdError);

    void b(a_2 ad);
}
