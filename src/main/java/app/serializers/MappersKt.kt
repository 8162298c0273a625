/*
 * Converts catalog promotion values into this package's PriceTag, PriceDetail and SavingsDetail
 * types. Each converter returns the receiver unchanged when it already is the target type, so no
 * new object is built. Otherwise it builds a new object, copying each property into the parameter
 * named beside it and reading name strings from the typed properties.
 */
package app.serializers

import promo.catalog.PriceInfo
import promo.catalog.PromoInfo
import promo.catalog.PromotionOffer

/**
 * discountType may be null, and the safe call then passes a null name. promotionType is read
 * without a null check.
 */
internal fun PromotionOffer.toBrandedInfo(): PriceTag {
  return when (this) {
    is PriceTag -> this
    else -> PriceTag(
      _discountType = this.discountType?.name,
      finalPrice = this.promoInfo,
      finalSavings = this.priceDetails,
      priceUri = this.code,
      regularPrice = this.secondaryPromoInfo,
      _scenario = this.promotionType.name,
      tags = this.offerItems,
      termsAndConditions = this.description,
    )
  }
}

/**
 * The pricingMode, discountKind and type properties are stored by their name strings.
 */
internal fun PromoInfo.toProductDetails(): PriceDetail {
  return when (this) {
    is PriceDetail -> this
    else -> PriceDetail(
      buyQuantity = this.maxQuantity,
      displayPrice = this.note,
      expirationDate = this.endDate,
      effectiveDate = this.startDate,
      quantityLimit = this.minQuantity,
      mixAndMatchId = this.code,
      _model = this.discountKind.name,
      price = this.description,
      quantityMinimum = this.level,
      getQuantity = this.rank,
      _soldBy = this.pricingMode.name,
      _type = this.type.name,
    )
  }
}

/**
 * Each of the six target parameters takes exactly one source property, with no conversion applied.
 */
internal fun PriceInfo.toPriceInfo(): SavingsDetail {
  return when (this) {
    is SavingsDetail -> this
    else -> SavingsDetail(
      mustBuyAtLeast = this.quantity,
      savingsAmount = this.label,
      savingsDisplayAmount = this.formattedPrice,
      savingsDisplayPercent = this.currencyCode,
      savingsPercent = this.limit,
      savingsQuantity = this.priceCents,
    )
  }
}
