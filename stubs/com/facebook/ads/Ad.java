/*
 * Stand-in for the ad service's ad type (com.facebook.ads), which this build cannot have.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad, which declares destroy() and getPlacementId().
 */
public interface Ad {
}
