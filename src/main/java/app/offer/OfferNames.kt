/*
 * Extension members on GraphqlType.TypeFactory that return fixed GraphQL type names for offers,
 * their parameter types and decorators, so callers share one spelling of each name. The last
 * member resolves one of these names through named rather than returning a string.
 */
package app.offer

import app.graphql.model.GraphqlType

/**
 * This and baseOfferParamsName are extension properties, so callers read them without parentheses,
 * unlike the functions below.
 */
val GraphqlType.TypeFactory.basicOfferDecoratorName
    get() = "BasicOfferDecorator"

val GraphqlType.TypeFactory.baseOfferParamsName
    get() = "BaseOfferParameters"

fun GraphqlType.TypeFactory.offerParamsName()
        = "OfferParameters"

fun GraphqlType.TypeFactory.compoundCentsOffParamsName()
        = "CompoundCentsOffParameters"

fun GraphqlType.TypeFactory.centsOffParamsName()
        = "CentsOffParameters"

fun GraphqlType.TypeFactory.compoundFixedPriceParamsName()
        = "CompoundFixedPriceParameters"

fun GraphqlType.TypeFactory.fixedPriceParamsName()
        = "FixedPriceParameters"

fun GraphqlType.TypeFactory.percentOffParamsName()
        = "PercentOffParameters"

fun GraphqlType.TypeFactory.freeOfferParamsName()
        = "FreeOfferParameters"

fun GraphqlType.TypeFactory.bogoParamsName()
        = "BoGoParameters"

fun GraphqlType.TypeFactory.orderTotalParamsName()
        = "OrderTotalParameters"

fun GraphqlType.TypeFactory.expiringOfferDecoratorName()
        = "ExpiringOfferDecorator"

fun GraphqlType.TypeFactory.couponCategoryPreviewName()
        = "CouponCategoryPreview"

fun GraphqlType.TypeFactory.offerDecoratorName()
        = "OfferDecorator"

/**
 * Passes the string from couponCategoryPreviewName to named, so editing that string also changes
 * which type this finds.
 */
fun GraphqlType.TypeFactory.findCouponCategoryPreview()
        = named(GraphqlType.couponCategoryPreviewName())
