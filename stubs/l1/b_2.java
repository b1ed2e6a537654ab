// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain start-up status.
package l1;

public class b_2 {
}
