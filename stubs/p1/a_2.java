// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain interstitial. Loading always succeeds; showing it puts up a
// toast in place of the full-screen ad and reports it dismissed.
package p1;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import g1.e_2;
import g1.j_2;

public class a_2 {
    private j_2 callback;

    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        Toast.makeText(activity, "Interstitial ad", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.e();
        }
    }
}
