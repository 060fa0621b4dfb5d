// Stand-in for Firebase's event handler, which a Subscriber runs for each event of its type.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
