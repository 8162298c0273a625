/*
 * Converts Meta objects to and from a JSON object with the string keys location and resourceType.
 * fromJson walks the object once and fills a local per matched key. Unknown keys are discarded,
 * and once the object is closed both values are checked. toJson always writes location first and
 * resourceType second. A null value, a null field or a missing key each end in an exception.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Meta>() {
  /**
   * Index 0 maps to location and index 1 maps to resourceType in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location",
      "resourceType")

  /**
   * One string adapter serves both fields because both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "location")

  override fun fromJson(reader: JsonReader): Meta {
    var location: String? = null
    var resourceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        // A JSON null here throws, so "resourceType": null is rejected even though the key is
        // present.
        1 -> resourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceType", "resourceType", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"location":"x"} ends with resourceType still null, so missingProperty throws
    // for resourceType.
    return Meta(
        location = location ?: throw Util.missingProperty("location", "location", reader),
        resourceType = resourceType ?: throw Util.missingProperty("resourceType",
            "resourceType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Meta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("resourceType")
    stringAdapter.toJson(writer, value.resourceType)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Meta").append(')')
  }
}
