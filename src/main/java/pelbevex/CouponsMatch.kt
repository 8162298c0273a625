package pelbevex

import ads.query.filterArgument
import app.graphql.model.GraphqlArgument
import store.header.StoreHeaderState

val GraphqlArgument.Companion.SLP_ID: String
    get() = "slpId"

/**
 * Writes sections as coupons:[{couponId:"a"},{couponId:"b"}]. Null sections write nothing, and
 * empty sections write coupons:[].
 */
fun GraphqlArgument.Companion.couponsMatch(
    value: StoreHeaderState,
    additionalSerialization: (StringBuilder.() -> StringBuilder) = { this }
): GraphqlArgument = filterArgument(value) {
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
    // Extra content follows the coupons clause. The default adds nothing.
    additionalSerialization()
    this
}

/**
 * The argument is always named slpId. Only the variable it reads can change.
 */
internal fun GraphqlArgument.Companion.withVariable(variableName: String = SLP_ID): GraphqlArgument =
    variableArgument(SLP_ID, variableName)
