/*
 * Stand-in for the ad service's error (com.facebook.ads): the one error the stand-in gives.
 */
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the library's AdError with getErrorCode() and
 * getErrorMessage().
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
