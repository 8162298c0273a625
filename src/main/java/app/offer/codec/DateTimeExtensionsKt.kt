/*
 * Converts the cache timestamps of both cached types, read as epoch milliseconds, into UTC
 * OffsetDateTime values through epochMillisToUtc.
 */
package app.offer.codec

import app.util2.epochMillisToUtc
import java.time.OffsetDateTime

fun CachedMerchandizedProductCategoryInfo.getCacheInfoDateTime(): OffsetDateTime {
  return cacheDateUtc.epochMillisToUtc()
}

fun CachedOffersList.getCachedOffersDateTime(): OffsetDateTime {
  return cacheDateUtc.epochMillisToUtc()
}
