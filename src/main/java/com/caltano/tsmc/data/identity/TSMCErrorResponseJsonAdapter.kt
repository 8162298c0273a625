/*
 * Reads and writes TSMCErrorResponse as a JSON object whose status key fills errorCode and whose
 * detail key fills detail. Fields may arrive in any order, and unknown keys are skipped. Both must
 * be present and non-null, or a Moshi data error is thrown. toJson writes status, then detail.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TSMCErrorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TSMCErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "detail")

  /**
   * Uses the primitive int type with no qualifiers. The nullable local in fromJson only tracks
   * whether status has been seen.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "errorCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "detail")

  public override fun fromJson(reader: JsonReader): TSMCErrorResponse {
    var errorCode: Int? = null
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            errorCode = intAdapter.fromJson(reader)
            if (errorCode == null) {
              throw Util.unexpectedNull("errorCode", "status", reader)
            }
          }
        1 -> {
            detail = stringAdapter.fromJson(reader)
            if (detail == null) {
              throw Util.unexpectedNull("detail", "detail", reader)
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
    // For input {"status": 404, "detail": "x"} this yields errorCode 404 and detail x. If status
    // is left out, the call fails with a missing-property error naming both errorCode and status.
    return TSMCErrorResponse(
      errorCode = errorCode ?: throw Util.missingProperty("errorCode", "status", reader),
      detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TSMCErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.errorCode)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TSMCErrorResponse").append(')')
  }
}
