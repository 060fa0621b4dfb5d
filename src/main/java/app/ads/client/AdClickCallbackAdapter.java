package app.ads.client;

/**
 * Forwards every click to handler.onAdClicked(); handler must not be null.
 */
public final class AdClickCallbackAdapter extends AdClickListenerStub {
    private final AdClickHandler handler;

    public AdClickCallbackAdapter(final AdClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdClick() {
        this.handler.onAdClicked();
    }
}
