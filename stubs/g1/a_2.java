// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain ad error.
package g1;

public class a_2 {
}
