/*
 * Renders a price for a display source and scenario id, as plain or styled text, either possibly
 * null.
 */
package app.pricing

import android.text.SpannableString
import model2.DisplayTextSource

interface PriceRenderer {
  fun renderPrice(priceSupplier: DisplayTextSource, scenarioId: String): String?

  fun renderStyledPrice(priceSupplier: DisplayTextSource, scenarioId: String): SpannableString?
}
