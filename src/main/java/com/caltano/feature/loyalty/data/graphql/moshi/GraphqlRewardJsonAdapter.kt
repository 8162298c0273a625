/*
 * Maps GraphqlReward to and from a JSON object of nine keys, reading the nested image and
 * price-row lists through adapters that Moshi resolves for their element types. fromJson fills one
 * nullable local per key while walking the object, then checks the required ones as it calls the
 * constructor. toJson writes every property back under its JSON name. In both directions the JSON
 * key "images" feeds the property rewardImages and "status" feeds statusStr.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import app.rewards.RewardStatus
import app.rewards.rewardStatusName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * brand and status may be absent (brand null, status UNKNOWN); the others are required. A JSON
 * null for a required field fails the parse.
 */
internal class GraphqlRewardJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlReward>() {
  /**
   * selectName's result, 0 to 8, picks the branch in fromJson, so a new key must be added at the
   * end here and given the same number there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "description", "displayName",
      "images", "pluPrices", "pointCost", "rewardId", "termsAndConditions", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brand")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Each array element is read by whatever adapter Moshi holds for GraphqlRewardImage. An empty
   * array gives an empty list, which still passes the required check because only null fails it.
   */
  private val listOfGraphqlRewardImageAdapter: JsonAdapter<List<GraphqlRewardImage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlRewardImage::class.java), emptySet(), "rewardImages")

  private val listOfGraphqlClientPriceRowDataAdapter: JsonAdapter<List<GraphqlClientPriceRowData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlClientPriceRowData::class.java), emptySet(), "pluPrices")

  /**
   * Moshi's built-in Int adapter reads through nextInt, so a fractional number or one outside the
   * Int range fails instead of being rounded, while a numeric string such as "250" is accepted.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pointCost")

  override fun toString(): String = "GeneratedJsonAdapter(GraphqlReward)"

  override fun fromJson(reader: JsonReader): GraphqlReward {
    var brand: String? = null
    var description: String? = null
    var displayName: String? = null
    var rewardImages: List<GraphqlRewardImage>? = null
    var pluPrices: List<GraphqlClientPriceRowData>? = null
    var pointCost: Int? = null
    var rewardId: String? = null
    var termsAndConditions: String? = null
    var statusStr: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> brand = nullableStringAdapter.fromJson(reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        2 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
        3 -> rewardImages = listOfGraphqlRewardImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardImages", "images", reader)
        4 -> pluPrices = listOfGraphqlClientPriceRowDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pluPrices", "pluPrices", reader)
        5 -> pointCost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointCost", "pointCost", reader)
        6 -> rewardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardId", "rewardId", reader)
        7 -> termsAndConditions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
        // status is the one optional key that still rejects a JSON null: {"status": null} throws
        // unexpectedNull, while leaving the key out falls back to the Unknown status name below.
        8 -> statusStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusStr", "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin evaluates these arguments top to bottom, so when several keys are missing the error
    // names the first in this order, e.g. description for an object holding only rewardId.
    return GraphqlReward(
      brand = brand,
      description = description ?: throw Util.missingProperty("description", "description", reader),
      displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
      rewardImages = rewardImages ?: throw Util.missingProperty("rewardImages", "images", reader),
      pluPrices = pluPrices ?: throw Util.missingProperty("pluPrices", "pluPrices", reader),
      pointCost = pointCost ?: throw Util.missingProperty("pointCost", "pointCost", reader),
      rewardId = rewardId ?: throw Util.missingProperty("rewardId", "rewardId", reader),
      termsAndConditions = termsAndConditions ?: throw Util.missingProperty("termsAndConditions", "termsAndConditions", reader),
      statusStr = statusStr ?: RewardStatus.Unknown.rewardStatusName(),
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlReward?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("images")
    listOfGraphqlRewardImageAdapter.toJson(writer, value.rewardImages)
    writer.name("pluPrices")
    listOfGraphqlClientPriceRowDataAdapter.toJson(writer, value.pluPrices)
    writer.name("pointCost")
    intAdapter.toJson(writer, value.pointCost)
    writer.name("rewardId")
    stringAdapter.toJson(writer, value.rewardId)
    writer.name("termsAndConditions")
    stringAdapter.toJson(writer, value.termsAndConditions)
    writer.name("status")
    // Writes statusStr as it was read, including the fallback name, so a reward parsed without a
    // status is written back with an explicit status key.
    stringAdapter.toJson(writer, value.statusStr)
    writer.endObject()
  }
}
