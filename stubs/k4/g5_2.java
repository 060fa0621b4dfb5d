// Stand-in for an internal Google Mobile Ads service class; the ad client code only creates it.
package k4;

public class g5_2 {
}
