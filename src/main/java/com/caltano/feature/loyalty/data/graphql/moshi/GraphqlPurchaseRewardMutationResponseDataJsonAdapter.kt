/*
 * Reads and writes the data object of the purchase-reward mutation response, which holds a single
 * required purchaseReward object. fromJson hands that object to the GraphqlPurchaseReward adapter
 * obtained from Moshi and skips any other key.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GraphqlPurchaseRewardMutationResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlPurchaseRewardMutationResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("purchaseReward")

  private val purchaseRewardAdapter: JsonAdapter<GraphqlPurchaseReward> = moshi.adapter(
      GraphqlPurchaseReward::class.java, emptySet(),
      "purchaseReward")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("GraphqlPurchaseRewardMutationResponseData").append(')'
          )
    }

  override fun fromJson(reader: JsonReader) = reader.run {
    var purchaseReward: GraphqlPurchaseReward? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        
        // A present but null purchaseReward throws unexpectedNull here; an absent one is caught
        // after endObject by missingProperty.
        0 -> purchaseReward = purchaseRewardAdapter.fromJson(this) ?: throw Util.unexpectedNull("purchaseReward"
            , "purchaseReward", this)
        
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()

    // The object is built only after endObject, so the whole JSON object has been consumed before
    // a missing key is reported.
    GraphqlPurchaseRewardMutationResponseData(
          purchaseReward = purchaseReward ?: throw Util.missingProperty("purchaseReward", "purchaseReward",
          this))
  }

  override fun toJson(writer: JsonWriter, value: GraphqlPurchaseRewardMutationResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchaseReward")
    // purchaseReward is written through the same nested adapter that reads it, so both directions
    // use that adapter's field names.
    purchaseRewardAdapter.toJson(writer, value.purchaseReward)
    
    writer.endObject()
  }
}
