// Stand-in for the Google Mobile Ads client services: holds the factories it is built with.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.dynamic.RemoteCreator;

import k4.d2_2;
import k4.e2_2;
import k4.g5_2;
import k4.j6_2;

public class k_2 {
    private final Object[] services;

    public k_2(e0_2 first, c0_2 second, RemoteCreator settingCreator, d2_2 third, j6_2 fourth, g5_2 fifth, e2_2 sixth) {
        this.services = new Object[] {first, second, settingCreator, third, fourth, fifth, sixth};
    }
}
