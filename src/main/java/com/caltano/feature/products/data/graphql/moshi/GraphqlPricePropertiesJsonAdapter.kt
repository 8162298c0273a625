/*
 * Converts GraphqlPriceProperties to and from a JSON object. Keys are matched by their position in
 * one options table, and each value is handed to a Moshi adapter for its type. Reading collects
 * all ten fields into nullable locals, then checks that the five required ones (typename, info,
 * scenario, soldBy, unit) were present before it builds the object. The other five may be absent
 * or null. Writing emits the same ten key names in table order. The adapters are built once in the
 * constructor from the given Moshi and reused on every call.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.ads.request.ActiveThroughProvider

class GraphqlPricePropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphqlPriceProperties>() {

    /**
     * The order here fixes the branch numbers in fromJson: selectName returns the index of the
     * matched key, so "__typename" is 0 and "savings" is 9, and inserting or reordering a name
     * shifts every branch below.
     */
    private val options = JsonReader.Options.of(
        "__typename", "info", "scenario", "soldBy", "unit", "mixAndMatchId", "base", "cost",
        "promotion", "savings"
    )

    /**
     * One String adapter is shared by typename, scenario, soldBy and unit, since all four are
     * plain strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "typename")

    private val infoListAdapter = moshi.adapter<List<GraphqlPriceInfo>>(
        Types.newParameterizedType(List::class.java, GraphqlPriceInfo::class.java), emptySet(), "info"
    )

    private val mixAndMatchIdAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "mixAndMatchId")

    /**
     * Also reads and writes the promotion field, which has the same ActiveThroughProvider type.
     */
    private val baseAdapter = moshi.adapter<ActiveThroughProvider?>(ActiveThroughProvider::class.java, emptySet(), "base")

    private val fixedCostAdapter = moshi.adapter<GraphqlFixedCost?>(GraphqlFixedCost::class.java, emptySet(), "cost")

    private val fixedSavingsAdapter = moshi.adapter<GraphqlFixedSavings?>(GraphqlFixedSavings::class.java, emptySet(), "savings")

    override fun fromJson(reader: JsonReader): GraphqlPriceProperties {
        reader.beginObject()
        var typename: String? = null
        var info: List<GraphqlPriceInfo>? = null
        var scenario: String? = null
        var soldBy: String? = null
        var unit: String? = null
        var mixAndMatchId: String? = null
        var base: ActiveThroughProvider? = null
        var cost: GraphqlFixedCost? = null
        var promotion: ActiveThroughProvider? = null
        var savings: GraphqlFixedSavings? = null
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; a later occurrence simply overwrites the value
            // stored by an earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A required field sent as explicit JSON null fails here at once: for
                    // {"__typename":null,...} the exception is thrown before any later key is
                    // read.
                    typename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "typename",
                        "__typename",
                        reader
                    )
                }
                1 -> {
                    info = infoListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "info",
                        "info",
                        reader
                    )
                }
                2 -> {
                    scenario = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "scenario",
                        "scenario",
                        reader
                    )
                }
                3 -> {
                    soldBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "soldBy",
                        "soldBy",
                        reader
                    )
                }
                4 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unit",
                        "unit",
                        reader
                    )
                }
                // Indices 5 to 9 are optional, so a null from the adapter is stored as is and no
                // check follows.
                5 -> mixAndMatchId = mixAndMatchIdAdapter.fromJson(reader)
                6 -> base = baseAdapter.fromJson(reader)
                7 -> cost = fixedCostAdapter.fromJson(reader)
                8 -> promotion = baseAdapter.fromJson(reader)
                9 -> savings = fixedSavingsAdapter.fromJson(reader)
                -1 -> {
                    // Any key not in options (index -1), such as "extra":{"a":1}, is skipped
                    // together with its whole value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that is absent is reported only after the whole object has been read. The
        // checks run in this order, so an object lacking both "info" and "unit" reports "info".
        if (typename == null) throw Util.missingProperty("typename", "__typename", reader)
        if (info == null) throw Util.missingProperty("info", "info", reader)
        if (scenario == null) throw Util.missingProperty("scenario", "scenario", reader)
        if (soldBy == null) throw Util.missingProperty("soldBy", "soldBy", reader)
        if (unit == null) throw Util.missingProperty("unit", "unit", reader)
        // Arguments are positional and must follow the constructor's parameter order.
        return GraphqlPriceProperties(
            typename, info, scenario, soldBy, unit,
            mixAndMatchId, base, cost, promotion, savings
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlPriceProperties?) {
        // A null top-level value is refused; a caller that must write null has to wrap this
        // adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All ten names are written whether their values are null or not; with Moshi's JsonWriter,
        // null optional values appear in the output only when serializeNulls is enabled.
        writer.name("__typename")
        stringAdapter.toJson(writer, value.typename)
        writer.name("info")
        infoListAdapter.toJson(writer, value.info)
        writer.name("scenario")
        stringAdapter.toJson(writer, value.scenario)
        writer.name("soldBy")
        stringAdapter.toJson(writer, value.soldBy)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.name("mixAndMatchId")
        mixAndMatchIdAdapter.toJson(writer, value.mixAndMatchId)
        writer.name("base")
        baseAdapter.toJson(writer, value.base)
        writer.name("cost")
        fixedCostAdapter.toJson(writer, value.cost)
        writer.name("promotion")
        baseAdapter.toJson(writer, value.promotion)
        writer.name("savings")
        fixedSavingsAdapter.toJson(writer, value.savings)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"GraphqlPriceProperties"})"
    }
}
