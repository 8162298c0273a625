/*
 * Reads and writes UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX as a
 * two-key JSON object. fromJson scans the keys in any order, keeps each matched value in a
 * nullable local and skips unknown keys. Once the object closes, it requires both fields before
 * building the instance. toJson writes username and then password.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestXJsonAdapter(moshi: Moshi) : JsonAdapter<UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX>() {

    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

    /**
     * A single String delegate serves both fields because they have the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX {
        var username: String? = null
        var password: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here with unexpectedNull. An absent key is only caught
                // after endObject as missingProperty, and a repeated key keeps its last value.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both fields are non-null in the data class, so the writer always emits both keys.
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX" + ')'
    }
}
