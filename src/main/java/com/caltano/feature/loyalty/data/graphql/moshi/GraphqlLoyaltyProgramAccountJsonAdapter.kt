/*
 * Converts a JSON object with the keys accountId, accountStatus and programId into a
 * GraphqlLoyaltyProgramAccount, and writes one back out with the same keys. Reading walks the
 * object key by key, and each of the three values must be a non-null string. A key that is missing
 * is reported only after the whole object has been read, and any key it does not know is skipped.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphqlLoyaltyProgramAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlLoyaltyProgramAccount>() {
  /**
   * The position of each name here is the index that selectName returns, so 0, 1 and 2 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "accountStatus", "programId")

  /**
   * One String adapter is shared by all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * A JSON null fails at once with unexpectedNull, while an absent key fails later with
   * missingProperty. If a key appears twice, the last value wins.
   */
  override fun fromJson(reader: JsonReader): GraphqlLoyaltyProgramAccount {
    var id: String? = null
    var status: String? = null
    var programId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // accountId
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "accountId",
              reader)
        }
        1 -> {
          // accountStatus
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "accountStatus", reader)
        }
        2 -> {
          // programId
          programId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
              "programId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped so that the reader stops at the next name,
          // whatever the value's shape.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"accountId":"a1","programId":"p1"} reads to the end and then throws
    // missingProperty for status.
    return GraphqlLoyaltyProgramAccount(
        id = id ?: throw Util.missingProperty("id", "accountId", reader),
        status = status ?: throw Util.missingProperty("status", "accountStatus", reader),
        programId = programId ?: throw Util.missingProperty("programId", "programId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyProgramAccount?) {
    if (value == null) {
      // Null values are rejected here. Callers that need null output wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value.id)
    writer.name("accountStatus")
    stringAdapter.toJson(writer, value.status)
    writer.name("programId")
    stringAdapter.toJson(writer, value.programId)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("GraphqlLoyaltyProgramAccount").append(')')
  }
}
