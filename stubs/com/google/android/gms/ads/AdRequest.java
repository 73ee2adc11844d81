/*
 * Stand-in for the AdMob SDK, an ad service that is not rebuilt here: a request that nothing sends.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The ID is ignored; the SDK records the test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
