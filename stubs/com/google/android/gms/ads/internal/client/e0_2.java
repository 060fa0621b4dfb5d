// Stand-in for an internal Google Mobile Ads service class; the ad client code only creates it.
package com.google.android.gms.ads.internal.client;

public class e0_2 {
}
