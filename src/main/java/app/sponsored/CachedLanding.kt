/*
 * Copies a PelbeVex's fields into a CachedPelbeVex stamped with a cache date, which defaults to
 * the current clock time.
 */
package app.sponsored

import app.offset.Timestamp
import app.util2.Clock

fun PelbeVex.withCachedDate(cachedDate: Timestamp = Clock.DefaultClock.now(true)): CachedPelbeVex = CachedPelbeVex.Factory.create(
    items = items,
    displayName = displayName,
    slpId = slpId,
    products = productSummaries,
    offers = offers,
    adList = ads,
    cachedDate = cachedDate
)
