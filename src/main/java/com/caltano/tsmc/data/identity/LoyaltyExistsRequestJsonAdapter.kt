/*
 * Converts LoyaltyExistsRequest objects to and from a JSON object with the string keys email and
 * phone. fromJson matches each key against the prebuilt options table and keeps each value in a
 * local. It skips unknown keys and builds the object only after the closing brace is consumed.
 * toJson writes both keys in a fixed order, and both fields must be present and non-null in each
 * direction.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyExistsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyExistsRequest>() {
  /**
   * The position of each name here is the index that selectName returns. So 0 is email, 1 is
   * phone, and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "email")

  override fun fromJson(reader: JsonReader): LoyaltyExistsRequest {
    var email: String? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once through unexpectedNull instead of being treated as a
        // missing key.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
            "phone", reader)
        -1 -> {
          // The name and its value must both be skipped so the reader lands on the next key or on
          // the end of the object.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and missingProperty then reports it.
    return LoyaltyExistsRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoyaltyExistsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("LoyaltyExistsRequest").append(')')
  }
}
