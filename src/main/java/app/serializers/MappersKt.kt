package app.serializers

import promo.catalog.PriceInfo
import promo.catalog.PromoInfo
import promo.catalog.PromotionOffer

/**
 * An existing PriceTag is returned itself, not copied. Other offers are rebuilt, with type fields
 * stored by name and a null discount type kept null.
 */
internal fun PromotionOffer.toBrandedInfo(): PriceTag {
  return when (this) {
    is PriceTag -> this
    else -> PriceTag(
      discountType = this.discountType?.name,
      promoInfo = this.promoInfo,
      priceDetails = this.priceDetails,
      code = this.code,
      secondaryPromoInfo = this.secondaryPromoInfo,
      promotionType = this.promotionType.name,
      offerItems = this.offerItems,
      description = this.description,
    )
  }
}

/**
 * PriceDetail instances pass through unchanged; others are rebuilt with type fields stored by
 * name.
 */
internal fun PromoInfo.toProductDetails(): PriceDetail {
  return when (this) {
    is PriceDetail -> this
    else -> PriceDetail(
      maxQuantity = this.maxQuantity,
      note = this.note,
      endDate = this.endDate,
      startDate = this.startDate,
      minQuantity = this.minQuantity,
      code = this.code,
      discountKind = this.discountKind.name,
      description = this.description,
      level = this.level,
      rank = this.rank,
      pricingMode = this.pricingMode.name,
      type = this.type.name,
    )
  }
}

/**
 * Same pass-through rule for SavingsDetail.
 */
internal fun PriceInfo.toPriceInfo(): SavingsDetail {
  return when (this) {
    is SavingsDetail -> this
    else -> SavingsDetail(
      quantity = this.quantity,
      label = this.label,
      formattedPrice = this.formattedPrice,
      currencyCode = this.currencyCode,
      limit = this.limit,
      priceCents = this.priceCents,
    )
  }
}
