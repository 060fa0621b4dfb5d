// Stand-in for Firebase's event subscriber: a handler subscribes to events of one type, run on an
// executor (the handler is EventHandler, the event Event).
package com.google.firebase.events;

import java.util.concurrent.Executor;

/**
 * Only the executor form is here; Firebase's Subscriber also subscribes without an executor and
 * has unsubscribe.
 */
public interface Subscriber {
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<T> handler);
}
