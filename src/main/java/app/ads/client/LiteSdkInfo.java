package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzen;

import k4.b3_2;

/**
 * Reports the lite SDK version and adapter creator; stub codes 1 and 2.
 */
public interface LiteSdkInfo extends IInterface {
    b3_2 getAdapterCreator();

    zzen getLiteSdkVersion();
}
