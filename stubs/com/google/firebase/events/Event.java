// Stand-in for Firebase's event: an event carries its payload.
package com.google.firebase.events;

/**
 * Holds no type: Firebase's Event also takes a Class and gives it back from getType().
 */
public final class Event<T> {
    private final T payload;

    public Event(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
