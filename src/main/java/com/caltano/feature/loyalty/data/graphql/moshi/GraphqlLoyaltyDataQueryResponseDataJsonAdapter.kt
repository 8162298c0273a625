/*
 * Reads and writes the AllLoyaltyData query's data object field by field, delegating the reward
 * lists, card and summary to adapters resolved from the given Moshi when this adapter is built.
 * fromJson accepts the four keys in any order, skips every other key, and leaves each unseen field
 * null; toJson writes only those four fields.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Every field is nullable: a field that the query skipped is absent and stays null. */
internal class GraphqlLoyaltyDataQueryResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlLoyaltyDataQueryResponseData>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches in
   * fromJson match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableLoyaltyRewards",
      "issuedLoyaltyRewards", "loyaltyCard", "loyaltySummary")

  /**
   * List adapters are requested for a parameterized List type so Moshi resolves the element
   * adapter for GraphqlReward or GraphqlIssuedReward.
   */
  private val nullableListOfGraphqlRewardAdapter: JsonAdapter<List<GraphqlReward>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlReward::class.java), emptySet(), "availableLoyaltyRewards")

  private val nullableListOfGraphqlIssuedRewardAdapter: JsonAdapter<List<GraphqlIssuedReward>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlIssuedReward::class.java), emptySet(), "issuedLoyaltyRewards")

  private val nullableGraphqlLoyaltyCardAdapter: JsonAdapter<GraphqlLoyaltyCard?> =
      moshi.adapter(GraphqlLoyaltyCard::class.java, emptySet(), "loyaltyCard")

  private val nullableGraphqlLoyaltySummaryAdapter: JsonAdapter<GraphqlLoyaltySummary?> =
      moshi.adapter(GraphqlLoyaltySummary::class.java, emptySet(), "loyaltySummary")

  override fun toString(): String = "GeneratedJsonAdapter(GraphqlLoyaltyDataQueryResponseData)"

  override fun fromJson(reader: JsonReader): GraphqlLoyaltyDataQueryResponseData {
    var availableLoyaltyRewards: List<GraphqlReward>? = null
    var issuedLoyaltyRewards: List<GraphqlIssuedReward>? = null
    var loyaltyCard: GraphqlLoyaltyCard? = null
    var loyaltySummary: GraphqlLoyaltySummary? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> availableLoyaltyRewards = nullableListOfGraphqlRewardAdapter.fromJson(reader)
        1 -> issuedLoyaltyRewards = nullableListOfGraphqlIssuedRewardAdapter.fromJson(reader)
        // A card with null name or payload makes the card adapter throw, failing the whole wallet
        // read.
        2 -> loyaltyCard = nullableGraphqlLoyaltyCardAdapter.fromJson(reader)
        3 -> loyaltySummary = nullableGraphqlLoyaltySummaryAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"loyaltySummary": null} yields four null fields, which the wallet exposes as empty
    // reward lists, PointsBalance.Empty and Merchant.Empty.
    return GraphqlLoyaltyDataQueryResponseData(
      availableLoyaltyRewards = availableLoyaltyRewards,
      issuedLoyaltyRewards = issuedLoyaltyRewards,
      loyaltyCard = loyaltyCard,
      loyaltySummary = loyaltySummary,
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlLoyaltyDataQueryResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name precedes its value; for a null value the writer's serializeNulls setting decides
    // whether the pair is kept.
    writer.name("availableLoyaltyRewards")
    nullableListOfGraphqlRewardAdapter.toJson(writer, value.availableLoyaltyRewards)
    writer.name("issuedLoyaltyRewards")
    nullableListOfGraphqlIssuedRewardAdapter.toJson(writer, value.issuedLoyaltyRewards)
    writer.name("loyaltyCard")
    nullableGraphqlLoyaltyCardAdapter.toJson(writer, value.loyaltyCard)
    writer.name("loyaltySummary")
    nullableGraphqlLoyaltySummaryAdapter.toJson(writer, value.loyaltySummary)
    writer.endObject()
  }
}
