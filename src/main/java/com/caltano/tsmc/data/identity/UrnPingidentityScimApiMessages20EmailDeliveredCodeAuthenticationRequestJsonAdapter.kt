/*
 * Maps email-delivered-code objects to and from JSON with keys codeSent, status and error.
 * fromJson reads the keys in any order into nullable locals, then checks that status was present
 * before building the object. toJson writes all three keys in a fixed order through one adapter
 * per field.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("codeSent", "status", "error")

  /**
   * The boxed Boolean type is used so that a JSON null or an absent key leaves codeSent null
   * rather than false.
   */
  private val codeSentAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "codeSent")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val errorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  public override fun toString(): String {
    // The capacity of 93 is the 21-character prefix, plus the 71-character class name, plus the
    // closing parenthesis.
    return StringBuilder(93).append("GeneratedJsonAdapter(").append("UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest").append(')').toString()
  }

  public override fun fromJson(reader: JsonReader):
      UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest {
    var codeSent: Boolean? = null
    var status: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys are matched by their position in options. Unknown names return -1 and their value is
      // skipped, so extra fields do not fail parsing.
      when (reader.selectName(options)) {
        0 -> {
          codeSent = codeSentAdapter.fromJson(reader)
        }
        1 -> {
          status = statusAdapter.fromJson(reader)
          // A JSON null status is rejected as soon as it is read, and the error names the field.
          status ?: throw Util.unexpectedNull("status", "status",
            reader)
        }
        2 -> {
          error = errorAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing status can only be noticed after endObject, so it is checked here rather than
    // inside the loop.
    status ?: throw Util.missingProperty("status", "status", reader)
    return UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest(
        codeSent = codeSent,
        status = status,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest?) {
    // Nullable fields may hand null to their own adapters, but a null top-level value is refused.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("codeSent")
    codeSentAdapter.toJson(writer, value.codeSent)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("error")
    errorAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
