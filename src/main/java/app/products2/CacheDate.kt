/*
 * Converts a cached category's stored UTC epoch-millisecond cache date into an OffsetDateTime.
 */
package app.products2

import app.util2.epochMillisToUtc
import java.time.OffsetDateTime

fun CachedProductCategoryInfo.toOffsetDateTime(): OffsetDateTime = this.cacheDateUtc.epochMillisToUtc()
