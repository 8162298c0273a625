package model2

/** The conditions the product details screen's price banner describes: buy so many, save so much, get so many free; a mix-and-match offer. */
val ProductInfo.conditionalOffer: String? get() = mixAndMatchId
val ProductInfo?.offerConditionsBuy: String? get() = this?.purchaseQuantity
val ProductInfo?.offerConditionsSavings: ValueLabel? get() = this?.amountSavings
val ProductInfo?.offerConditionsFree: String? get() = this?.savingsQuantity
