/*
 * Converts the search payload to and from a JSON object keyed heroTopAd, heroBottomAd and
 * products. The JSON key products fills the productResultWrapper property. Every field is
 * optional, so an empty object still yields a response, and its product lists are empty.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GraphqlProductSearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GraphqlProductSearchResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("heroTopAd", "heroBottomAd", "products")

  /**
   * One adapter serves both heroTopAd and heroBottomAd because the two fields share a type.
   */
  private val heroAdAdapter: JsonAdapter<GraphqlAdRefList?> =
      moshi.adapter(GraphqlAdRefList::class.java, emptySet(), "heroTopAd")

  private val productResultAdapter: JsonAdapter<GraphqlProductResult?> =
      moshi.adapter(GraphqlProductResult::class.java, emptySet(), "productResultWrapper")

  override fun fromJson(reader: JsonReader): GraphqlProductSearchResponse {
    var heroTopAd: GraphqlAdRefList? = null
    var heroBottomAd: GraphqlAdRefList? = null
    var productResult: GraphqlProductResult? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the order of names in options; reordering one without the other
      // would assign values to the wrong field. A missing key stays null, and a repeated key keeps
      // its last value.
      when (reader.selectName(options)) {
        0 -> heroTopAd = heroAdAdapter.fromJson(reader)
        1 -> heroBottomAd = heroAdAdapter.fromJson(reader)
        2 -> productResult = productResultAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GraphqlProductSearchResponse(
        heroTopAd = heroTopAd,
        heroBottomAd = heroBottomAd,
        productResultWrapper = productResult,
    )
  }

  /**
   * Keys are written in a fixed order, with products as the name for productResultWrapper, so the
   * output reads back through fromJson; a null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: GraphqlProductSearchResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("heroTopAd")
    heroAdAdapter.toJson(writer, value.heroTopAd)
    writer.name("heroBottomAd")
    heroAdAdapter.toJson(writer, value.heroBottomAd)
    writer.name("products")
    productResultAdapter.toJson(writer, value.productResultWrapper)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("GraphqlProductSearchResponse").append(')')
  }
}
