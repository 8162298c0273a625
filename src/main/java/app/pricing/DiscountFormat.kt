/*
 * Formats BigDecimal prices and discounts as display strings.
 */
package app.pricing

import app.ui4.formatCurrency
import java.math.BigDecimal
import java.text.DecimalFormat

fun BigDecimal.formatDiscount(isAmount: Boolean = false): String =
    if (isAmount) {
      formatPriceValue()
    } else {
      // Percentages of 100 or more show FREE; below that, the number's own text is used, so 15
      // gives 15% off.
      if (this < BigDecimal(100)) {
        "$this% off"
      } else {
        "FREE"
      }
    }

/**
 * Values below 1 are shown as whole cents with a ¢ symbol, so 0.5 is formatted as 50, whole
 * amounts such as 3.00 use the pattern 0, and anything else gets default currency formatting.
 */
fun BigDecimal.formatPriceValue(): String =
    if (this < 1.toBigDecimal()) {
      val fullCentUnit = this * 100.toBigDecimal()
      val formatter = DecimalFormat("0")
      fullCentUnit.formatCurrency("¢", 1, formatter)
    } else if (this.remainder(1.toBigDecimal()).compareTo(BigDecimal.ZERO) == 0) {
      val formatter = DecimalFormat("0")
      this.formatCurrency(formatter = formatter)
    } else {
      this.formatCurrency()
    }

fun BigDecimal.formatPriceLabel(): String {
  val value = this.formatPriceValue()
  return value
}
