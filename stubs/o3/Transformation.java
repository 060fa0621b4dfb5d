// Stand-in for an obfuscated library's transformation type, which the options builder only carries.
package o3;

public interface Transformation {
}
