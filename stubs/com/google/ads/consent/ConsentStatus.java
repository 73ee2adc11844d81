/*
 * Stand-in for the consent SDK, an ad service that is not rebuilt here.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
