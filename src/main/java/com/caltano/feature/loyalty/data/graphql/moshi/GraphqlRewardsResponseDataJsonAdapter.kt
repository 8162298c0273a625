/*
 * Unwraps the object holding availableLoyaltyRewards into GraphqlRewardsResponseData and writes it
 * back. Each reward goes through the List adapter Moshi builds for GraphqlReward, and any other
 * key is skipped unread.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** availableLoyaltyRewards is required and may not be null. */
internal class GraphqlRewardsResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlRewardsResponseData>() {
  /**
   * There is only one name, so selectName returns 0 for it and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableLoyaltyRewards")

  private val listOfGraphqlRewardAdapter: JsonAdapter<List<GraphqlReward>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlReward::class.java), emptySet(), "availableLoyaltyRewards")

  override fun toString(): String = "GeneratedJsonAdapter(GraphqlRewardsResponseData)"

  override fun fromJson(reader: JsonReader): GraphqlRewardsResponseData {
    var availableLoyaltyRewards: List<GraphqlReward>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, while an empty array is accepted and
        // gives an empty list.
        0 -> availableLoyaltyRewards = listOfGraphqlRewardAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("availableLoyaltyRewards", "availableLoyaltyRewards", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The local can still be null here only when the key never appeared, which yields
    // missingProperty, e.g. for {} or {"other": 1}.
    return GraphqlRewardsResponseData(
      availableLoyaltyRewards = availableLoyaltyRewards
          ?: throw Util.missingProperty("availableLoyaltyRewards", "availableLoyaltyRewards", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphqlRewardsResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableLoyaltyRewards")
    listOfGraphqlRewardAdapter.toJson(writer, value.availableLoyaltyRewards)
    writer.endObject()
  }
}
