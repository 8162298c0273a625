/*
 * Converts the enrollment mutation's top-level reply to and from JSON with Moshi. Reading walks
 * the object once and routes "data", "error" and "errors" to their own adapters; nothing is
 * required, so any field that is missing or explicitly null stays null. Writing always emits all
 * three names in a fixed order. This means a reply carrying only errors still decodes, and callers
 * must check data for null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.graphql.model.GraphqlError

@Suppress("DEPRECATION")
internal class GraphqlEnrollInLoyaltyProgramMutationResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<GraphqlEnrollInLoyaltyProgramMutationResponse>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson: 0 for data, 1
   * for error, 2 for errors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "error", "errors")
  /**
   * Declared nullable, so a JSON null for data is accepted instead of raising an error.
   */
  private val dataAdapter: JsonAdapter<GraphqlEnrollInLoyaltyProgramMutationResponseData?> =
      moshi.adapter<GraphqlEnrollInLoyaltyProgramMutationResponseData?>(GraphqlEnrollInLoyaltyProgramMutationResponseData::class.java,
          emptySet(), "data")
  private val errorAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "error")
  /**
   * Built from a parameterized List type so each element is parsed by Moshi's GraphqlError
   * adapter.
   */
  private val errorsAdapter: JsonAdapter<List<GraphqlError>?> =
      moshi.adapter<List<GraphqlError>?>(Types.newParameterizedType(List::class.java,
      GraphqlError::class.java), emptySet(), "errors")

  /**
   * If a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): GraphqlEnrollInLoyaltyProgramMutationResponse {
    var data: GraphqlEnrollInLoyaltyProgramMutationResponseData? = null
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
            error = errorAdapter.fromJson(reader)
        }
        2 -> {
            // errors
            errors = errorsAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the name and the value keeps unknown keys from breaking the parse.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No missing-property checks are made, because all three constructor parameters accept null.
    return GraphqlEnrollInLoyaltyProgramMutationResponse(
        data = data,
        error = error,
        errors = errors,
    )
  }

  /**
   * Null fields are passed to the adapters as they are; whether their names appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GraphqlEnrollInLoyaltyProgramMutationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  /**
   * 21 prefix characters plus 45 for the type name plus 1 for the parenthesis give exactly 67.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("GraphqlEnrollInLoyaltyProgramMutationResponse").append(
        ')')
  }
}
