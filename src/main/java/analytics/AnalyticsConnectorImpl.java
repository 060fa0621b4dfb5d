/*
 * Lazily builds one process-wide connector around a measurement SDK obtained from t2_2, then
 * forwards events to it and keeps listener delegates keyed by origin. getInstance creates the
 * instance under a class lock. For the default app it first subscribes to data-collection-default
 * changes so that later changes toggle measurement on the shared instance. logEvent and
 * registerListener both pass the origin through c_2 checks before touching the SDK or the listener
 * map.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.c_2;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 与Firebase消息分析相关的实现函数 */

public class AnalyticsConnectorImpl implements AnalyticsConnector {

  /**
   * Volatile so that the unlocked null check in getInstance sees a fully constructed object
   * published by another thread.
   */
  private static volatile AnalyticsConnector instance;
  private final AppMeasurementSdk eventLogger;
  /**
   * Maps an origin string to its listener delegate; a concurrent map because registrations may
   * come from several threads.
   */
  final Map<String, Object> listeners;

  /**
   * 构造函数.
   *
   */
  private AnalyticsConnectorImpl(AppMeasurementSdk eventLogger) {
    // A null logger fails here with an exception instead of later inside logEvent.
    Preconditions.checkNotNull(eventLogger);
    this.eventLogger = eventLogger;
    this.listeners = new ConcurrentHashMap<>();
  }


  /**
   * 获取AnalyticsConnectorImpl的实例对象
   *
   * @param firebaseApp 要连接的firebaseApi
   * @return 用于连接来自 firebase analytics sdk 的分析数据
   */
  public static AnalyticsConnector getInstance(FirebaseApp firebaseApp,
                                               Context context, Subscriber subscriber) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(subscriber);
    // An application context is required in addition to the given context.
    Preconditions.checkNotNull(context.getApplicationContext());

    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        // Re-checked under the lock so two threads racing past the first check create only one
        // instance.
        if (instance == null) {
          // Sized for the one flag put below; non-default apps pass it empty.
          Bundle bundle = new Bundle(1);
          if (firebaseApp.isDefaultApp()) {
            // Runnable::run runs the callback on the thread that publishes the event.
            subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run,
                    event -> {
                      boolean enabled = event.getPayload().enabled;
                      // Taking the class lock makes the callback wait until a getInstance still
                      // inside its synchronized block has assigned the instance.
                      synchronized (AnalyticsConnectorImpl.class) {
                        Preconditions.checkNotNull(instance);
                        ((AnalyticsConnectorImpl) instance)
                                .eventLogger
                                .setMeasurementEnabled(enabled);
                      }
                    });
            bundle.putBoolean("dataCollectionDefaultEnabled",
                    firebaseApp.isDataCollectionDefaultEnabled());
          }
          AppMeasurementSdk logger = t2_2
                  .g(context, null, null, null, bundle)
                  .z();
          // Once set, later calls skip creation and return this object whatever app or context
          // they pass.
          instance = new AnalyticsConnectorImpl(logger);
        }
      }
    }

    return instance;
  }

  /**
   * Returns false for an empty origin or one with no stored delegate.
   */
  private boolean hasListener(String origin) {
    if (origin.isEmpty() || !listeners.containsKey(origin)
            || listeners.get(origin) == null) {
      return false;
    }
    return true;
  }

  // region api method
  /**
   * @inheritDoc
   */
  @Override
  public void logEvent(String origin, String name,
                       Bundle params) {
    // A null bundle becomes an empty one so every check below gets a non-null bundle.
    if (params == null) {
      params = new Bundle();
    }

    // If any of the three checks fails the event is dropped silently, with no SDK call.
    if (!c_2.f(origin)) {
      return;
    }
    if (!c_2.c(name, params)) {
      return;
    }
    if (!c_2.d(origin, name, params)) {
      return;
    }
    // Runs only after all checks pass and before the SDK call, on the same bundle that is then
    // logged.
    c_2.b(origin, name, params);

    eventLogger.logEvent(origin, name, params);
  }

  /**
   * Set listener.
   *
   */
  @Override
  public AnalyticsConnector.Registration registerListener(String origin,
                                                          Listener listener) {
    // A null listener throws here even when the origin would be rejected.
    Preconditions.checkNotNull(listener);
    if (!c_2.f(origin)) {
      return null;
    }
    // A second registration for an origin already in the map returns null and keeps the first
    // delegate.
    if (hasListener(origin)) {
      return null;
    }

    AppMeasurementSdk logger = this.eventLogger;
    Object listenerDelegate = null;
    // Only "fiam" and "clx" get a delegate; any other origin that passed the check returns null
    // and stores nothing.
    if ("fiam".equals(origin)) {
      listenerDelegate = new com.google.firebase.analytics.connector.internal.b_2(logger, listener);
    } else if ("clx".equals(origin)) {
      listenerDelegate = new com.google.firebase.analytics.connector.internal.d_2(logger, listener);
    }

    if (listenerDelegate == null) {
      return null;
    }
    listeners.put(origin, listenerDelegate);

    // A non-null result means the delegate is now stored under origin.
    return new AnalyticsConnector.Registration() {
    };
  }
  // endregion
}
