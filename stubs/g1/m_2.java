// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain SDK start-up, which reports at once that it is ready.
package g1;

import android.content.Context;

public class m_2 {
    public static void a(Context context, l1.c_2 listener) {
        listener.a(new l1.b_2());
    }
}
