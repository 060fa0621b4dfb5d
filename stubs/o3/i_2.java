// Stand-in for the Google Mobile Ads media content interface: the three members its implementation supplies.
package o3;

import k4.g1_2;

public interface i_2 {
    g1_2 a();

    boolean b();

    boolean c();
}
