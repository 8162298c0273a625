/*
 * Builds an anonymous LoadableAd for a suppressed ad whose creative is an AdContent and whose type
 * is ImageAdView's simple class name.
 */
package com.caltano.framework.ads.ui.android

import ads2.AdCreative
import ads2.LoadableAd

public fun createSuppressedAd(
    adId: String,
    imageUrl: String,
    height: Int,
    width: Int,
    actionUrl: String,
    adImpressionId: String,
    isRounded: Boolean
): LoadableAd = object : LoadableAd {
    override val creative: AdCreative = AdContent(adId, imageUrl, actionUrl)
    override val isLoaded: Boolean = isRounded
    override val designHeight: Int = height
    override val designWidth: Int = width
    override val adId: String = adId
    override val source: String = ""
    override val slotName: String = ""
    // These members are not overrides, so callers see only the LoadableAd return type and cannot
    // read them.
    val adImpressionId: String = adImpressionId
    override val type: String = ImageAdView::class.simpleName.orEmpty()
    val version: String = "1"
}
