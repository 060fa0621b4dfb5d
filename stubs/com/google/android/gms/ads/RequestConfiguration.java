// Stand-in for the Google Mobile Ads request configuration and its builder.
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static class Builder {
        /**
         * This stub's builder has no setters and always builds an empty configuration.
         */
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
