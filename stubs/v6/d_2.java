// Stand-in for Firebase's event subscriber: a handler subscribes to events of one type, run on an
// executor; an event carries its payload.
package v6;

import java.util.concurrent.Executor;

public interface d_2 {
    <T> void a(Class<T> type, Executor executor, Handler<T> handler);

    interface Handler<T> {
        void handle(Event<T> event);
    }

    final class Event<T> {
        private final T payload;

        public Event(T payload) {
            this.payload = payload;
        }

        public T a() {
            return payload;
        }
    }
}
