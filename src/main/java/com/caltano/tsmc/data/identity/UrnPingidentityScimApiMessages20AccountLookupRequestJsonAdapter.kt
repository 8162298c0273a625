/*
 * Converts account lookup objects to and from JSON objects with keys identifier, status and error.
 * Reading walks the object once, matches each key against the options table and stores its value
 * in a local variable, then builds the data class after the closing brace. Writing emits the three
 * keys in a fixed order. Both directions reuse the string adapters taken from the Moshi instance
 * at construction.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrnPingidentityScimApiMessages20AccountLookupRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UrnPingidentityScimApiMessages20AccountLookupRequest>() {
  /**
   * The key order here fixes the indexes 0, 1 and 2 matched in fromJson, so both must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier", "status", "error")

  // Shared by the nullable "identifier" and "error" fields
  private val identifierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun toString(): String {
    // The capacity of 74 is the 21-character prefix, plus the 52-character class name, plus one
    // closing parenthesis.
    return StringBuilder(74).append("GeneratedJsonAdapter(").append("UrnPingidentityScimApiMessages20AccountLookupRequest").append(')').toString()
  }

  public override fun fromJson(reader: JsonReader):
      UrnPingidentityScimApiMessages20AccountLookupRequest {
    var identifier: String? = null
    var status: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped. A repeated key overwrites the earlier value, so the
      // last one wins.
      when (reader.selectName(options)) {
        0 -> {
          identifier = identifierAdapter.fromJson(reader)
        }
        1 -> {
          status = statusAdapter.fromJson(reader)
          status ?: throw Util.unexpectedNull("status", "status",
            reader)
        }
        2 -> {
          error = identifierAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null status already failed above, while an absent status can only be detected
    // here, after the whole object is consumed.
    status ?: throw Util.missingProperty("status", "status", reader)
    return UrnPingidentityScimApiMessages20AccountLookupRequest(
        identifier = identifier,
        status = status,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: UrnPingidentityScimApiMessages20AccountLookupRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifier")
    identifierAdapter.toJson(writer, value.identifier)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("error")
    identifierAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
