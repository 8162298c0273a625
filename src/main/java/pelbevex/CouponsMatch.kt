/*
 * Serializes a StoreHeaderState's sections into a coupons filter argument, and binds the slpId
 * argument to a query variable.
 */
package pelbevex

import ads.query.filterArgument
import app.graphql.model.GraphqlArgument
import store.header.StoreHeaderState

val GraphqlArgument.Factory.SLP_ID: String
    get() = "slpId"

fun GraphqlArgument.Factory.couponsMatch(
    value: StoreHeaderState,
    additionalSerialization: (StringBuilder.() -> StringBuilder) = { this }
): GraphqlArgument = filterArgument(value) { builder -> with(builder) {
    // Null sections append nothing, an empty list yields coupons:[], and values a and b yield
    // coupons:[{couponId:"a"},{couponId:"b"}].
    value.sections?.let { sections ->
        append("coupons:[")
        var hasAny = false
        sections.forEach {
            append("{couponId:\"")
            append(it.value)
            append("\"},")
            hasAny = true
        }

        // Drop the trailing comma after the last coupon
        if (hasAny) {
            deleteCharAt(lastIndex)
        }

        append("]")
    }
    additionalSerialization()
    this
} }

/**
 * The argument name is always slpId; only the referenced variable name changes, and it defaults to
 * slpId too.
 */
internal fun GraphqlArgument.Factory.withVariable(variableName: String = SLP_ID): GraphqlArgument =
    variableArgument(SLP_ID, variableName)
