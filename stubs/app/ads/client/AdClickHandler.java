// Stand-in for the Google Mobile Ads click handler that AdClickCallbackAdapter forwards to.
package app.ads.client;

public interface AdClickHandler {
    void onAdClicked();
}
