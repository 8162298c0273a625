package app.offer

import app.graphql.model.TypeFactory

/**
 * These extend the companion, so callers write TypeFactory.basicOfferDecoratorName with no
 * instance, and each returns a fixed literal.
 */
val TypeFactory.Companion.basicOfferDecoratorName
    get() = "BasicOfferDecorator"

val TypeFactory.Companion.baseOfferParamsName
    get() = "BaseOfferParameters"

/**
 * Functions and properties here both return plain literals, but moving a name from one form to the
 * other changes the syntax at every call site.
 */
fun TypeFactory.Companion.offerParamsName()
        = "OfferParameters"

fun TypeFactory.Companion.compoundCentsOffParamsName()
        = "CompoundCentsOffParameters"

fun TypeFactory.Companion.centsOffParamsName()
        = "CentsOffParameters"

fun TypeFactory.Companion.compoundFixedPriceParamsName()
        = "CompoundFixedPriceParameters"

fun TypeFactory.Companion.fixedPriceParamsName()
        = "FixedPriceParameters"

fun TypeFactory.Companion.percentOffParamsName()
        = "PercentOffParameters"

fun TypeFactory.Companion.freeOfferParamsName()
        = "FreeOfferParameters"

fun TypeFactory.Companion.bogoParamsName()
        = "BoGoParameters"

fun TypeFactory.Companion.orderTotalParamsName()
        = "OrderTotalParameters"

fun TypeFactory.Companion.expiringOfferDecoratorName()
        = "ExpiringOfferDecorator"

fun TypeFactory.Companion.couponCategoryPreviewName()
        = "CouponCategoryPreview"

fun TypeFactory.Companion.offerDecoratorName()
        = "OfferDecorator"

/**
 * Looks up by the string from couponCategoryPreviewName, so renaming that string also changes what
 * this finds.
 */
fun TypeFactory.Companion.findCouponCategoryPreview()
        = writableTypeConditionFor(TypeFactory.couponCategoryPreviewName())
