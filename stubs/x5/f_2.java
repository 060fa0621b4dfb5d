// Stand-in for the Firebase app handed to the analytics connector: whether it is the default app
// and whether data collection is on by default.
package x5;

public interface f_2 {
    boolean u();

    boolean t();
}
