/*
 * Reads and writes GraphqlLoyaltyCardQueryResponse as a JSON object with the keys data, error and
 * errors. Each value goes through an adapter taken from the Moshi passed to the constructor.
 * fromJson assigns the field whose name matches, so a key that appears twice keeps its last value
 * and a key that never appears stays null. toJson writes the three names in the same order and
 * passes null fields to their adapters as well.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.graphql.model.GraphqlError

internal class GraphqlLoyaltyCardQueryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlLoyaltyCardQueryResponse>() {
  /**
   * The order here sets the indexes that selectName returns below: 0 is data, 1 is error and 2 is
   * errors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "error",
      "errors")

  private val graphqlLoyaltyCardQueryResponseDataAdapter:
      JsonAdapter<GraphqlLoyaltyCardQueryResponseData?> = moshi.adapter(GraphqlLoyaltyCardQueryResponseData::class.java,
      emptySet(), "data")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  /**
   * The errors adapter is asked for the parameterized type List<GraphqlError>, because
   * List::class.java alone would drop the element type.
   */
  private val nullableListOfGraphqlErrorAdapter: JsonAdapter<List<GraphqlError>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GraphqlError::class.java), emptySet(), "errors")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GraphqlLoyaltyCardQueryResponse").append(')'
          )
    }

  override fun fromJson(reader: JsonReader) = reader.run {
    var data: GraphqlLoyaltyCardQueryResponseData? = null
        
    var error: String? = null
        
    var errors: List<GraphqlError>? = null
        

    beginObject()
    while (hasNext()) {
      // A name outside options gives -1. For example, an "extensions" key is skipped together with
      // its whole value.
      when (selectName(options)) {
        
        0 -> data = graphqlLoyaltyCardQueryResponseDataAdapter.fromJson(this)
        
        1 -> error = stringAdapter.fromJson(this)
        
        2 -> errors = nullableListOfGraphqlErrorAdapter.fromJson(this)
        
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // No key is required, so {} gives a response whose data, error and errors are all null.
    GraphqlLoyaltyCardQueryResponse(
          data = data,
          error = error,
          errors = errors
          ) 
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyCardQueryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    graphqlLoyaltyCardQueryResponseDataAdapter.toJson(writer, value.data)
    
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    
    writer.name("errors")
    nullableListOfGraphqlErrorAdapter.toJson(writer, value.errors)
    
    writer.endObject()
  }
}
