// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain banner size: the given width, a standard banner's height.
package g1;

import android.content.Context;

public class f_2 {
    final int widthDp;
    final int heightDp;

    private f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp, 50);
    }
}
