/*
 * Converts a JSON object describing a loyalty program into a GraphqlLoyaltyProgram, and writes one
 * back out. The account key is optional and is decoded by the adapter that moshi supplies for
 * GraphqlLoyaltyProgramAccount. The keys programId, enrolled and programName are required and may
 * not be null. Unknown keys are skipped, and required keys are checked only once the object is
 * closed.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphqlLoyaltyProgramJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlLoyaltyProgram>() {
  /**
   * The indices 0 to 3 used in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account",
      "programId", "enrolled", "programName")

  /**
   * The type is nullable, so an account given as JSON null is stored as null rather than rejected.
   */
  private val accountAdapter: JsonAdapter<GraphqlLoyaltyProgramAccount?> = moshi.adapter(
      GraphqlLoyaltyProgramAccount::class.java, emptySet(), "account")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The key enrolled must be a JSON boolean. Other value types fail inside this adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enrolled")

  /**
   * Example: {"programId":"p1","enrolled":true,"programName":"Gold"} gives account = null, id =
   * "p1", enrolled = true and name = "Gold". Leaving out "enrolled" throws missingProperty after
   * endObject.
   */
  override fun fromJson(reader: JsonReader): GraphqlLoyaltyProgram {
    var account: GraphqlLoyaltyProgramAccount? = null
    var id: String? = null
    var enrolled: Boolean? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // account
          account = accountAdapter.fromJson(reader)
        }
        1 -> {
          // programId
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "programId",
              reader)
        }
        2 -> {
          // enrolled
          enrolled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enrolled",
              "enrolled", reader)
        }
        3 -> {
          // programName
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "programName", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Here account passes through unchecked, and each of the other fields throws if it was never
    // set.
    return GraphqlLoyaltyProgram(
        account = account,
        id = id ?: throw Util.missingProperty("id", "programId", reader),
        enrolled = enrolled ?: throw Util.missingProperty("enrolled", "enrolled", reader),
        name = name ?: throw Util.missingProperty("name", "programName", reader)
    )
  }

  /**
   * All four keys are written in a fixed order, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyProgram?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account")
    accountAdapter.toJson(writer, value.account)
    writer.name("programId")
    stringAdapter.toJson(writer, value.id)
    writer.name("enrolled")
    booleanAdapter.toJson(writer, value.enrolled)
    writer.name("programName")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("GraphqlLoyaltyProgram").append(')')
  }
}
