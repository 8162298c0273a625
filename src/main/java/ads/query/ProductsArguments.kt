/*
 * Builds the GraphQL arguments of a products query, mostly by handing a name and value to the
 * factory's int, quoted-string and unquoted-string builders. buildProductsArgs adds one argument
 * for each non-null input in a fixed order, cookie first and taxonomyId last, so a null input
 * leaves its argument out. filterArgument writes the match object from a RuleSet by hand as text,
 * escaping each string value, and lets a caller append extra fields before the closing brace.
 */
package ads.query

import app.graphql.model.GraphqlArgument
import model2.ConditionRule
import model2.RuleSet

fun GraphqlArgument.Factory.buildProductsArgs(
    cookie: String?,
    match: ProductsMatchProvider?,
    limit: Int?,
    offset: Int?,
    sortBy: String?,
    storeNumber: Int?,
    taxonomyId: String?
): List<GraphqlArgument> {
    return mutableListOf<GraphqlArgument>().apply {
        cookie?.let { add(cookieArgument(it)) }
        // The provider builds its own argument; for a RuleSet wrapped by toProductsMatch, that
        // argument comes from filterArgument.
        match?.let { add(it.toArgument()) }
        limit?.let { add(limitArgument(it)) }
        offset?.let { add(offsetArgument(it)) }
        sortBy?.let { add(sortByArgument(it)) }
        storeNumber?.let { add(storeNumberArgument(it)) }
        taxonomyId?.let { add(taxonomyIdArgument(it)) }
    }
}

val GraphqlArgument.Factory.PRODUCTS_COOKIE: String
    get() = "cookie"

val GraphqlArgument.Factory.PRODUCTS_LIMIT: String
    get() = "limit"

val GraphqlArgument.Factory.PRODUCTS_MATCH: String
    get() = "match"

val GraphqlArgument.Factory.PRODUCTS_OFFSET: String
    get() = "offset"

val GraphqlArgument.Factory.PRODUCTS_SORT_BY: String
    get() = "sortBy"

/**
 * The store number is sent under the name storeId.
 */
val GraphqlArgument.Factory.PRODUCTS_STORE_NUMBER: String
    get() = "storeId"

val GraphqlArgument.Factory.PRODUCTS_TAXONOMY_ID: String
    get() = "taxonomyId"

fun GraphqlArgument.Factory.cookieArgument(value: String?): GraphqlArgument =
    quotedStringArgument(
        name = PRODUCTS_COOKIE,
        value = value
    )

fun GraphqlArgument.Factory.limitArgument(value: Int): GraphqlArgument =
    intArgument(
        name = PRODUCTS_LIMIT,
        intValue = value
    )

// Escapes backslashes and double quotes so a value cannot break out of its quoted literal.
private fun String.escapeQuoted(): String =
    replace("\\", "\\\\").replace("\"", "\\\"")

