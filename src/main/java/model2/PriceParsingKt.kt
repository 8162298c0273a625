/*
 * Turns the text fields of PriceInfo and PromotionDeal into BigDecimal amounts and LocalDate dates
 * through two private parsers. Each parser returns null for null text. On a parse failure it logs
 * the exception with a context note and also returns null, so callers never see an exception and
 * cannot tell bad text from missing text.
 */
package model2

import java.math.BigDecimal
import java.time.LocalDate
import logging.logError

fun PriceInfo.getPriceBigDecimal(): BigDecimal? = parseBigDecimal(priceText)
fun PriceInfo.getSalePriceBigDecimal(): BigDecimal? = parseBigDecimal(salePriceText)
fun PriceInfo.getStartDate(): LocalDate? = parseLocalDate(startDateText)
fun PriceInfo.getEndDate(): LocalDate? = parseLocalDate(endDateText)
/**
 * Yields zero, not null, for deals rebuilt by withUpdatedDorlaVelScenario without an original
 * price.
 */
val PromotionDeal.originalPrice: BigDecimal? get() = parseBigDecimal(originalPriceStr)
/**
 * Reads salePriceValueText, the same text as getSalePriceValue, not salePriceText.
 */
val PriceInfo.salePrice: BigDecimal? get() = parseBigDecimal(salePriceValueText)
fun PriceInfo.getPriceValue(): BigDecimal? = parseBigDecimal(priceValueText)
fun PriceInfo.getSalePriceValue(): BigDecimal? = parseBigDecimal(salePriceValueText)
fun PriceInfo.getListPriceValue(): BigDecimal? = parseBigDecimal(listPriceText)

private fun parseBigDecimal(value: String?): BigDecimal? {

    return try {
        if (value!= null) BigDecimal(value)
        else null
    } catch (e: Exception) {
        logError(e, mapOf("context" to "parsing price string as BigDecimal"))
        null
    }
}

private fun parseLocalDate(value: String?): LocalDate? {

    return try {
        // LocalDate.parse accepts ISO-8601 text only, so any other date form is logged and yields
        // null.
        if (value!= null) LocalDate.parse(value)
        else null
    } catch (e: Exception) {
        logError(e, mapOf("context" to "parsing price string as LocalDate"))
        null
    }
}
