/*
 * Converts a StoresByZipcodeRequest to and from a JSON object with one string field, zipcode.
 * Reading collects the field in a loop, skipping unknown names, and builds the request only after
 * the object closes. Writing always emits the single zipcode entry through the same string
 * adapter.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StoresByZipcodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoresByZipcodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zipcode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java,
      emptySet(), "zipcode")

  public override fun fromJson(reader: JsonReader): StoresByZipcodeRequest {
    var zipcode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options, so 0 is zipcode. A repeated zipcode key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            zipcode = stringAdapter.fromJson(reader)
            if (zipcode == null) {
              throw Util.unexpectedNull("zipcode", "zipcode",
                  reader)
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
    // A JSON null for zipcode already failed inside the loop, so reaching the elvis throw here
    // means the key was absent altogether.
    return StoresByZipcodeRequest(
      zipcode = zipcode ?: throw Util.missingProperty("zipcode", "zipcode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StoresByZipcodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zipcode")
    stringAdapter.toJson(writer, value_.zipcode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StoresByZipcodeRequest").append(')')
  }
}
