// Stand-in for the Google Play services Task type, which the installations interface only returns.
package q4;

public interface j_2<T> {
}
