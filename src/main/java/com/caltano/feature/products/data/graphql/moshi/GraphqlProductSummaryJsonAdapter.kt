/*
 * Converts a product summary to and from a JSON object with eight keys. Three keys differ from
 * their property names: title holds name, fdPriceTag holds legacyPriceTag and price holds
 * priceResult. fromJson gathers values into nullable locals and, once the object ends, checks that
 * six fields are present. toJson writes all eight keys under their JSON names, so its output reads
 * back through fromJson. The adapter for each field type is obtained from Moshi once, in the
 * constructor.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.caltano.framework.types.graphql.GraphqlImageRef
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class GraphqlProductSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlProductSummary>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("brand", "title", "images", "id", "fdPriceTag", "price", "tags",
          "eligibilities")

  /**
   * One String adapter is reused for brand, title and id.
   */
  private val brandAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "brand")

  private val imagesAdapter: JsonAdapter<List<GraphqlImageRef>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlImageRef::class.java),
          emptySet(), "images")

  private val legacyPriceTagAdapter: JsonAdapter<GraphqlLegacyPriceTag?> =
      moshi.adapter(GraphqlLegacyPriceTag::class.java, emptySet(), "legacyPriceTag")

  private val priceResultAdapter: JsonAdapter<GraphqlPriceResult?> =
      moshi.adapter(GraphqlPriceResult::class.java, emptySet(), "priceResult")

  private val tagsAdapter: JsonAdapter<List<GraphqlProductTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlProductTag::class.java),
          emptySet(), "tags")

  private val eligibilitiesAdapter: JsonAdapter<List<GraphqlProductEligibility>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          GraphqlProductEligibility::class.java), emptySet(), "eligibilities")

  override fun fromJson(reader: JsonReader): GraphqlProductSummary {
    var brand: String? = null
    var name: String? = null
    var images: List<GraphqlImageRef>? = null
    var id: String? = null
    var legacyPriceTag: GraphqlLegacyPriceTag? = null
    var priceResult: GraphqlPriceResult? = null
    var tags: List<GraphqlProductTag>? = null
    var eligibilities: List<GraphqlProductEligibility>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // When a required field's adapter returns null, as for a JSON null value, fromJson fails at
      // once with unexpectedNull, which names both the property and its JSON key. For example,
      // {"title": null} reports property name and key title. Only fdPriceTag and price accept
      // null.
      when (reader.selectName(options)) {
        0 -> brand = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
        1 -> name = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "title", reader)
        2 -> images =
            imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
        3 -> id = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> legacyPriceTag = legacyPriceTagAdapter.fromJson(reader)
        5 -> priceResult = priceResultAdapter.fromJson(reader)
        6 -> tags =
            tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
        7 -> eligibilities =
            eligibilitiesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("eligibilities", "eligibilities", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is absent from the object fails here with missingProperty. For example,
    // an object lacking images throws missingProperty("images", "images"). An absent fdPriceTag or
    // price just leaves that property null.
    return GraphqlProductSummary(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        name = name ?: throw Util.missingProperty("name", "title", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        legacyPriceTag = legacyPriceTag,
        priceResult = priceResult,
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        eligibilities =
            eligibilities ?: throw Util.missingProperty("eligibilities", "eligibilities", reader),
    )
  }

  /**
   * Writing a null summary throws; wrap the adapter with nullSafe() to allow it. The key order
   * here matches the options table.
   */
  override fun toJson(writer: JsonWriter, value: GraphqlProductSummary?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    brandAdapter.toJson(writer, value.brand)
    writer.name("title")
    brandAdapter.toJson(writer, value.name)
    writer.name("images")
    imagesAdapter.toJson(writer, value.images)
    writer.name("id")
    brandAdapter.toJson(writer, value.id)
    writer.name("fdPriceTag")
    legacyPriceTagAdapter.toJson(writer, value.legacyPriceTag)
    writer.name("price")
    priceResultAdapter.toJson(writer, value.priceResult)
    writer.name("tags")
    tagsAdapter.toJson(writer, value.tags)
    writer.name("eligibilities")
    eligibilitiesAdapter.toJson(writer, value.eligibilities)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted type; the number passed to buildString only presizes
   * the builder.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("GraphqlProductSummary").append(')')
  }
}
