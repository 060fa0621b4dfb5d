package app.ads.client;

import app.ads.client.a_2;

/**
 * Forwards every click to handler.d(); handler must not be null.
 */
public final class AdClickCallbackAdapter extends AdClickListenerStub {
    private final a_2 handler;

    public AdClickCallbackAdapter(final a_2 handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdClick() {
        this.handler.d();
    }
}
