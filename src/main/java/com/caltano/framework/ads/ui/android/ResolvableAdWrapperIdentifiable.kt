/*
 * Wraps an ad-variant placement whose stable id is its slot name's hash code widened to Long, so
 * equal slot names give equal ids.
 */
package com.caltano.framework.ads.ui.android

import ads2.AdVariant
import ads2.Placement

@JvmInline
value class ResolvableAdWrapperIdentifiable(
    val resolvableAdWrapperWithPlacement: Placement<AdVariant>
) : StableIdProvider {
    override val stableId: Long get() =
        resolvableAdWrapperWithPlacement.ad.identity.slotName.hashCode().toLong()
}
