/*
 * Reads and writes the search query envelope as a JSON object with the keys data, error and
 * errors. Each value goes to its own Moshi adapter, built once in the constructor. fromJson
 * matches keys through the options table, so each key's position there must equal its when branch
 * number. toJson writes the same three keys in that order.
 */
package com.caltano.feature.products.data.graphql.moshi

import app.graphql.model.GraphqlError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GraphqlProductSearchQueryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlProductSearchQueryResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("data", "error", "errors")

  private val dataAdapter: JsonAdapter<GraphqlProductSearchResponse?> =
      moshi.adapter(GraphqlProductSearchResponse::class.java, emptySet(), "data")

  private val errorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  private val errorsAdapter: JsonAdapter<List<GraphqlError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlError::class.java),
          emptySet(), "errors")

  override fun fromJson(reader: JsonReader): GraphqlProductSearchQueryResponse {
    var data: GraphqlProductSearchResponse? = null
    var error: String? = null
    var errors: List<GraphqlError>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // All three fields are optional: a key missing from the input leaves its field null, and a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> error = errorAdapter.fromJson(reader)
        2 -> errors = errorsAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GraphqlProductSearchQueryResponse(
        data = data,
        error = error,
        errors = errors
    )
  }

  /**
   * A null top-level value throws instead of writing JSON null; callers that need null output must
   * wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: GraphqlProductSearchQueryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("error")
    errorAdapter.toJson(writer, value.error)
    writer.name("errors")
    errorsAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("GraphqlProductSearchQueryResponse").append(')')
  }
}
