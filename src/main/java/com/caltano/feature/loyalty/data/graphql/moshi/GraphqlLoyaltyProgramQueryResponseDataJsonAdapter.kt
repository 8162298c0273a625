/*
 * Reads and writes the data payload, whose only meaningful key is loyaltyPrograms. That key must
 * be present and non-null, and any other keys are skipped. Each list element is decoded by the
 * adapter that moshi supplies for GraphqlLoyaltyProgram.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GraphqlLoyaltyProgramQueryResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlLoyaltyProgramQueryResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("loyaltyPrograms")

  /**
   * Builds a parameterised List<GraphqlLoyaltyProgram> type so that moshi gives back a list
   * adapter, not a raw one.
   */
  private val loyaltyProgramsAdapter: JsonAdapter<List<GraphqlLoyaltyProgram>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlLoyaltyProgram::class.java),
      emptySet(), "loyaltyPrograms")

  /**
   * Examples: {"loyaltyPrograms":[]} gives an empty list, {"loyaltyPrograms":null} throws
   * unexpectedNull, and {} throws missingProperty.
   */
  override fun fromJson(reader: JsonReader): GraphqlLoyaltyProgramQueryResponseData {
    var loyaltyPrograms: List<GraphqlLoyaltyProgram>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // loyaltyPrograms
          loyaltyPrograms = loyaltyProgramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loyaltyPrograms",
              "loyaltyPrograms", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // This skips extra keys, so additional fields from the server do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check runs after endObject, so the error can only be raised once the whole object has
    // been consumed.
    return GraphqlLoyaltyProgramQueryResponseData(
        loyaltyPrograms = loyaltyPrograms ?: throw Util.missingProperty("loyaltyPrograms",
            "loyaltyPrograms", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyProgramQueryResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loyaltyPrograms")
    // Each program is written through the same list adapter that reads them.
    loyaltyProgramsAdapter.toJson(writer, value.loyaltyPrograms)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("GraphqlLoyaltyProgramQueryResponseData").append(')')
  }
}
