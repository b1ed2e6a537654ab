// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain full-screen content callback.
package g1;

public interface j_2 {
    void b();

    void c(a_2 adError);

    void e();
}
