/*
 * Converts ResetPasswordAccountLookupRequest to and from JSON, where emailDelivered has a Kotlin
 * default. fromJson records in a bitmask whether that key appeared. If it did, the regular
 * constructor is called. If not, a reflected constructor with a mask and a marker argument applies
 * the default. That constructor is looked up once and cached in constructorRef. toJson writes both
 * keys, passing the nullable emailDelivered through its adapter.
 */
package com.caltano.tsmc.data.identity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordAccountLookupRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResetPasswordAccountLookupRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest", "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")

  private val lookupIdentifierAdapter: JsonAdapter<LookupIdentifier> =
      moshi.adapter(LookupIdentifier::class.java, emptySet(), "accountLookup")

  /**
   * Typed as nullable because emailDelivered accepts null, both from an explicit JSON null and
   * from its default.
   */
  private val codeRequestedAdapter: JsonAdapter<CodeRequested?> = moshi.adapter(CodeRequested::class.java,
    emptySet(), "emailDelivered")

  @Volatile
  private var constructorRef: Constructor<ResetPasswordAccountLookupRequest>? = null

  override fun fromJson(reader: JsonReader): ResetPasswordAccountLookupRequest {
    var accountLookup: LookupIdentifier? = null
    var emailDelivered: CodeRequested? = null
    // Starts with all bits set. Bit 1 stands for emailDelivered, the parameter at index 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountLookup = lookupIdentifierAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accountLookup", "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest",
            reader)
        1 -> {
          // No null check here, so "…EmailDeliveredCodeAuthenticationRequest": null is accepted
          // and still counts as present.
          emailDelivered = codeRequestedAdapter.fromJson(reader)
          // Clear the bit of the defaulted parameter that was present in the JSON
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Worked example: -1 and not 2 gives -3, so -3 means the emailDelivered key was read. If the
    // key is absent, mask0 stays -1 and the reflected path runs.
    if (mask0 == -3) {
      // Every parameter with a default value was read, so the primary constructor is used
      return ResetPasswordAccountLookupRequest(
          accountLookup = accountLookup ?: throw Util.missingProperty("accountLookup",
              "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest", reader),
          emailDelivered = emailDelivered
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values
    val localConstructor: Constructor<ResetPasswordAccountLookupRequest> = this.constructorRef
        ?: ResetPasswordAccountLookupRequest::class.java.getDeclaredConstructor(
            LookupIdentifier::class.java, CodeRequested::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the defaults constructor which parameters to fill from their defaults, and
    // the trailing null fills the marker parameter. accountLookup is still checked first and
    // throws if missing.
    return localConstructor.newInstance(
        accountLookup ?: throw Util.missingProperty("accountLookup",
            "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest", reader),
        emailDelivered,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ResetPasswordAccountLookupRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest")
    lookupIdentifierAdapter.toJson(writer, value.accountLookup)
    writer.name("urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")
    // emailDelivered may be null here, and the adapter receives it unchanged.
    codeRequestedAdapter.toJson(writer, value.emailDelivered)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("ResetPasswordAccountLookupRequest").append(')')
  }
}
