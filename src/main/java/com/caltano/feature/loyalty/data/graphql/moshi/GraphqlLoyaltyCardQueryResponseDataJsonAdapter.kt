/*
 * Reads and writes the loyalty card query's data object, whose single loyaltyCard field goes
 * through a card adapter resolved from the given Moshi when this adapter is built.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** loyaltyCard may be absent or null. */
internal class GraphqlLoyaltyCardQueryResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlLoyaltyCardQueryResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("loyaltyCard")

  private val nullableGraphqlLoyaltyCardAdapter: JsonAdapter<GraphqlLoyaltyCard?> =
      moshi.adapter(GraphqlLoyaltyCard::class.java, emptySet(), "loyaltyCard")

  override fun toString(): String = "GeneratedJsonAdapter(GraphqlLoyaltyCardQueryResponseData)"

  override fun fromJson(reader: JsonReader): GraphqlLoyaltyCardQueryResponseData {
    var loyaltyCard: GraphqlLoyaltyCard? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null and an absent key both leave loyaltyCard null, the no-card case; a present
        // card with null name or payload still fails through the card adapter.
        0 -> loyaltyCard = nullableGraphqlLoyaltyCardAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} thus reads as data with no card.
    return GraphqlLoyaltyCardQueryResponseData(loyaltyCard = loyaltyCard)
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyCardQueryResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loyaltyCard")
    nullableGraphqlLoyaltyCardAdapter.toJson(writer, value.loyaltyCard)
    writer.endObject()
  }
}
