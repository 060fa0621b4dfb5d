// Stand-in for an obfuscated Google Mobile Ads type that the ad client code only names as a type.
package i4;

public interface a_2 {
}
