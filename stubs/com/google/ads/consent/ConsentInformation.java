/*
 * Stand-in for the consent SDK, an ad service that is not rebuilt here: there is no consent server,
 * so every update reports failure to its listener.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // This fails at once, inside the call, rather than later.
        listener.onFailedToUpdateConsentInfo("No consent service here");
    }
}
