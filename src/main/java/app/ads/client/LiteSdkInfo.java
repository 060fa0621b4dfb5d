/*
 * Binder interface that exposes an adapter creator and the lite SDK version parcel.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzen;

import k4.AdapterCreator;

public interface LiteSdkInfo extends IInterface {
    AdapterCreator getAdapterCreator();

    zzen getLiteSdkVersion();
}
