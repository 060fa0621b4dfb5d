// Stand-in for a library's internal transformation type, which the options builder only carries.
package o3;

public interface Transformation {
}
