/*
 * Wraps a timed-ad placement whose stable id is its slot name's hash code widened to Long, so
 * equal slot names give equal ids.
 */
package com.caltano.framework.ads.ui.android

import ads2.Placement
import ads2.TimedAd

@JvmInline
value class CarouselResolvableAdWrapperIdentifiable(
    val resolvableAdWrapperWithPlacement: Placement<TimedAd>
) : StableIdProvider {
    override val stableId: Long get() =
        resolvableAdWrapperWithPlacement.ad.identity.slotName.hashCode().toLong()
}
