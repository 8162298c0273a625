/*
 * Maps VerifyCode to and from a JSON object holding a single verifyCode string. fromJson scans
 * every key, keeps only verifyCode and skips the rest. After the object closes, the field is
 * required. toJson writes that one key.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyCodeJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyCode>() {

    private val options: JsonReader.Options = JsonReader.Options.of("verifyCode")

    private val verifyCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "verifyCode")

    override fun fromJson(reader: JsonReader): VerifyCode {
        var verifyCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once. If the key appears twice, the last value
                // wins.
                0 -> verifyCode = verifyCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verifyCode", "verifyCode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without verifyCode, for example {}, fails here with missingProperty.
        return VerifyCode(
                verifyCode = verifyCode ?: throw Util.missingProperty("verifyCode", "verifyCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: VerifyCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verifyCode")
        verifyCodeAdapter.toJson(writer, value_.verifyCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "VerifyCode" + ')'
    }
}