fun GraphqlArgument.Factory.filterArgument(
    value: RuleSet,
    additionalSerialization: (StringBuilder) -> StringBuilder = { it }
): GraphqlArgument =
    customArgument(
        name = PRODUCTS_MATCH
    ) {
        // The written text begins with the argument name itself, as match:{.
        val mangledKey = PRODUCTS_MATCH
        val workBuffer = StringBuilder(mangledKey)
        workBuffer.append(":{")
        // Marks where the last section began; a comma is added only when the buffer has grown past
        // the mark, so the first section written gets none. With only mixAndMatch a and keyword b
        // set, the result is match:{mixAndMatch:{mixAndMatchId:"a"},search:{keyword:"b"}}.
        var workBufferNonEmptyMark = workBuffer.length

        value.taxonomyNodeIds?.let {
            workBuffer.append("categories:[")
            var hasContent = false
            it.forEach { nodeId ->
                workBuffer.append("{taxonomyId:\"")
                workBuffer.append(nodeId.value.escapeQuoted())
                workBuffer.append("\"},")
                hasContent = true
            }
            // Drops the comma after the last entry; an empty list still writes categories:[].
            if (hasContent) workBuffer.deleteCharAt(workBuffer.length-1)
            workBuffer.append("]")
        }

        value.mixAndMatch?.let {
            if (workBuffer.length > workBufferNonEmptyMark) workBuffer.append(",")
            workBufferNonEmptyMark = workBuffer.length
            workBuffer.append("mixAndMatch:{mixAndMatchId:\"")
            workBuffer.append(it.value.escapeQuoted())
            workBuffer.append("\"}")
        }

        value.productIds?.let {
            if (workBuffer.length > workBufferNonEmptyMark) workBuffer.append(",")
            workBufferNonEmptyMark = workBuffer.length
            workBuffer.append("productIds:[")
            var hasContent = false
            it.forEach { plu ->
                workBuffer.append("{plu:\"")
                workBuffer.append(plu.value.escapeQuoted())
                workBuffer.append("\"},")
                hasContent = true
            }
            if (hasContent) workBuffer.deleteCharAt(workBuffer.length - 1)
            workBuffer.append("]")
        }

        value.keyword?.let {
            if (workBuffer.length > workBufferNonEmptyMark) workBuffer.append(",")
            // The keyword branch leaves the mark unchanged, but fieldFilters still finds the
            // buffer longer than the mark and adds its comma.
            workBuffer.append("search:{keyword:\"")
            workBuffer.append(it.value.escapeQuoted())
            workBuffer.append("\"}")
        }

        value.fieldFilters?.let {
            // Skipped when no filter has values, so no empty fieldFilters:[] is written.
            if (it.isNotEmpty() && it.any { it.filterValues.isNotEmpty() }) {
                if (workBuffer.length > workBufferNonEmptyMark) workBuffer.append(",")
                workBufferNonEmptyMark = workBuffer.length

                workBuffer.append("fieldFilters:[")
                var hasContent = false
                it.forEach { fieldFilter ->
                    if (fieldFilter.filterValues.isEmpty()) return@forEach
                    workBuffer.append("{condition:")
                    // Condition and field are written bare, without quotes, as ConditionRule's
                    // name lookups return them.
                    workBuffer.append(ConditionRule.conditionName(fieldFilter.conditionId))
                    workBuffer.append(",")

                    workBuffer.append("field:")
                    workBuffer.append(ConditionRule.fieldName(fieldFilter.productFilterableFieldId))
                    workBuffer.append(",")

                    workBuffer.append("values:")
                    // Each value is escaped and quoted, so values a and b give ["a","b"].
                    val quotedValues = fieldFilter.filterValues.joinToString(
                        prefix = "[",
                        postfix = "]",
                        transform = {"\"${it.escapeQuoted()}\""}
                    )
                    workBuffer.append(quotedValues)

                    workBuffer.append("},")
                    hasContent = true
                }
                if (hasContent) workBuffer.deleteCharAt(workBuffer.length - 1)
                workBuffer.append("]")
            }
        }

        // The caller's hook runs after every built-in section and before the closing brace, and
        // nothing adds a comma before its text; the default returns the buffer unchanged.
        workBuffer.let(additionalSerialization)

        // Closes the match object, so the result is the whole match:{…} text.
        return@customArgument workBuffer.append("}").toString()
    }

fun GraphqlArgument.Factory.offsetArgument(value: Int): GraphqlArgument =
    intArgument(
        name = PRODUCTS_OFFSET,
        intValue = value
    )

/**
 * sortBy is the only string argument here that is sent unquoted.
 */
fun GraphqlArgument.Factory.sortByArgument(value: String?): GraphqlArgument =
    unquotedStringArgument(
        name = PRODUCTS_SORT_BY,
        value = value
    )

/**
 * The int is turned into its decimal string and sent quoted; a null is passed on as null.
 */
fun GraphqlArgument.Factory.storeNumberArgument(value: Int?): GraphqlArgument =
    quotedStringArgument(
        name = PRODUCTS_STORE_NUMBER,
        value = value?.toString()
    )

fun GraphqlArgument.Factory.taxonomyIdArgument(value: String?): GraphqlArgument =
    quotedStringArgument(
        name = PRODUCTS_TAXONOMY_ID,
        value = value
    )
