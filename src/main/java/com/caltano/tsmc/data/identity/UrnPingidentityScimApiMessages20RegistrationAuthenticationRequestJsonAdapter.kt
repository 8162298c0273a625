/*
 * Reads and writes registration objects as JSON with keys passwordRequirements,
 * registrableAttributes and status. The two list adapters are built from parameterized List types,
 * so each element goes through the adapter Moshi resolves for its element type. fromJson gathers
 * values in one pass and rejects an explicit null for either required field as soon as it arrives.
 * It reports a missing field only when constructing the result. toJson writes the three keys in a
 * fixed order.
 */
package com.caltano.tsmc.data.identity

import identity.PasswordRequirement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UrnPingidentityScimApiMessages20RegistrationAuthenticationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest>() {
  /**
   * The index order 0 to 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("passwordRequirements", "registrableAttributes",
      "status")

  /**
   * The password requirement list may be null or absent, so its adapter and field stay nullable.
   */
  private val passwordRequirementsAdapter: JsonAdapter<List<PasswordRequirement>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PasswordRequirement::class.java), emptySet(), "passwordRequirements")

  private val registrableAttributesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "registrableAttributes")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun toString(): String {
    // The capacity of 87 is the 21 prefix characters, plus 65 for the class name, plus one
    // parenthesis.
    return StringBuilder(87).append("GeneratedJsonAdapter(").append("UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest").append(')').toString()
  }

  public override fun fromJson(reader: JsonReader):
      UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest {
    var passwordRequirements: List<PasswordRequirement>? = null
    var registrableAttributes: List<String>? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          passwordRequirements = passwordRequirementsAdapter.fromJson(reader)
        }
        1 -> {
          registrableAttributes = registrableAttributesAdapter.fromJson(reader)
          // An explicit null here is an error, but an empty array is accepted as an empty list.
          registrableAttributes ?: throw Util.unexpectedNull("registrableAttributes",
              "registrableAttributes", reader)
        }
        2 -> {
          status = statusAdapter.fromJson(reader)
          status ?: throw Util.unexpectedNull("status", "status",
            reader)
        }
        -1 -> {
          // Unrecognized keys are consumed together with their values, so the loop can continue
          // with the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest(
        passwordRequirements = passwordRequirements,
        registrableAttributes = registrableAttributes ?:
            throw Util.missingProperty("registrableAttributes", "registrableAttributes", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passwordRequirements")
    passwordRequirementsAdapter.toJson(writer, value.passwordRequirements)
    writer.name("registrableAttributes")
    registrableAttributesAdapter.toJson(writer, value.registrableAttributes)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
