/*
 * Ad cache built on BaseCache with a caller-chosen name and time-to-live and exposed as AdStore;
 * it also holds a limit, an event flow and a JSON configuration.
 */
package app.ads

import ad.dto.installModule
import app.ads5.AdContent
import app.cache.BaseCache
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlin.time.Duration

internal class AdCache(
  cacheName: String,
  enrichPolymorphicGraphqlAd: PolymorphicModuleBuilder<AdContent>.() -> Unit,
  ttl: Duration,
  private val limit: Int,
) : BaseCache(name = cacheName, ttl = ttl), AdStore {
  /**
   * installModule receives the caller's builder, so extra AdContent subtypes can be registered for
   * polymorphic decoding.
   */
  private val serializer =
    Json {
      installModule(
        enrichPolymorphicGraphqlAd = enrichPolymorphicGraphqlAd,
      )
    }

  private val events =
    MutableSharedFlow<Any>()
}
