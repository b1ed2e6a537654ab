// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain start-up listener.
package l1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
