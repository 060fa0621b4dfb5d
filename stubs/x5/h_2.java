// Stand-in for a Firebase component interface that declares no members.
package x5;

public interface h_2 {
}
