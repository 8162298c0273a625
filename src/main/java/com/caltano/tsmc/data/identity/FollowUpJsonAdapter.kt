/*
 * Converts FollowUp to and from a JSON object with two required string keys, $ref and type.
 * Parsing skips unknown keys and raises distinct errors for a null value and for a missing key;
 * writing emits $ref, then type.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FollowUpJsonAdapter(moshi: Moshi) : JsonAdapter<FollowUp>() {
  /**
   * Concatenating "$" with "ref" yields the literal key $ref, since a bare $ref inside a Kotlin
   * string would be read as a template reference; the escaped "\$ref" strings below produce the
   * same text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("$"+"ref", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ref")

  override fun fromJson(reader: JsonReader): FollowUp {
    var ref: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ref = stringAdapter.fromJson(reader)
          if (ref == null) {
            throw Util.unexpectedNull("ref", "\$ref", reader)
          }
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object holding only type, such as {"type":"x"}, fails here with $ref named as missing.
    if (ref == null) {
      throw Util.missingProperty("ref", "\$ref", reader)
    }
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    return FollowUp(
        ref = ref,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, up: FollowUp?) {
    if (up == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("$"+"ref")
    stringAdapter.toJson(writer, up.ref)
    writer.name("type")
    stringAdapter.toJson(writer, up.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FollowUp").append(')')
    }
}
