/*
 * Holds configuration values parsed from JSON under the key "slowMovingConfigurations" and serves
 * them by key through the KeyValueStore interface.
 */
package com.caltano.framework.config.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.settings2.KeyValueStore
import app.settings2.ValueHolder

@JsonClass(generateAdapter = true)
data class SwiftlyConfigData(
  @Json(name = "slowMovingConfigurations")
  val configurations: Map<String, ValueHolder<*>>
) : KeyValueStore {
  override
  /**
   * Returns the default when the key is absent or its holder's value is null. The cast is
   * unchecked, so a stored value of the wrong type fails only where the caller uses it.
   */
  fun <T : Any> getWithDefault(
    key: String, defaultValue: T
  ): T = (configurations[key]?.value ?: defaultValue) as T

  override
  fun keySet(): Set<String> = configurations.keys
}
