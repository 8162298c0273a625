/*
 * Converts a Continue value to and from a JSON object whose one key, continue_redirect_uri, holds
 * a string. Moshi supplies the string adapter at construction; fromJson streams the object's keys
 * through the prebuilt options table, and toJson writes the same key back, so the two stay
 * symmetric.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContinueJsonAdapter(moshi: Moshi) : JsonAdapter<Continue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("continue_redirect_uri")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "continueRedirectUri")

  override fun fromJson(reader: JsonReader): Continue {
    var continueRedirectUri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is continue_redirect_uri; an explicit JSON null for it fails here, separately
        // from the key being absent, which is caught only after endObject.
        0 -> {
          continueRedirectUri = stringAdapter.fromJson(reader)
          if (continueRedirectUri == null) {
            throw Util.unexpectedNull("continueRedirectUri", "continue_redirect_uri", reader)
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
    if (continueRedirectUri == null) {
      throw Util.missingProperty("continueRedirectUri", "continue_redirect_uri", reader)
    }
    return Continue(
        continueRedirectUri = continueRedirectUri
    )
  }

  override fun toJson(writer: JsonWriter, value: Continue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("continue_redirect_uri")
    stringAdapter.toJson(writer, value.continueRedirectUri)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact length of GeneratedJsonAdapter(Continue): 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Continue").append(')')
    }
}
