// Stand-in for the Google Mobile Ads media-content interface: the two flags the client reads.
package k4;

public interface r0_2 {
    boolean m();

    boolean j();
}
