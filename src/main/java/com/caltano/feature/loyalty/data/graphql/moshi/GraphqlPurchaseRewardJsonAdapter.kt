/*
 * Converts GraphqlPurchaseReward to and from JSON objects with the keys errorCodes, ledgerVersion,
 * rewardInstanceId and scannablePayload. fromJson reads keys in any order into nullable locals,
 * rejects explicit JSON nulls and skips unknown keys. After the object ends it checks that the
 * three required values arrived. A bit mask records whether errorCodes was read, and that decides
 * between the primary constructor and a reflected synthetic constructor that applies the Kotlin
 * default; the reflected constructor is kept in constructorRef for later calls.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GraphqlPurchaseRewardJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlPurchaseReward>() {
  /**
   * Each name's position here is the number selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorCodes", "ledgerVersion"
      , "rewardInstanceId", "scannablePayload")

  private val errorCodesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "errorCodes")

  private val ledgerVersionAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ledgerVersion")

  /**
   * One String adapter serves both rewardInstanceId and scannablePayload.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "rewardInstanceId")

  @Volatile
  private var constructorRef: Constructor<GraphqlPurchaseReward>? = null
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GraphqlPurchaseReward").append(')')
    }

  override fun fromJson(reader: JsonReader) = reader.run {
    var errorCodes: List<String>? = null
        
    var ledgerVersion: Long? = null
        
    var rewardInstanceId: String? = null
        
    var scannablePayload: String? = null
        
    // A cleared bit marks a parameter that was read and so does not take its default
    var mask = -1
        
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        
        // An explicit null for errorCodes throws instead of falling back to the empty-list
        // default.
        0 -> {errorCodes = errorCodesAdapter.fromJson(this)
              ?:
            throw Util.unexpectedNull("errorCodes", "errorCodes", this)
        // Clears bit 0, so mask goes from -1 to -2, which is 0xfffffffe as an Int.
        mask = mask and 0xfffffffe.toInt()
        }
        1 -> ledgerVersion = ledgerVersionAdapter.fromJson(this) ?: throw Util.unexpectedNull("ledgerVersion"
            , "ledgerVersion", this)
        2 -> rewardInstanceId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("rewardInstanceId"
            , "rewardInstanceId", this)
        3 -> scannablePayload = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("scannablePayload"
            , "scannablePayload", this)

        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // errorCodes is the only defaulted parameter, so -2 means it was read; the unchecked cast
    // holds because the bit is cleared only after a non-null assignment.
    if (mask == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      GraphqlPurchaseReward(
          errorCodes = errorCodes as List<String>,
          ledgerVersion = ledgerVersion ?: throw Util.missingProperty("ledgerVersion", "ledgerVersion", this
              ),

          rewardInstanceId = rewardInstanceId ?: throw Util.missingProperty("rewardInstanceId",
              "rewardInstanceId", this),

          scannablePayload = scannablePayload ?: throw Util.missingProperty("scannablePayload",
              "scannablePayload", this
              )
      )
    } else {
      // Some parameters were absent; the synthetic constructor fills in their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GraphqlPurchaseReward> =
              this@GraphqlPurchaseRewardJsonAdapter.constructorRef ?:
          GraphqlPurchaseReward::class.java.getDeclaredConstructor(
              List::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also {
          
          this@GraphqlPurchaseRewardJsonAdapter.constructorRef = it
        }

      // Bit 0 is still set, so the synthetic constructor ignores the null errorCodes and uses
      // emptyList(); the trailing null fills the marker parameter.
      localConstructor.newInstance(
      
          errorCodes, ledgerVersion ?: throw Util.missingProperty("ledgerVersion", "ledgerVersion",
          this
      ),

          rewardInstanceId ?: throw Util.missingProperty("rewardInstanceId", "rewardInstanceId",
          this
      ),

          scannablePayload ?: throw Util.missingProperty("scannablePayload", "scannablePayload",
          this
      ),
      mask,
      null
              )
    }
  }

  override fun toJson(writer: JsonWriter, value: GraphqlPurchaseReward?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCodes")
    // Every field is written, so an empty errorCodes list comes out as an empty array, not an
    // omitted key.
    errorCodesAdapter.toJson(writer, value.errorCodes)
    
    writer.name("ledgerVersion")
    ledgerVersionAdapter.toJson(writer, value.ledgerVersion)
    
    writer.name("rewardInstanceId")
    stringAdapter.toJson(writer, value.rewardInstanceId)
    
    writer.name("scannablePayload")
    stringAdapter.toJson(writer, value.scannablePayload)
    
    writer.endObject()
  }
}
