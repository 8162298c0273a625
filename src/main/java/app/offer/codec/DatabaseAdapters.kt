/*
 * Converts offer data classes to and from single text columns for SQLDelight. Each adapter pairs
 * an encode that joins fields with separator characters and a decode that splits on the same ones.
 * Offer parameters, images and decorators put ';' between fields, decorators and category ids put
 * '|' between list entries, and sort groups nest '|', ';', '.' and '/'. Decode reads fields by
 * position, so each encode must keep writing fields in the order its decode reads them.
 */
package app.offer.codec

import app.image.ImageDef
import app.offers4.BoGoParameters
import app.offers4.CentsOffParameters
import app.offers4.CompoundCentsOffParameters
import app.offers4.CompoundFixedPriceParameters
import app.offers4.Dimension
import app.offers4.DimensionGroup
import app.offers4.ExpiringOfferDecorator
import app.offers4.FixedPriceParameters
import app.offers4.FreeOfferParameters
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import app.offers4.OrderTotalParameters
import app.offers4.PercentOffParameters
import app.offers4.RedeemLimit
import com.squareup.sqldelight.ColumnAdapter

/*
 * Adapters used to convert column custom serialized formats to and from the data classes
 * needed for use in code.
 */

/**
 * Replaces a literal "null" string with `null` before applying a mapper.
 */
private fun <T> mapNullableString(value: String, mapper: (String?) -> T): T =
    mapper(if (value == "null") null else value)

/**
 * Falls back to 0 when the text is not an integer, so "null", "" and "abc" all decode as 0 instead
 * of failing.
 */
private fun parseIntOrZero(s: String): Int = s.toIntOrNull() ?: 0

/**
 * Encodes as typeName;days;offerValue followed by the subtype's extra fields, so a BoGo entry
 * becomes base;limit;getQuantity. A null nullable field is written by the string template as the
 * text "null", and decode turns it back into null through mapNullableString.
 */
@Suppress("CyclomaticComplexMethod")
fun OfferParameters.Companion.offerParametersAdapter(): ColumnAdapter<OfferParameters, String> {
    return object : ColumnAdapter<OfferParameters, String> {
        override fun encode(value: OfferParameters): String {
            val base = buildString {
                append(value.typeName)
                append(";")
                // Days are joined with '|' inside the ';'-separated record, and an empty day list
                // writes an empty field.
                append(value.availableDayInts.joinToString("|"))
                append(";")
                append(value.offerValue)
            }
            // The listed subtypes share one extra limit field, read through RedeemLimit. A subtype
            // not matched here stores only the three base fields.
            return when (value) {
                is BoGoParameters -> "$base;${value.limit};${value.getQuantity}"
                is CentsOffParameters,
                is CompoundCentsOffParameters,
                is CompoundFixedPriceParameters,
                is FixedPriceParameters,
                is FreeOfferParameters,
                is PercentOffParameters,
                -> "$base;${(value as RedeemLimit).limit}"
                is OrderTotalParameters -> "$base;${value.maxPurchase};${value.maxRewardQuantity};${value.minPurchase}"
                else -> base
            }
        }

        @Suppress("MagicNumber")
        override fun decode(databaseValue: String): OfferParameters {
            // A record with fewer fields than its type reads makes the index access throw
            // IndexOutOfBoundsException.
            val p0 = databaseValue.split(";")
            val type = p0[0]
            // Unparseable entries are dropped, so an empty field (split yields [""]) gives an
            // empty list and "1|x|3" gives [1, 3].
            val days = p0[1].split("|").mapNotNull { it.toIntOrNull() }
            val value = parseIntOrZero(p0[2])
            // Dispatches on the literal type text. An unmatched name falls back to
            // OfferParameters.Data with only days and value, and any further fields are ignored.
            return when (type) {
                "BoGoParameters" -> BoGoParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() },
                    parseIntOrZero(p0[4])
                )
                "PercentOffParameters" -> PercentOffParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() }
                )
                "CentsOffParameters" -> CentsOffParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() }
                )
                "CompoundCentsOffParameters" -> CompoundCentsOffParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() }
                )
                "CompoundFixedPriceParameters" -> CompoundFixedPriceParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() }
                )
                "FixedPriceParameters" -> FixedPriceParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() }
                )
                "FreeOfferParameters" -> FreeOfferParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() }
                )
                "OrderTotalParameters" -> OrderTotalParameters.Data(
                    days,
                    value,
                    mapNullableString(p0[3]) { it?.toIntOrNull() },
                    mapNullableString(p0[4]) { it?.toLongOrNull() },
                    mapNullableString(p0[5]) { it?.toIntOrNull() }
                )
                else -> OfferParameters.Data(days, value)
            }
        }
    }
}

