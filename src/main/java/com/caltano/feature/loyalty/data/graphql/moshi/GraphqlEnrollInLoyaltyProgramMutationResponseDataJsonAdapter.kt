/*
 * Converts the enrollment mutation's data object to and from JSON with Moshi. The only field,
 * enrollInLoyaltyProgram, is handed to the account adapter; reading fails when it is null or
 * absent, and writing fails when the whole value is null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class GraphqlEnrollInLoyaltyProgramMutationResponseDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<GraphqlEnrollInLoyaltyProgramMutationResponseData>() {
  /**
   * selectName returns 0 for "enrollInLoyaltyProgram" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enrollInLoyaltyProgram")
  /**
   * The account adapter does all parsing of the nested object; the last argument names the JSON
   * field in Moshi's error messages.
   */
  private val accountAdapter: JsonAdapter<GraphqlLoyaltyProgramAccount> =
    moshi.adapter<GraphqlLoyaltyProgramAccount>(GraphqlLoyaltyProgramAccount::class.java,
        emptySet(), "enrollInLoyaltyProgram")

  override fun fromJson(reader: JsonReader): GraphqlEnrollInLoyaltyProgramMutationResponseData {
    var account: GraphqlLoyaltyProgramAccount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, so account is only ever set to a non-null value.
        0 -> {
            // enrollInLoyaltyProgram
            account = accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enrollInLoyaltyProgram",
                "enrollInLoyaltyProgram", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys are consumed whole, nested objects included, so the loop stays aligned
            // on the next key.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the object is closed; if the key never appeared, account is still null
    // and a missing-property error is thrown.
    return GraphqlEnrollInLoyaltyProgramMutationResponseData(
        account ?: throw Util.missingProperty("enrollInLoyaltyProgram", "enrollInLoyaltyProgram",
            reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null; callers wanting null output must use
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: GraphqlEnrollInLoyaltyProgramMutationResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enrollInLoyaltyProgram")
    accountAdapter.toJson(writer, value_.account)
    writer.endObject()
  }

  /**
   * The capacity is the exact length: 21 characters of prefix, 49 of type name and 1 closing
   * parenthesis make 71.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("GraphqlEnrollInLoyaltyProgramMutationResponseData").append(
        ')')
  }
}
