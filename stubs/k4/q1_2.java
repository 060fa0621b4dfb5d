// Stand-in for an internal Google Mobile Ads type that the ad client code only names as a type.
package k4;

public interface q1_2 {
}
