/*
 * Converts LoginBody to and from JSON with Moshi. Only its one URN-named key is read and written,
 * and the nested value is delegated to the adapter for its type. No parameter has a default, so
 * fromJson calls the constructor directly without a mask.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class LoginBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginBody>() {
  /**
   * Holds the single URN key, so selectName returns 0 for it and -1 for every other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest")

  private val urnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestXAdapter:
      JsonAdapter<UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX> =
      moshi.adapter<UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX>(
      UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX::class.java, emptySet(),
      "req")

  /**
   * 31 equals 21 for GeneratedJsonAdapter(, 9 for LoginBody and one for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LoginBody").append(')') }

  override fun fromJson(reader: JsonReader): LoginBody {
    var req: UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull, and if the key repeats, the last value wins.
        0 -> req =
            urnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestXAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("req",
                "urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest", reader)
        -1 -> {
          // Other keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without the URN key throws missingProperty, naming both the property req and the JSON
    // key.
    return LoginBody(
      req = req ?: throw Util.missingProperty("req",
      "urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginBody?) {
    // Null input throws instead of writing JSON null.
    val value_ = Objects.requireNonNull<LoginBody>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // The nested request is written as the value of this key.
    writer.name("urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest")
    urnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestXAdapter.toJson(writer,
        value_.req)
    writer.endObject()
  }
}
