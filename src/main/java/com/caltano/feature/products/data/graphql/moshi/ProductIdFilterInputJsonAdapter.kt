/*
 * Converts ProductIdFilterInput to and from a JSON object with one required string field, plu.
 * Reading looks names up in an options table, delegates to a string adapter and ignores unknown
 * fields. Writing emits only plu.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION_ERROR")
class ProductIdFilterInputJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductIdFilterInput>() {
  /**
   * Index 0 here is plu; selectName gives -1 for unmatched names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plu")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "plu")

  override fun fromJson(reader: JsonReader): ProductIdFilterInput {
    reader.beginObject()
    var plu: String? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws here; if plu never appears, construction below throws
        // missingProperty instead.
        0 -> plu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plu", "plu", reader)
        -1 -> {
          // Unknown entries are consumed whole so the loop stays in step with the object.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductIdFilterInput(
        plu = plu ?: throw Util.missingProperty("plu", "plu", reader)
    )
  }

  override fun toJson(writer: JsonWriter, input: ProductIdFilterInput?) {
    // Null input is rejected; nullSafe() is the way to accept it.
    if (input == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plu")
    stringAdapter.toJson(writer, input.plu)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProductIdFilterInput").append(')')
  }
}
