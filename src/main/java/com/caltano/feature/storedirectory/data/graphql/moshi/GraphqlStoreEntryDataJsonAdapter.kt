/*
 * Converts a store entry by way of three parallel arrays that share one index per field: names,
 * types and the adapters built from them. fromJson collects each value into the slot at its index
 * and then builds the entry by index. toJson walks the same indices, so reading and writing use
 * the same key order.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 * Reads a store entry (StoreEntryFragment) field by field; unknown keys are skipped, nowOpen,
 * address2 and isHybrid may be missing, every other field is required; written back under the same names.
 */
class GraphqlStoreEntryDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlStoreEntryData>() {

    /**
     * Index i in names, types and adapters is the same field, and the values indices in fromJson
     * depend on it. Reordering one array means reordering them all.
     */
    private val names = arrayOf(
        "accessibility", "address1", "address2", "amenities", "chainId", "city", "country", "departmentDetails",
        "nowOpen", "language", "latitude", "longitude", "number", "payments", "postalCode", "primaryDetails",
        "shoppingModes", "state", "storeId", "swiftlyServices", "timeZone", "isHybrid",
    )
    /**
     * selectName returns a field's index in names, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*names)
    /**
     * Shared type for the fields that hold lists of strings.
     */
    private val strings: Type = Types.newParameterizedType(List::class.java, String::class.java)
    /**
     * For example, index 10 (latitude) reads as BigDecimal, index 12 (number) as a boxed Int, and
     * index 19 (swiftlyServices) as a Set.
     */
    private val types: Array<Type> = arrayOf(
        strings, String::class.java, String::class.java, strings, String::class.java, String::class.java, String::class.java,
        Types.newParameterizedType(List::class.java, GraphqlStoreDetailsData::class.java),
        String::class.java, strings, BigDecimal::class.java, BigDecimal::class.java, Int::class.javaObjectType, strings,
        String::class.java, GraphqlStoreDetailsData::class.java, strings, String::class.java, String::class.java,
        Types.newParameterizedType(Set::class.java, String::class.java), String::class.java, Boolean::class.javaObjectType,
    )
    /**
     * Passing the field name lets Moshi name the field in its error messages.
     */
    private val adapters: List<JsonAdapter<Any>> = types.mapIndexed { i, t -> moshi.adapter<Any>(t, emptySet(), names[i]) }

    /**
     * Reads the whole object first and checks required fields only afterwards, so key order in the
     * JSON does not matter.
     */
    override fun fromJson(reader: JsonReader): GraphqlStoreEntryData {
        // One slot per name, null until read. A repeated key overwrites the earlier value.
        val values = arrayOfNulls<Any>(names.size)
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                -1 -> {
                    // Drops both the unknown key and its entire value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> values[index] = adapters[index].fromJson(reader)
            }
        }
        // Any slot still null here, whether the key was missing or its adapter returned null,
        // fails in required.
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        fun <T> required(index: Int): T = (values[index] ?: throw Util.missingProperty(names[index], names[index], reader)) as T
        // JSON "postalCode" fills postalCodeValue and "language" fills languages. A missing
        // isHybrid becomes false.
        return GraphqlStoreEntryData(
            accessibility = required(0), address1 = required(1), address2 = values[2] as String?,
            amenities = required(3), chainId = required(4), city = required(5), country = required(6),
            departmentDetails = required(7), nowOpen = values[8] as String?, languages = required(9),
            latitude = required(10), longitude = required(11), number = required(12), payments = required(13),
            postalCodeValue = required(14), primaryDetails = required(15), shoppingModes = required(16),
            state = required(17), storeId = required(18), swiftlyServices = required(19), timeZone = required(20),
            isHybrid = values[21] as Boolean? ?: false,
        )
    }

    /**
     * Writes every field under the names used for reading.
     */
    override fun toJson(writer: JsonWriter, value: GraphqlStoreEntryData?) {
        // A null entry throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each field under the name it is read by, in the same order, from the member that answers it.
        val fields = listOf(
            value.imageKeys, value.postalCode, value.address2, value.defaultImageKeys, value.chainId, value.address,
            value.country, value.departments, value.nowOpen, value.languages, value.latitude, value.longitude,
            value.sortOrder, value.payments, value.region, value.defaultDepartment, value.shoppingModes, value.state,
            value.storeId, value.swiftlyServices, value.timeZone, value.isOpenNow,
        )
        writer.beginObject()
        // Every name is written even when its value is null; that field's adapter decides what a
        // null looks like.
        fields.forEachIndexed { index, field ->
            writer.name(names[index])
            adapters[index].toJson(writer, field)
        }
        // Closes the object opened before the loop.
        writer.endObject()
    }
}