fun imageDefAdapter(): ColumnAdapter<ImageDef, String> {
    return object : ColumnAdapter<ImageDef, String> {
        override fun encode(value: ImageDef): String {
            return listOf(value.url, value.altText).joinToString(";")
        }

        /**
         * Splits on every ';', so the first field becomes url and only the second field becomes
         * altText. A value with no ';' throws IndexOutOfBoundsException.
         */
        override fun decode(databaseValue: String): ImageDef {
            val p0 = databaseValue.split(";")
            val url = p0[0]
            val altText = p0[1]

            return ImageDef(altText, url)
        }
    }
}

@Suppress("UnusedReceiverParameter")
fun OfferDecorator.Companion.decoratorsAdapter(): ColumnAdapter<List<OfferDecorator>, String> {
    return object : ColumnAdapter<List<OfferDecorator>, String> {
        /**
         * Each decorator becomes typeName;type;priority, plus expireDateStr for
         * ExpiringOfferDecorator, and the entries are joined with '|'.
         */
        override fun encode(value: List<OfferDecorator>): String {
            return value.joinToString("|") {
                when (it) {
                    is ExpiringOfferDecorator -> "${it.typeName};${it.type};${it.priority};${it.expireDateStr}"
                    else -> "${it.typeName};${it.type};${it.priority}"
                }
            }
        }

        override fun decode(databaseValue: String): List<OfferDecorator> {
            // Without this check, an empty column would split into one empty entry, and reading
            // its second field would throw.
            if (databaseValue.isEmpty()) {
                return emptyList()
            }
            return databaseValue.split("|").map { offerDecoratorString ->
                val p2 = offerDecoratorString.split(";")
                val type = p2[0]
                // This is the second field, which encode fills from type; here it is passed on as
                // dateStr.
                val dateStr = p2[1]
                // A non-numeric priority becomes 0.
                val priority = parseIntOrZero(p2[2])

                // Only this type reads a fourth field, so its entry must carry the expireDateStr
                // that encode wrote.
                if (type == "ExpiringOfferDecorator") {
                    ExpiringOfferDecorator.Data(priority, dateStr, p2[3])
                } else {
                    OfferDecorator.Data(priority, dateStr)
                }
            }
        }
    }
}

fun DimensionGroup.Companion.sortGroupsAdapter(): ColumnAdapter<List<DimensionGroup>, String> {
    return SortGroupListAdapter()
}

/**
 * Unlike the other decoders, this one skips malformed entries and dimensions instead of throwing.
 */
private class SortGroupListAdapter : ColumnAdapter<List<DimensionGroup>, String> {
    private val segmentSeparator = "."
    private val fieldSeparator = "/"

    /**
     * Dimensions (a, 1) and (b, 2) in group g encode as "a/1.b/2;g", and groups are joined with
     * '|'.
     */
    override fun encode(value: List<DimensionGroup>): String {
        return value.joinToString("|") { sortGroup ->
            sortGroup.dimensions.joinToString(segmentSeparator) {
                "${it.dimensionId}$fieldSeparator${it.rank}"
            } + ";${sortGroup.groupId}"
        }
    }

    /**
     * A group with no dimensions encodes as ";g". Its empty first field splits into one part,
     * which the size filter drops, so the group decodes with an empty dimension list. A rank that
     * is not a number decodes as Long.MAX_VALUE.
     */
    override fun decode(databaseValue: String): List<DimensionGroup> {
        // Blank covers whitespace-only text as well as empty text.
        if (databaseValue.isBlank()) return emptyList()
        // Entries without a ';' are dropped by the size filter below.
        return databaseValue.split("|").map { offerDecoratorString ->
            offerDecoratorString.split(";")
        }
            .filter { it.size >= 2 }
            .map { sortData ->
                val dimensions = sortData[0]
                    .split(segmentSeparator)
                    .map { it.split(fieldSeparator) }
                    .filter { it.size >= 2 }
                    .map { Dimension.Data(it[0], it[1].toLongOrNull() ?: Long.MAX_VALUE) }
                val groupId = sortData[1]
                DimensionGroup.Data(dimensions, groupId)
            }
    }
}

@Suppress("UnusedReceiverParameter")
fun retailerCategoryIdsAdapter(): ColumnAdapter<List<String>, String> = object : ColumnAdapter<List<String>, String> {
    override fun encode(value: List<String>): String {
        return value.joinToString("|")
    }

    override fun decode(databaseValue: String): List<String> {
        // Without this check, an empty column would split into one empty id. A list holding a
        // single empty id also encodes to "" and so reads back as empty.
        if (databaseValue.isEmpty()) return emptyList()
        return databaseValue.split("|")
    }
}
