/*
 * Converts the loyalty summary object between JSON and GraphqlLoyaltySummary. fromJson reads keys
 * in any order through the options table into locals, and parses each value with an adapter
 * fetched from Moshi up front. It then builds the result through the primary constructor or, when
 * issuedRewards was absent, through a cached defaults constructor driven by a bit mask. toJson
 * writes the five keys in a fixed order, mapping points back to availablePoints and
 * lifetimeSavingsInCents back to lifetimeSavingsCents.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GraphqlLoyaltySummaryJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlLoyaltySummary>() {
    /**
     * Index order, 0 availablePoints through 4 summaryPoints, must match the when branches in
     * fromJson; reordering one without the other routes values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availablePoints", "issuedRewards",
        "ledgerVersion", "lifetimeSavingsCents", "summaryPoints")

    /**
     * Shared by availablePoints and lifetimeSavingsCents, which are both nullable, so either key
     * may hold null or be absent.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(java.lang.Integer::class.java, emptySet(),
        "points")

    private val issuedRewardsAdapter: JsonAdapter<List<GraphqlIssuedReward>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            GraphqlIssuedReward::class.java), emptySet(), "issuedRewards")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(),
        "ledgerVersion")

    private val summaryPointsAdapter: JsonAdapter<List<GraphqlLoyaltySummaryPoints>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            GraphqlLoyaltySummaryPoints::class.java), emptySet(), "summaryPoints")

    @Volatile
    private var constructorRef: Constructor<GraphqlLoyaltySummary>? = null

    override fun fromJson(reader: JsonReader): GraphqlLoyaltySummary {
        // All bits set; bit 1 stands for issuedRewards and is cleared once that key is read, which
        // leaves -3.
        var mask0 = -1
        var points: Int? = null
        var issuedRewards: List<GraphqlIssuedReward>? = null
        var ledgerVersion: Long? = null
        var lifetimeSavingsInCents: Int? = null
        var summaryPoints: List<GraphqlLoyaltySummaryPoints>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> points = this.intAdapter.fromJson(reader)
                1 -> {
                    issuedRewards = this.issuedRewardsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("issuedRewards", "issuedRewards",
                            reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A present null fails here as unexpectedNull; an absent ledgerVersion or
                    // summaryPoints fails after the loop as missingProperty, on either
                    // construction path.
                    ledgerVersion = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ledgerVersion",
                            "ledgerVersion", reader)
                }
                3 -> lifetimeSavingsInCents = this.intAdapter.fromJson(reader)
                4 -> summaryPoints = this.summaryPointsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("summaryPoints", "summaryPoints",
                        reader)
            }
        }
        reader.endObject()
        // Only issuedRewards has a default; when it was read, the primary constructor can be used.
        if (mask0 == -3) {
            return GraphqlLoyaltySummary(points, issuedRewards as List<GraphqlIssuedReward>,
                ledgerVersion ?: throw Util.missingProperty("ledgerVersion", "ledgerVersion",
                    reader),
                lifetimeSavingsInCents,
                summaryPoints ?: throw Util.missingProperty("summaryPoints", "summaryPoints",
                    reader))
        }
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // The parameters are the five properties, the Int mask and the marker class. With
            // issuedRewards absent, mask0 stays -1, so bit 1 tells the constructor to use the
            // default list in place of the null passed for it.
            localConstructor = GraphqlLoyaltySummary::class.java.getDeclaredConstructor(
                *arrayOf<Class<*>>(java.lang.Integer::class.java, MutableList::class.java,
                java.lang.Long.TYPE, java.lang.Integer::class.java, MutableList::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!)).also { this.constructorRef = it }
        }
        return localConstructor.newInstance(
            *arrayOf<Any?>(points, issuedRewards, ledgerVersion ?: throw Util.missingProperty("ledgerVersion",
                "ledgerVersion", reader),
                lifetimeSavingsInCents, summaryPoints ?: throw Util.missingProperty("summaryPoints",
                "summaryPoints", reader), mask0, null))
    }

    /**
     * Writes every key whether its value is null or not; a null summary is rejected, so callers
     * with nullable values wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GraphqlLoyaltySummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availablePoints")
        this.intAdapter.toJson(writer, value.points)
        writer.name("issuedRewards")
        this.issuedRewardsAdapter.toJson(writer, value.issuedRewards)
        writer.name("ledgerVersion")
        this.longAdapter.toJson(writer, value.ledgerVersion)
        writer.name("lifetimeSavingsCents")
        this.intAdapter.toJson(writer, value.lifetimeSavingsInCents)
        writer.name("summaryPoints")
        this.summaryPointsAdapter.toJson(writer, value.summaryPoints)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 43 is the 21-character prefix, plus the 21-character class name, plus
        // the closing parenthesis.
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("GraphqlLoyaltySummary")
            .append(')').toString()
    }
}
