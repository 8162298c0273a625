/*
 * Converts ZipCodeResult to and from JSON with Moshi, mapping snake_case keys to the seven
 * properties. Reading scans the object once, matches each key against the options table by index
 * and keeps the value in a nullable local. It builds the result only after the object closes.
 * Writing emits all seven keys in a fixed order through the same shared value adapters.
 */
package com.caltano.tsmc.data.identity

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZipCodeResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZipCodeResult>() {

    /**
     * The order here is the index selectName returns, so it must match the when branches below;
     * for example "store_code" is index 3 and fills storeCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "banner_name",
        "banner_small_case_name",
        "distance",
        "store_code",
        "store_full_address",
        "store_name",
        "store_number"
    )

    /**
     * One String adapter is reused for all five string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bannerName")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "distance")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "storeNumber")

    /**
     * Keys are accepted in any order; a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ZipCodeResult {
        reader.beginObject()
        var bannerName: String? = null
        var bannerSmallCaseName: String? = null
        var distance: Double? = null
        var storeCode: String? = null
        var storeFullAddress: String? = null
        var storeName: String? = null
        var storeNumber: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A key present with a JSON null value throws at once, naming both the property
                // and the JSON key, rather than being treated as absent.
                0 -> bannerName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bannerName",
                        "banner_name",
                        reader
                    )

                1 -> bannerSmallCaseName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bannerSmallCaseName",
                        "banner_small_case_name",
                        reader
                    )

                2 -> distance =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "distance",
                        "distance",
                        reader
                    )

                3 -> storeCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storeCode",
                        "store_code",
                        reader
                    )

                4 -> storeFullAddress =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storeFullAddress",
                        "store_full_address",
                        reader
                    )

                5 -> storeName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storeName",
                        "store_name",
                        reader
                    )

                6 -> storeNumber =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storeNumber",
                        "store_number",
                        reader
                    )
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object.
        reader.endObject()

        // Each key that never appeared throws missingProperty here; all seven are required and
        // none has a default.
        return ZipCodeResult(
            bannerName = bannerName ?: throw Util.missingProperty("bannerName", "banner_name", reader),
            bannerSmallCaseName = bannerSmallCaseName ?: throw Util.missingProperty(
                "bannerSmallCaseName",
                "banner_small_case_name",
                reader
            ),
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
            storeFullAddress = storeFullAddress ?: throw Util.missingProperty(
                "storeFullAddress",
                "store_full_address",
                reader
            ),
            storeName = storeName ?: throw Util.missingProperty("storeName", "store_name", reader),
            storeNumber = storeNumber ?: throw Util.missingProperty("storeNumber", "store_number", reader)
        )
    }

    /**
     * Null can't be written directly: requireNonNull throws with this message, and wrapping the
     * adapter with nullSafe writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: ZipCodeResult?) {
        val value_: ZipCodeResult = Objects.requireNonNull<ZipCodeResult>(
            value,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("banner_name")
        stringAdapter.toJson(writer, value_.bannerName)
        writer.name("banner_small_case_name")
        stringAdapter.toJson(writer, value_.bannerSmallCaseName)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("store_code")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("store_full_address")
        stringAdapter.toJson(writer, value_.storeFullAddress)
        writer.name("store_name")
        stringAdapter.toJson(writer, value_.storeName)
        writer.name("store_number")
        intAdapter.toJson(writer, value_.storeNumber)
        writer.endObject()
    }

    /**
     * A capacity of 35 fits the output exactly: 21 characters of prefix, 13 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ZipCodeResult").append(')')
    }
}
