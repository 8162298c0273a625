/*
 * Converts CodeRequested to and from a one-key JSON object holding a boolean. Reading skips
 * unknown keys, throws at once on a null value, and after the object closes reports a missing
 * codeRequested key. Writing rejects null input and emits the single key.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CodeRequestedJsonAdapter(moshi: Moshi) : JsonAdapter<CodeRequested>() {

  private val options: JsonReader.Options = JsonReader.Options.of("codeRequested")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "codeRequested")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CodeRequested").append(')')
    }

  override fun fromJson(reader: JsonReader): CodeRequested {
    reader.beginObject()
    var codeRequested: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          codeRequested = booleanAdapter.fromJson(reader)
          if (codeRequested == null) throw Util.unexpectedNull(
              "codeRequested", "codeRequested", reader)
        }
      }
    }
    reader.endObject()
    // The missing-key error is built first and thrown at the end. The exception stays null only
    // when codeRequested was set, which is why the non-null assertion below cannot fail.
    var exception: JsonDataException? = null
    if (codeRequested == null) exception = Util.missingProperty("codeRequested", "codeRequested",
        reader)
    if (exception == null) {
      return CodeRequested(
          codeRequested = codeRequested!!
      )
    }
    throw exception
  }

  override fun toJson(writer: JsonWriter, codeRequested: CodeRequested?) {
    if (codeRequested == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("codeRequested")
    booleanAdapter.toJson(writer, codeRequested.codeRequested)
    writer.endObject()
  }
}
