package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads the AllLoyaltyData query's data object; its fields are skipped until the data class holds them. */
internal class GraphqlLoyaltyDataQueryResponseDataJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) :
    JsonAdapter<GraphqlLoyaltyDataQueryResponseData>() {
  override fun toString(): String = "GeneratedJsonAdapter(GraphqlLoyaltyDataQueryResponseData)"

  override fun fromJson(reader: JsonReader) = reader.run {
    beginObject()
    while (hasNext()) {
      skipName()
      skipValue()
    }
    endObject()
    GraphqlLoyaltyDataQueryResponseData()
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyDataQueryResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
