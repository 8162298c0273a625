/*
 * Converts UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest values to and
 * from JSON objects using Moshi's streaming reader and writer. fromJson matches each key against a
 * fixed options table and hands the value to a per-field delegate adapter taken from Moshi at
 * construction. Values wait in nullable locals until the object closes; then the required fields
 * are checked and the instance is built. toJson writes the same four keys through the same
 * delegates.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest>() {

    /**
     * selectName returns a matched name's position in this list, so this order must stay in step
     * with the 0 to 3 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passwordExpiring", "passwordRecovery",
            "status", "error")

    private val passwordExpiringAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "passwordExpiring")

    private val passwordRecoveryAdapter: JsonAdapter<FollowUp> = moshi.adapter(FollowUp::class.java,
            emptySet(), "passwordRecovery")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val errorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "error")

    override fun fromJson(reader: JsonReader): UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest {
        var passwordExpiring: Boolean? = null
        var passwordRecovery: FollowUp? = null
        var status: String? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Keys may come in any order, and a repeated key overwrites the earlier value. An
                // explicit JSON null for this required field fails at once instead of waiting for
                // the end-of-object check.
                0 -> passwordExpiring = passwordExpiringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "passwordExpiring", "passwordExpiring", reader)
                1 -> passwordRecovery = passwordRecoveryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "passwordRecovery", "passwordRecovery", reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader)
                // error is the only field read without a null check, so a JSON null and an absent
                // key both leave it null.
                3 -> error = errorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so an absent key raises
        // missingProperty, which is kept apart from the unexpectedNull raised for an explicit
        // null.
        return UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest(
                passwordExpiring = passwordExpiring
                        ?: throw Util.missingProperty("passwordExpiring", "passwordExpiring", reader),
                passwordRecovery = passwordRecovery
                        ?: throw Util.missingProperty("passwordRecovery", "passwordRecovery", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                error = error)
    }

    override fun toJson(writer: JsonWriter, value_: UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order the input used.
        writer.beginObject()
        writer.name("passwordExpiring")
        passwordExpiringAdapter.toJson(writer, value_.passwordExpiring)
        writer.name("passwordRecovery")
        passwordRecoveryAdapter.toJson(writer, value_.passwordRecovery)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("error")
        errorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest" + ')'
    }
}
