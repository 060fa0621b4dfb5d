/*
 * Exercises the ad-client binder layer under Robolectric. Stubs receive hand-built Parcel
 * transactions and route them to listener methods, while proxies marshal calls across a local
 * Binder back to stubs. The parcelable error type is written to a Parcel and read back. Further
 * tests check that loaders with no Play Services deliver their failure callbacks only after the
 * main looper runs, that a wrapper takes its flags from the manager it was given, and that
 * singleton accessors return one instance. The shared calls list records callback labels in
 * arrival order, so each test checks both which listener methods ran and in what sequence.
 */
package app.ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import k4.AdapterCreator;

@RunWith(RobolectricTestRunner.class)
public class AdsClientTest {
    /**
     * Receives callback labels in the order they happen. JUnit builds a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Its only behaviour is returning one fixed Binder, so a binder that comes back through a
     * proxy can be checked by identity.
     */
    private final AdapterCreator adapterCreator = new AdapterCreator() {
        private final Binder binder = new Binder();

        @Override
        public android.os.IBinder asBinder() {
            return binder;
        }
    };

    /**
     * A local stub with fixed answers. The proxy test wraps its binder to check that the version
     * fields and the adapter creator's binder survive a real transaction.
     */
    private final LiteSdkInfoStub liteSdkInfo = new LiteSdkInfoStub() {
        @Override
        public AdapterCreator getAdapterCreator() {
            return adapterCreator;
        }

        @Override
        public zzen getLiteSdkVersion() {
            return new zzen(7, 231700000, "lite");
        }
    };

    /**
     * Builds the request as a proxy would: the interface token first, then each string argument in
     * order.
     */
    private void transact(android.os.IBinder binder, String descriptor, int code, String... strings) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        for (String s : strings) {
            data.writeString(s);
        }
        // transact returns false for an unhandled code, so a wrong transaction code fails this
        // assertion.
        assertTrue(binder.transact(code, data, reply, 0));
        // Rethrows any exception the stub wrote into the reply, so a failure inside a listener
        // surfaces in the test.
        reply.readException();
    }

    @Test
    public void stubsDispatchTransactionsToTheirListenerMethods() throws Exception {
        String prefix = "com.google.android.gms.ads.internal.client.";
        // Code 1 with no arguments must reach the click lambda; the descriptor is the prefix plus
        // the interface name.
        transact(new AdClickCallbackAdapter(() -> calls.add("click")), prefix + "IAdClickListener", 1);
        AppEventListenerStub events = new AppEventListenerStub() {
            @Override
            public void onAppEvent(String first, String second) {
                calls.add(first + "=" + second);
            }
        };
        transact(events, prefix + "IAppEventListener", 1, "name", "data");
        // Given a local stub, asInterface returns that same object rather than wrapping it in a
        // proxy.
        assertSame(events, AppEventListenerStub.asInterface(events));
        assertEquals(List.of("click", "name=data"), calls);
    }

    @Test
    public void proxiesMarshalCallsToARemoteBinder() {
        // The proxy wraps a local stub's binder, so onAdClick goes through a real transact and
        // lands in the lambda.
        new AdClickListenerProxy(new AdClickCallbackAdapter(() -> calls.add("click"))).onAdClick();

        LiteSdkInfo remote = new LiteSdkInfoProxy(liteSdkInfo.asBinder());
        zzen version = remote.getLiteSdkVersion();
        assertEquals(7, version.first);
        assertEquals(231700000, version.second);
        // The same binder instance comes back, so the adapter creator crossed the transaction as a
        // binder reference.
        assertSame(adapterCreator.asBinder(), remote.getAdapterCreator().asBinder());

        // Three layers: proxy, then adapter, then the library callback. The adapter must map
        // onAdShowed and onAdFailedToShow to the library's showed and failed methods and keep the
        // error's code and message.
        FullScreenContentCallback callback = new FullScreenContentCallbackProxy(new FullScreenContentCallbackAdapter(new com.google.android.gms.ads.FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(zze error) {
                calls.add("failed " + error.code + " " + error.message);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                calls.add("showed");
            }
        }));
        callback.onAdShowed();
        // Code 3 and message "no fill" become the label "failed 3 no fill".
        callback.onAdFailedToShow(new zze(3, "no fill", "ads", null, null));
        assertEquals(List.of("click", "showed", "failed 3 no fill"), calls);
    }

    @Test
    public void creatorsReadWhatWasWrittenToAParcel() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        // The outer error nests a cause and carries a binder, so both must be written and read
        // back. The cause has a null domain and no binder of its own.
        new zze(2, "outer", "ads", new zze(1, "inner", null, null, null), binder).writeToParcel(parcel, 0);
        // Rewinds to the start, because createFromParcel reads from the current position.
        parcel.setDataPosition(0);
        zze error = zze.CREATOR.createFromParcel(parcel);
        assertEquals(2, error.code);
        assertEquals("outer", error.message);
        assertEquals("ads", error.domain);
        assertSame(binder, error.binder);
        assertEquals("inner", error.cause.message);
        assertNull(error.cause.domain);
        // Reading ends exactly where writing ended, so the reader consumes every field the writer
        // put in, no more and no fewer.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void noPlayServicesLoadersReportLoadAndShowFailureOnceTheMainLooperRuns() {
        List<Integer> codes = new ArrayList<>();
        AdViewHandler builder = new AdViewHandler();
        builder.setAdListener(codes::add);
        ((r_2) builder.build()).loadAd(null);
        NoOpAdViewHandler manager = new NoOpAdViewHandler();
        manager.setAdListener(codes::add);
        assertFalse(manager.loadAd(null));
        // Neither loader calls back synchronously. The no-op handler's loadAd returns false, and
        // the listener list stays empty until the main looper is idled.
        assertTrue(codes.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Each loader reports one failure with code 1, giving two entries.
        assertEquals(List.of(1, 1), codes);
    }

    @Test
    public void mediaContentReadsItsFlagsFromTheManagerItWasGiven() {
        // The manager's m() returns true and j() returns false. The assertions expect b() true and
        // c() false, so each wrapper flag follows one manager method.
        ResponseInfoWrapper content = new ResponseInfoWrapper(new k4.r0_2() {
            public boolean m() {
                return true;
            }

            public boolean j() {
                return false;
            }
        }, null);
        assertTrue(content.b());
        assertFalse(content.c());
    }

    @Test
    public void singletonsHandOutOneInstance() {
        assertSame(MobileAdsInitializer.getInstance(), MobileAdsInitializer.getInstance());
        assertSame(MobileAdsInitializer.getInstance().getRequestConfiguration(), MobileAdsInitializer.getInstance().getRequestConfiguration());
        assertSame(AdsSdkContext.getClientServices(), AdsSdkContext.getClientServices());
        assertSame(AdsSdkContext.getRandom(), AdsSdkContext.getRandom());
        assertSame(ServiceRegistry.getEventService(), ServiceRegistry.getEventService());
        // The shared instance rejects setAppPlugin("unity") with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> MobileAdsInitializer.getInstance().setAppPlugin("unity"));
    }
}
