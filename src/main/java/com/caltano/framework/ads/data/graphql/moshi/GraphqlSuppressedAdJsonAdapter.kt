/*
 * Reads and writes GraphqlSuppressedAd as a JSON object with six required fields: four strings and
 * two ints. fromJson scans the keys and stores each value in a nullable local. After endObject it
 * builds the result, throwing if any field never appeared. toJson writes the same six fields in a
 * fixed order. Both directions share the string and int sub-adapters obtained from the Moshi
 * instance given to the constructor.
 */
package com.caltano.framework.ads.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class GraphqlSuppressedAdJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlSuppressedAd>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches 0 to
   * 5 must stay in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aid", "aiid", "height", "width", "type", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "aid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

  override fun fromJson(reader: JsonReader): GraphqlSuppressedAd {
    var aid: String? = null
    var aiid: String? = null
    var height: Int? = null
    var width: Int? = null
    var type: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with an explicit JSON null throws here at once, rather than
          // being reported later as a missing property.
          aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid", "aid", reader)
        }

        1 -> {
          aiid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiid", "aiid", reader)
        }

        2 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
        }

        3 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
        }

        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }

        5 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        }

        -1 -> {
          // selectName returns -1 for any name not in options, so unknown keys and their values
          // are skipped and extra fields are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value. If several fields are absent, the error names
    // the first one in this argument order.
    return GraphqlSuppressedAd(
      aid = aid ?: throw Util.missingProperty("aid", "aid", reader),
      aiid = aiid ?: throw Util.missingProperty("aiid", "aiid", reader),
      height = height ?: throw Util.missingProperty("height", "height", reader),
      width = width ?: throw Util.missingProperty("width", "width", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      version = version ?: throw Util.missingProperty("version", "version", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlSuppressedAd?) {
    // A null value is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aid")
    stringAdapter.toJson(writer, value.aid)
    writer.name("aiid")
    stringAdapter.toJson(writer, value.aiid)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * The capacity of 41 is only a sizing hint for the builder.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("GraphqlSuppressedAd").append(')')
  }
}
