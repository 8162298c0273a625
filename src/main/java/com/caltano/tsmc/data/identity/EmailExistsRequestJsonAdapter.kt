/*
 * Reads and writes an EmailExistsRequest as a JSON object with a single required string key,
 * email. fromJson rejects both a null value and a missing key, ignores any other keys, and keeps
 * the last value if email repeats; toJson refuses a null request instead of writing JSON null.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmailExistsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmailExistsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun fromJson(reader: JsonReader): EmailExistsRequest {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw Util.unexpectedNull("email", "email", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped first and then its
          // value, however deeply nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (email == null) {
      throw Util.missingProperty("email", "email", reader)
    }
    return EmailExistsRequest(
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, request: EmailExistsRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, request.email)
    writer.endObject()
  }

  /**
   * Capacity 40 matches the 21 + 18 + 1 characters of the result.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EmailExistsRequest").append(')')
    }
}
