// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain ad load error.
package g1;

public class k_2 extends a_2 {
}
