// Stand-in for an internal Google Mobile Ads type that the ad client code only names as a type.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
