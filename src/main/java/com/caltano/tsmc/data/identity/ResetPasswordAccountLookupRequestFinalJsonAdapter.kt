/*
 * Converts ResetPasswordAccountLookupRequestFinal to and from JSON. The plain newPassword key sits
 * beside two URN-style keys, which map to the accountLookup and emailDelivered properties.
 * fromJson hands each nested value to a type-specific adapter taken from Moshi and skips unknown
 * keys. After the object closes, it requires all three values. toJson writes the same three keys
 * in the same order, delegating the nested objects to those adapters.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordAccountLookupRequestFinalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResetPasswordAccountLookupRequestFinal>() {
  /**
   * Index 0 is newPassword, 1 is the lookup URN and 2 is the email-code URN. The when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("newPassword",
      "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest", "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "newPassword")

  /**
   * The nested lookup and code objects are read and written by their own adapters, so their inner
   * keys are handled there.
   */
  private val lookupIdentifierAdapter: JsonAdapter<LookupIdentifier> =
      moshi.adapter(LookupIdentifier::class.java, emptySet(), "accountLookup")

  private val verifyCodeAdapter: JsonAdapter<VerifyCode> =
      moshi.adapter(VerifyCode::class.java, emptySet(), "emailDelivered")

  override fun fromJson(reader: JsonReader): ResetPasswordAccountLookupRequestFinal {
    var newPassword: String? = null
    var accountLookup: LookupIdentifier? = null
    var emailDelivered: VerifyCode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
            "newPassword", reader)
        // The error names the Kotlin property first and the JSON key second, so messages show both
        // the accountLookup property and its URN key.
        1 -> accountLookup = lookupIdentifierAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountLookup", "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest", reader)
        2 -> emailDelivered = verifyCodeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emailDelivered", "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest", reader)
        -1 -> {
          // Unmatched keys are dropped whole, including any nested object under them.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required checks, so a missing value is reported only after the
    // full object has been consumed.
    reader.endObject()
    // None of the three properties has a default, so any missing key throws here rather than
    // producing a partial object.
    return ResetPasswordAccountLookupRequestFinal(
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader),
        accountLookup = accountLookup ?: throw Util.missingProperty("accountLookup", "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest", reader),
        emailDelivered =
        emailDelivered ?: throw Util.missingProperty("emailDelivered", "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest", reader)
    )
  }

  /**
   * The NullPointerException applies only to a null object passed in, and each of its fields is
   * non-null by type.
   */
  override fun toJson(writer: JsonWriter, value: ResetPasswordAccountLookupRequestFinal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
		// Keys are written in the same order as the options table lists them.
		writer.name("newPassword")
		stringAdapter.toJson(writer, value.newPassword)
    writer.name("urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest")
    lookupIdentifierAdapter.toJson(writer, value.accountLookup)
    writer.name("urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")
    verifyCodeAdapter.toJson(writer, value.emailDelivered)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("ResetPasswordAccountLookupRequestFinal").append(')')
  }
}
