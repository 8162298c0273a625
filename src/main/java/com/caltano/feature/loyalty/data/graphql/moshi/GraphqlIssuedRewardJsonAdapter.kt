/*
 * Converts GraphqlIssuedReward to and from JSON with Moshi. fromJson reads each known key into a
 * local variable, throws on a null required field, and tracks in a bit mask whether the defaulted
 * barcodeType was supplied. That mask picks how the object is built: the primary constructor when
 * barcodeType was read, or else a cached reflective constructor that applies the Kotlin default.
 * toJson writes every property back under its JSON name.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class GraphqlIssuedRewardJsonAdapter(moshi: Moshi) :
  JsonAdapter<GraphqlIssuedReward>() {
  /**
   * Index order matters: 3 is reward, 4 is rewardInstanceId, and 5 is barcodeType, which lines up
   * with bit 0x20 of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chainProvisioningStatus",
      "expiryDateTime", "requestedStoreId", "reward", "rewardInstanceId", "barcodeType",
      "scannablePayload", "storeProvisioningStatus")
  /**
   * Shared by all four nullable string fields; the field name given here only appears in error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "chainStatus")
  private val rewardAdapter: JsonAdapter<GraphqlReward> =
      moshi.adapter<GraphqlReward>(GraphqlReward::class.java, emptySet(), "reward")
  /**
   * Non-null adapter, used for rewardInstanceId, barcodeType and scannablePayload, each of which
   * rejects JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "rewardInstanceId")

  @Volatile
  private var constructorRef: Constructor<GraphqlIssuedReward>? = null

  override fun fromJson(reader: JsonReader): GraphqlIssuedReward {
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask0: Int = -1
    var chainStatus: String? = null
    var expiryDateTime: String? = null
    var requestedStoreId: String? = null
    var reward: GraphqlReward? = null
    var rewardInstanceId: String? = null
    var barcodeSymbologyStr: String? = null
    var scannablePayloadStr: String? = null
    var storeStatus: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // chainProvisioningStatus
            chainStatus = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
            // expiryDateTime
            expiryDateTime = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
            // requestedStoreId
            requestedStoreId = nullableStringAdapter.fromJson(reader)
        }
        // reward is required; null throws here, while absence is detected after the loop.
        3 -> {
            // reward
            reward = rewardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward",
                reader)
        }
        4 -> {
            // rewardInstanceId
            rewardInstanceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardInstanceId",
                "rewardInstanceId", reader)
        }
        5 -> {
            // barcodeType
            barcodeSymbologyStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcodeSymbologyStr",
                "barcodeType", reader)
            // Bit 5 is cleared only after a non-null value has been read, so -1 and ~0x20 become
            // -33.
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
            // scannablePayload
            scannablePayloadStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scannablePayloadStr",
                "scannablePayload", reader)
        }
        7 -> {
            // storeProvisioningStatus
            storeStatus = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with barcodeType present, the mask is -33, which matches, so barcodeSymbologyStr is
    // already non-null and the cast cannot fail. Without it, the mask stays -1 and the else branch
    // runs, letting the default fill the value.
    if (mask0 == 0x20.inv()) {
      // Every parameter with a default value was present, so the primary constructor is used
      return GraphqlIssuedReward(
          chainStatus = chainStatus,
          expiryDateTime = expiryDateTime,
          requestedStoreId = requestedStoreId,
          reward = reward ?: throw Util.missingProperty("reward", "reward", reader),
          rewardInstanceId = rewardInstanceId ?: throw Util.missingProperty("rewardInstanceId",
              "rewardInstanceId", reader),
          barcodeSymbologyStr = barcodeSymbologyStr as String,
          scannablePayloadStr = scannablePayloadStr ?: throw Util.missingProperty("scannablePayloadStr",
              "scannablePayload", reader),
          storeStatus = storeStatus,
      )
    } else {
      // Missing defaults are filled in by the synthetic constructor that takes the mask
      val localConstructor: Constructor<GraphqlIssuedReward> = this.constructorRef
          ?: GraphqlIssuedReward::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, GraphqlReward::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching keeps the reflective getDeclaredConstructor lookup off later parses that
                // lack barcodeType.
                this.constructorRef = it
              }
      // The arguments follow the declaration order, then the mask, whose set bit 5 asks for the
      // default barcode symbology, and then null for the marker parameter.
      return localConstructor.newInstance(
          chainStatus,
          expiryDateTime,
          requestedStoreId,
          reward ?: throw Util.missingProperty("reward", "reward", reader),
          rewardInstanceId ?: throw Util.missingProperty("rewardInstanceId", "rewardInstanceId",
              reader),
          barcodeSymbologyStr,
          scannablePayloadStr ?: throw Util.missingProperty("scannablePayloadStr", "scannablePayload",
              reader),
          storeStatus,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter in nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: GraphqlIssuedReward?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chainProvisioningStatus")
    nullableStringAdapter.toJson(writer, value_.chainStatus)
    writer.name("expiryDateTime")
    nullableStringAdapter.toJson(writer, value_.expiryDateTime)
    writer.name("requestedStoreId")
    nullableStringAdapter.toJson(writer, value_.requestedStoreId)
    writer.name("reward")
    rewardAdapter.toJson(writer, value_.reward)
    writer.name("rewardInstanceId")
    stringAdapter.toJson(writer, value_.rewardInstanceId)
    writer.name("barcodeType")
    stringAdapter.toJson(writer, value_.barcodeSymbologyStr)
    writer.name("scannablePayload")
    stringAdapter.toJson(writer, value_.scannablePayloadStr)
    writer.name("storeProvisioningStatus")
    nullableStringAdapter.toJson(writer, value_.storeStatus)
    writer.endObject()
  }

  /**
   * 21 prefix characters plus 19 for the type name plus 1 make exactly 41.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GraphqlIssuedReward").append(')')
  }
}
