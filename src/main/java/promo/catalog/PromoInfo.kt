package promo.catalog

import kotlinx.datetime.LocalDate

/**
 * startDate and endDate are dates; they, the code, texts, level, rank and both quantities may be null.
 */
interface PromoInfo {
    val minQuantity: Int?
    val maxQuantity: Int?
    val code: String?
    val description: String?
    val discountKind: DiscountKind
    val pricingMode: PricingMode
    val level: Int?
    val rank: Int?
    val startDate: LocalDate?
    val endDate: LocalDate?
    val note: String?
    val type: OfferMode
}
