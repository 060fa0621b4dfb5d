// Stand-in for an internal Google Mobile Ads type that the ad client code only names as a type.
package o3;

public interface j_2 {
}
