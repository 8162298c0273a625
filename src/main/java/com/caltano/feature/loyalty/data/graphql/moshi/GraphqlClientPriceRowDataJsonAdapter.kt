/*
 * Converts a GraphqlClientPriceRowData to and from a JSON object with the seventeen keys named by
 * its @Json annotations. Reading matches each key against a prebuilt options table, passes the
 * value to a typed Moshi adapter and keeps it in a local. The data class is built only once the
 * whole object has been consumed. Writing walks the properties in the same fixed order, emitting
 * each key and then its value through the same adapters. Required properties fail the read both
 * when sent as null and when absent, while the six nullable ones simply stay null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only in the constructor, to look up the element adapters below. The
 * instance keeps no state between calls, so one adapter object can serve repeated reads and
 * writes.
 */
internal class GraphqlClientPriceRowDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlClientPriceRowData>() {
    /**
     * A key's position in this list is the index selectName returns, so the numbered branches in
     * fromJson depend on this order. For example, PriceLevel is the ninth entry and lands in
     * branch 8. Adding, removing or reordering a key means renumbering those branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "CatalogVersion",
            "EffectiveDate",
            "ExpirationDate",
            "ForAmount",
            "FulfillmentType",
            "OverrideAllOtherPricesForThisPlu",
            "PLUString",
            "Price",
            "PriceLevel",
            "PriceVersion",
            "QuantityLimit",
            "ShopperPriceType",
            "SplitPriceOfferPrice",
            "SplitPriceQuantityLimitIncludesAllItemsInCalculations",
            "SplitPriceSinglesAtRegularPrice",
            "SplitPriceSinglesOverSplitPriceQuantityAtRegularPrice",
            "StoreTaxRate",
        )

    /**
     * One adapter per value type is shared by every property of that type, and the last argument
     * names only the first such property. This one reads catalogVersion and pluString, and
     * fromJson throws if it yields null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "catalogVersion")

    /**
     * The boxed javaObjectType lets this adapter hand back null for a JSON null. It is shared by
     * effectiveDate and expirationDate.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "effectiveDate")

    private val nullableIntegerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "forAmount")

    /**
     * Serves fulfillmentType, priceLevel and shopperPriceType, all of which are declared non-null.
     */
    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.java, emptySet(), "fulfillmentType")

    /**
     * Serves the four non-null flags, and each read through it is followed by a null check in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "overrideAllOtherPricesForThisPlu",
        )

    /**
     * Serves price, splitPriceOfferPrice and storeTaxRateDisplayAmount, none of which is checked
     * for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "price")

    /**
     * longAdapter and intAdapter each serve a single property: priceVersion and quantityLimit
     * respectively.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "priceVersion")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantityLimit")

    override fun toString(): String = "GeneratedJsonAdapter(GraphqlClientPriceRowData)"

    /**
     * Reads one JSON object in a single pass, and its keys may arrive in any order. A repeated key
     * overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): GraphqlClientPriceRowData {
        // Every local starts as null, meaning the key has not been read yet. For the nullable
        // properties, null is also the final value when the key is absent.
        var catalogVersion: String? = null
        var effectiveDate: Double? = null
        var expirationDate: Double? = null
        var forAmount: Int? = null
        var fulfillmentType: Byte? = null
        var overrideAllOtherPricesForThisPlu: Boolean? = null
        var pluString: String? = null
        var price: String? = null
        var priceLevel: Byte? = null
        var priceVersion: Long? = null
        var quantityLimit: Int? = null
        var shopperPriceType: Byte? = null
        var splitPriceOfferPrice: String? = null
        var splitPriceQuantityLimitIncludesAllItemsInCalculations: Boolean? = null
        var splitPriceSinglesAtRegularPrice: Boolean? = null
        var splitPriceSinglesOverSplitPriceQuantityAtRegularPrice: Boolean? = null
        var storeTaxRateDisplayAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options and consumes the name, or returns
            // -1 without consuming it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key sent as null throws here at once. For example, {"CatalogVersion":
                // null} fails on this line even if the rest of the object is valid.
                0 -> {
                    catalogVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("catalogVersion", "CatalogVersion", reader)
                }
                // For a nullable property a JSON null is stored as-is, so afterwards it cannot be
                // told apart from an absent key.
                1 -> {
                    effectiveDate = nullableDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    expirationDate = nullableDoubleAdapter.fromJson(reader)
                }
                3 -> {
                    forAmount = nullableIntegerAdapter.fromJson(reader)
                }
                4 -> {
                    fulfillmentType = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fulfillmentType",
                        "FulfillmentType",
                        reader,
                    )
                }
                5 -> {
                    overrideAllOtherPricesForThisPlu = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "overrideAllOtherPricesForThisPlu",
                            "OverrideAllOtherPricesForThisPlu",
                            reader,
                        )
                }
                6 -> {
                    pluString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pluString", "PLUString", reader)
                }
                7 -> {
                    price = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    priceLevel = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceLevel",
                        "PriceLevel",
                        reader,
                    )
                }
                9 -> {
                    priceVersion = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceVersion", "PriceVersion", reader)
                }
                10 -> {
                    quantityLimit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quantityLimit", "QuantityLimit", reader)
                }
                11 -> {
                    shopperPriceType =
                        byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "shopperPriceType",
                            "ShopperPriceType",
                            reader,
                        )
                }
                12 -> {
                    splitPriceOfferPrice = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    splitPriceQuantityLimitIncludesAllItemsInCalculations =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "splitPriceQuantityLimitIncludesAllItemsInCalculations",
                                "SplitPriceQuantityLimitIncludesAllItemsInCalculations",
                                reader,
                            )
                }
                14 -> {
                    splitPriceSinglesAtRegularPrice =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "splitPriceSinglesAtRegularPrice",
                                "SplitPriceSinglesAtRegularPrice",
                                reader,
                            )
                }
                15 -> {
                    splitPriceSinglesOverSplitPriceQuantityAtRegularPrice =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "splitPriceSinglesOverSplitPriceQuantityAtRegularPrice",
                                "SplitPriceSinglesOverSplitPriceQuantityAtRegularPrice",
                                reader,
                            )
                }
                16 -> {
                    storeTaxRateDisplayAmount = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Whether a required key was present is only known once the whole object has been read, so
        // the missing-property checks come after endObject. An object lacking QuantityLimit gets
        // through the loop and throws at quantityLimit below, while the six nullable properties
        // fall back to null.
        reader.endObject()
        // Named arguments map each local onto the constructor, so the property order of the data
        // class does not matter here.
        return GraphqlClientPriceRowData(
            catalogVersion =
                catalogVersion
                    ?: throw Util.missingProperty("catalogVersion", "CatalogVersion", reader),
            effectiveDate = effectiveDate,
            expirationDate = expirationDate,
            forAmount = forAmount,
            fulfillmentType =
                fulfillmentType
                    ?: throw Util.missingProperty("fulfillmentType", "FulfillmentType", reader),
            overrideAllOtherPricesForThisPlu =
                overrideAllOtherPricesForThisPlu
                    ?: throw Util.missingProperty(
                        "overrideAllOtherPricesForThisPlu",
                        "OverrideAllOtherPricesForThisPlu",
                        reader,
                    ),
            pluString = pluString ?: throw Util.missingProperty("pluString", "PLUString", reader),
            price = price,
            priceLevel = priceLevel ?: throw Util.missingProperty("priceLevel", "PriceLevel", reader),
            priceVersion = priceVersion ?: throw Util.missingProperty("priceVersion", "PriceVersion", reader),
            quantityLimit = quantityLimit ?: throw Util.missingProperty("quantityLimit", "QuantityLimit", reader),
            shopperPriceType =
                shopperPriceType
                    ?: throw Util.missingProperty("shopperPriceType", "ShopperPriceType", reader),
            splitPriceOfferPrice = splitPriceOfferPrice,
            splitPriceQuantityLimitIncludesAllItemsInCalculations =
                splitPriceQuantityLimitIncludesAllItemsInCalculations
                    ?: throw Util.missingProperty(
                        "splitPriceQuantityLimitIncludesAllItemsInCalculations",
                        "SplitPriceQuantityLimitIncludesAllItemsInCalculations",
                        reader,
                    ),
            splitPriceSinglesAtRegularPrice =
                splitPriceSinglesAtRegularPrice
                    ?: throw Util.missingProperty(
                        "splitPriceSinglesAtRegularPrice",
                        "SplitPriceSinglesAtRegularPrice",
                        reader,
                    ),
            splitPriceSinglesOverSplitPriceQuantityAtRegularPrice =
                splitPriceSinglesOverSplitPriceQuantityAtRegularPrice
                    ?: throw Util.missingProperty(
                        "splitPriceSinglesOverSplitPriceQuantityAtRegularPrice",
                        "SplitPriceSinglesOverSplitPriceQuantityAtRegularPrice",
                        reader,
                    ),
            storeTaxRateDisplayAmount = storeTaxRateDisplayAmount,
        )
    }

    /**
     * Writes every property under its JSON key, in the same order as options.
     */
    override fun toJson(
        writer: JsonWriter,
        data: GraphqlClientPriceRowData?,
    ) {
        // A null row is refused rather than written as JSON null. Callers holding a nullable row
        // need this adapter's nullSafe() wrapper.
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CatalogVersion")
        stringAdapter.toJson(writer, data.catalogVersion)
        // The name is written even when the value is null. Moshi's JsonWriter then drops the pair
        // unless serializeNulls is enabled on the writer.
        writer.name("EffectiveDate")
        nullableDoubleAdapter.toJson(writer, data.effectiveDate)
        writer.name("ExpirationDate")
        nullableDoubleAdapter.toJson(writer, data.expirationDate)
        writer.name("ForAmount")
        nullableIntegerAdapter.toJson(writer, data.forAmount)
        writer.name("FulfillmentType")
        byteAdapter.toJson(writer, data.fulfillmentType)
        writer.name("OverrideAllOtherPricesForThisPlu")
        booleanAdapter.toJson(writer, data.overrideAllOtherPricesForThisPlu)
        writer.name("PLUString")
        stringAdapter.toJson(writer, data.pluString)
        writer.name("Price")
        nullableStringAdapter.toJson(writer, data.price)
        writer.name("PriceLevel")
        byteAdapter.toJson(writer, data.priceLevel)
        writer.name("PriceVersion")
        longAdapter.toJson(writer, data.priceVersion)
        writer.name("QuantityLimit")
        intAdapter.toJson(writer, data.quantityLimit)
        writer.name("ShopperPriceType")
        byteAdapter.toJson(writer, data.shopperPriceType)
        writer.name("SplitPriceOfferPrice")
        nullableStringAdapter.toJson(writer, data.splitPriceOfferPrice)
        writer.name("SplitPriceQuantityLimitIncludesAllItemsInCalculations")
        booleanAdapter.toJson(writer, data.splitPriceQuantityLimitIncludesAllItemsInCalculations)
        writer.name("SplitPriceSinglesAtRegularPrice")
        booleanAdapter.toJson(writer, data.splitPriceSinglesAtRegularPrice)
        writer.name("SplitPriceSinglesOverSplitPriceQuantityAtRegularPrice")
        booleanAdapter.toJson(
            writer,
            data.splitPriceSinglesOverSplitPriceQuantityAtRegularPrice,
        )
        // The key is StoreTaxRate while the property is storeTaxRateDisplayAmount, matching its
        // @Json name so that a later read finds the value again.
        writer.name("StoreTaxRate")
        nullableStringAdapter.toJson(writer, data.storeTaxRateDisplayAmount)
        writer.endObject()
    }
}
