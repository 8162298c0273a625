/*
 * Formats a BigDecimal with a currency symbol before or after the amount, using the given
 * DecimalFormat, and throws for any other position.
 */
package app.ui4

import app.util2.isNegative
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * [currencySymbolPosition] is 0 for a symbol before the amount and 1 for one after it.
 */
fun BigDecimal.formatCurrency(
  currencySymbol: String = "$",
  currencySymbolPosition: Int = 0,
  formatter: DecimalFormat = DecimalFormat("0.00")
) = if (isNegative) {
  // Before the amount, the sign leads and the magnitude is formatted, so -12.5 gives -$12.50.
  // After it, the formatter's own minus shows, so -12.5 gives -12.50$.
  when (currencySymbolPosition) {
    0 -> "-" + currencySymbol + formatter.format(negate())
    1 -> formatter.format(this) + currencySymbol
    else -> throw IllegalArgumentException("Unknown currency symbol position: $currencySymbolPosition")
  }
} else {
  when (currencySymbolPosition) {
    0 -> currencySymbol + formatter.format(this)
    1 -> formatter.format(this) + currencySymbol
    else -> throw IllegalArgumentException("Unknown currency symbol position: $currencySymbolPosition")
  }
}
