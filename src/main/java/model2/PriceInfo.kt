package model2

/**
 * A product's prices and their dates as the server's text; PriceParsingKt reads them as numbers and dates.
 */
interface PriceInfo {
    val priceText: String?
    val salePriceText: String?
    val salePriceValueText: String?
    val priceValueText: String?
    val listPriceText: String?
    val startDateText: String?
    val endDateText: String?
}
