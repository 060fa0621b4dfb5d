/*
 * Listener that forwards each callback to a replaceable delegate and drops the callback while no
 * delegate is set. Every forward and setDelegate hold the same lock, so a delegate swap waits for
 * any callback in progress to finish.
 */
package app.ads.client;

import o3.c_2;

public class DelegatingAdListener extends c_2 {
    /**
     * A private lock object rather than this, so outside code that synchronizes on the listener
     * cannot block forwarding.
     */
    private final Object lock = new Object();

    private c_2 delegate;

    @Override
    public final void d() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.d();
            }
        }
    }

    @Override
    public final void f() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.f();
            }
        }
    }

    /**
     * Not final, unlike d, f, h and j, so a subclass may override this and i.
     */
    @Override
    public void g(final o3.h_2 error) {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.g(error);
            }
        }
    }

    @Override
    public final void h() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.h();
            }
        }
    }

    @Override
    public void i() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.i();
            }
        }
    }

    @Override
    public final void j() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.j();
            }
        }
    }

    /**
     * Passing null stops forwarding; callbacks that were waiting on the lock then see null and do
     * nothing.
     */
    public final void setDelegate(final c_2 delegate) {
        synchronized (this.lock) {
            this.delegate = delegate;
        }
    }
}
