/*
 * Converts ProductCategoryFilterInput to and from a JSON object with one required string field,
 * taxonomyId. fromJson matches each name against a prebuilt options table, reads the value through
 * a shared string adapter, and skips unknown names. toJson writes that single field back.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION_ERROR")
class ProductCategoryFilterInputJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductCategoryFilterInput>() {
  /**
   * selectName returns 0 for taxonomyId and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taxonomyId")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "taxonomyId")

  override fun fromJson(reader: JsonReader): ProductCategoryFilterInput {
    reader.beginObject()
    var taxonomyId: String? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails only at construction; a
        // repeated key keeps its last value.
        0 -> taxonomyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxonomyId",
            "taxonomyId", reader)
        -1 -> {
          // Skipping both name and value lets extra fields pass without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductCategoryFilterInput(
        taxonomyId = taxonomyId ?: throw Util.missingProperty("taxonomyId", "taxonomyId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, input: ProductCategoryFilterInput?) {
    // Null input throws instead of writing JSON null; callers must use nullSafe() for nullable
    // values.
    if (input == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("taxonomyId")
    stringAdapter.toJson(writer, input.taxonomyId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ProductCategoryFilterInput").append(')')
  }
}
