/*
 * Reads and writes GraphqlRewardImage as a flat JSON object. fromJson puts each known key into a
 * local and skips the rest, then builds the image once the object closes. toJson writes the four
 * keys back in a fixed order, and both methods use the two String adapters looked up once in the
 * constructor.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** backgroundColor may be absent or null; the other three are required. */
internal class GraphqlRewardImageJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlRewardImage>() {
  /**
   * selectName returns a name's index in this list, so this order must match the branches 0 to 3
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "imageDensity", "purpose", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "backgroundColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageDensity")

  override fun toString(): String = "GeneratedJsonAdapter(GraphqlRewardImage)"

  override fun fromJson(reader: JsonReader): GraphqlRewardImage {
    var backgroundColor: String? = null
    var imageDensity: String? = null
    var purpose: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        // Moshi's String adapter returns null for a JSON null, so the elvis turns {"imageDensity":
        // null} into an unexpectedNull error. A repeated key just overwrites the earlier value.
        1 -> imageDensity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageDensity", "imageDensity", reader)
        2 -> purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose", "purpose", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are checked top to bottom, so for an empty object {} the error names
    // imageDensity, the first missing one.
    return GraphqlRewardImage(
      backgroundColor = backgroundColor,
      imageDensity = imageDensity ?: throw Util.missingProperty("imageDensity", "imageDensity", reader),
      purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
      url = url ?: throw Util.missingProperty("url", "url", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlRewardImage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value.backgroundColor)
    writer.name("imageDensity")
    stringAdapter.toJson(writer, value.imageDensity)
    writer.name("purpose")
    stringAdapter.toJson(writer, value.purpose)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
