/*
 * Public factory for the internal AdCache, returned only as AdStore; by default it uses the name
 * "ads", no extra AdContent subtypes, a limit of 1 and a seven-day time-to-live.
 */
package app.ads

import app.ads5.AdContent
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

fun createAdCache(
  cacheName: String = "ads",
  enrichPolymorphicGraphqlAd: PolymorphicModuleBuilder<AdContent>.() -> Unit = {},
  limit: Int = 1,
  // 7 days worth of cached ads
  ttl: Duration = 7.days,
): AdStore =
  AdCache(
    cacheName = cacheName,
    enrichPolymorphicGraphqlAd = enrichPolymorphicGraphqlAd,
    ttl = ttl,
    limit = limit,
  )
