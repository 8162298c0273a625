/*
 * Maps StoresByZipcodeResponse to and from a JSON object with keys result, return_code,
 * return_message and user_message. fromJson gathers each key into a nullable local in any order,
 * skipping unknown keys, then requires all four once the object ends. toJson writes them back in
 * that fixed order. The list goes through the adapter Moshi supplies for List<ZipCodeResult>, and
 * one string adapter serves all three string fields.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StoresByZipcodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoresByZipcodeResponse>() {
  /**
   * Order matters: selectName returns the position in this list, and the branches in fromJson rely
   * on it, from 0 for result through 3 for user_message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "return_code",
      "return_message", "user_message")

  private val listOfZipCodeResultAdapter: JsonAdapter<List<ZipCodeResult>> =
      moshi.adapter<List<ZipCodeResult>>(Types.newParameterizedType(List::class.java,
      ZipCodeResult::class.java), emptySet(), "result")

  /**
   * Shared by returnCode, returnMessage and userMessage, since all three are plain strings with no
   * qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "returnCode")

  public override fun fromJson(reader: JsonReader): StoresByZipcodeResponse {
    var result: List<ZipCodeResult>? = null
    var returnCode: String? = null
    var returnMessage: String? = null
    var userMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here throws at once, naming both the Kotlin property and the JSON key. A
            // repeated key simply replaces the earlier value.
            result = listOfZipCodeResultAdapter.fromJson(reader)
            if (result == null) {
              throw Util.unexpectedNull("result", "result", reader)
            }
          }
        1 -> {
            returnCode = stringAdapter.fromJson(reader)
            if (returnCode == null) {
              throw Util.unexpectedNull("returnCode", "return_code", reader)
            }
          }
        2 -> {
            returnMessage = stringAdapter.fromJson(reader)
            if (returnMessage == null) {
              throw Util.unexpectedNull("returnMessage", "return_message", reader)
            }
          }
        3 -> {
            userMessage = stringAdapter.fromJson(reader)
            if (userMessage == null) {
              throw Util.unexpectedNull("userMessage", "user_message", reader)
            }
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so when several are absent only the first one,
    // starting with result, is reported.
    return StoresByZipcodeResponse(
      result = result ?: throw Util.missingProperty("result", "result", reader),
      returnCode = returnCode ?: throw Util.missingProperty("returnCode", "return_code", reader),
      returnMessage = returnMessage ?: throw Util.missingProperty("returnMessage", "return_message",
          reader),
      userMessage = userMessage ?: throw Util.missingProperty("userMessage", "user_message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StoresByZipcodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    listOfZipCodeResultAdapter.toJson(writer, value_.result)
    writer.name("return_code")
    stringAdapter.toJson(writer, value_.returnCode)
    writer.name("return_message")
    stringAdapter.toJson(writer, value_.returnMessage)
    writer.name("user_message")
    stringAdapter.toJson(writer, value_.userMessage)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StoresByZipcodeResponse").append(')')
  }
}
