// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain ad request.
package g1;

public class e_2 {

    /** Builder of the request. */
    public static class a_2 {
        public e_2 c() {
            return new e_2();
        }
    }
}
