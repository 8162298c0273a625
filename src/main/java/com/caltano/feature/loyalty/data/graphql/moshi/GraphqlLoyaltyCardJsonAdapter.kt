/*
 * Reads and writes GraphqlLoyaltyCard with Moshi's streaming API, matching keys through a prebuilt
 * options table and delegating each string to adapters built from the given Moshi. fromJson takes
 * the four keys in any order and builds the card after the object closes; toJson writes all four
 * in a fixed order.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** barcodeType and loyaltyId may be absent or null; name and payload are required. */
internal class GraphqlLoyaltyCardJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlLoyaltyCard>() {
  /**
   * selectName returns the index of a key in this list, so its order must match the branches 0 to
   * 3 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("barcodeType", "loyaltyId", "name", "payload")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "barcodeType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(GraphqlLoyaltyCard)"

  override fun fromJson(reader: JsonReader): GraphqlLoyaltyCard {
    var barcodeType: String? = null
    var loyaltyId: String? = null
    var name: String? = null
    var payload: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> barcodeType = nullableStringAdapter.fromJson(reader)
        1 -> loyaltyId = nullableStringAdapter.fromJson(reader)
        // A JSON null for name or payload throws here; an absent key throws later, at
        // construction, via missingProperty.
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          // An unknown key is skipped with its whole value, nested objects included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GraphqlLoyaltyCard(
      barcodeType = barcodeType,
      loyaltyId = loyaltyId,
      name = name ?: throw Util.missingProperty("name", "name", reader),
      payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyCard?) {
    if (value == null) {
      // Nullable cards must go through nullSafe(), which writes JSON null itself.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barcodeType")
    nullableStringAdapter.toJson(writer, value.barcodeType)
    writer.name("loyaltyId")
    nullableStringAdapter.toJson(writer, value.loyaltyId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("payload")
    stringAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
