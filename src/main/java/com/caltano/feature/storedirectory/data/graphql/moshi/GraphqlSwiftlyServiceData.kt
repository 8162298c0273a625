/*
 * Holds one service entry read from JSON and exposes it as a ChainConfigEntry, mapping id to key,
 * accessibilityString to contentDescription and displayString to displayName.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.store2.ChainConfigEntry

@JsonClass(generateAdapter = true)
data class GraphqlSwiftlyServiceData(
  val accessibilityString: String?,
  val displayString: String,
  val id: String,
  override val imageIdentifier: String?
) : ChainConfigEntry {
  override val key: String
    get() = id

  override val contentDescription: String?
    get() = accessibilityString

  override val displayName: String
    get() = displayString
}
