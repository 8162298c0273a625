package model2

/**
 * A product's price: its price infos, scenario, seller and unit as text, and its base price model;
 * ExtendedSummary builds on this. The names are those of the wire forms (kxs.KxsDefaultPriceModel).
 */
interface ProductDetails {
    val priceInfo: List<LabeledValue>
    val scenario: String
    val soldBy: String
    val baseInfo: ValueGroup
    val unit: String
    // the banner's name for the price infos (AndroidProductCompactBannerState reads its style item there)
    val styles: List<LabeledValue> get() = priceInfo
}
