/*
 * Reads and writes the top-level reply to the loyalty-program query. It delegates data to the data
 * adapter, error to a String adapter and errors to a List<GraphqlError> adapter. All three keys
 * are optional and nullable, so a missing or null key just leaves that field null. Unknown keys
 * are skipped.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.graphql.model.GraphqlError

class GraphqlLoyaltyProgramQueryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlLoyaltyProgramQueryResponse>() {
  /**
   * Indices 0, 1 and 2 in fromJson match this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "error",
      "errors")

  private val dataAdapter: JsonAdapter<GraphqlLoyaltyProgramQueryResponseData?> = moshi.adapter(
      GraphqlLoyaltyProgramQueryResponseData::class.java, emptySet(), "data")

  /**
   * This adapter is typed as String?, so "error": null is accepted and stored as null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  private val errorsAdapter: JsonAdapter<List<GraphqlError>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, GraphqlError::class.java), emptySet(), "errors")

  /**
   * No presence check is done, so {} gives a response where data, error and errors are all null.
   * Callers must handle data being null when errors is set. If a key is repeated, its last value
   * replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): GraphqlLoyaltyProgramQueryResponse {
    var data: GraphqlLoyaltyProgramQueryResponseData? = null
    var error: String? = null
    var errors: List<GraphqlError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data
          data = dataAdapter.fromJson(reader)
        }
        1 -> {
          // error
          error = stringAdapter.fromJson(reader)
        }
        2 -> {
          // errors
          errors = errorsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is skipped, including nested objects or arrays, so the reader stays
          // positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GraphqlLoyaltyProgramQueryResponse(
        data = data,
        error = error,
        errors = errors
    )
  }

  /**
   * All three names are always written, and null fields are handed to their adapters. Whether null
   * entries appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyProgramQueryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    writer.name("errors")
    errorsAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("GraphqlLoyaltyProgramQueryResponse").append(')')
  }
}
