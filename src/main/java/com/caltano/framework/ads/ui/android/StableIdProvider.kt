package com.caltano.framework.ads.ui.android

/**
 * Provides a stable id for ad data.
 */
interface StableIdProvider {
    /**
     * Expected to stay the same for the same ad data.
     */
    val stableId: Long
}
