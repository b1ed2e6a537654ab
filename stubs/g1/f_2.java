// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain banner size, a
// standard banner's height at whatever width is asked for.
package g1;

import android.content.Context;

public class f_2 {
    final int heightDp = 50;

    public static f_2 a(Context context, int widthDp) {
        return new f_2();
    }
}
