package promo.catalog

import app.offset.AdListeners
import app.offset.AccountStatus

/**
 * The bounds have different types, so neither can be assigned to the other.
 */
interface RangeRule {
    val lowerBound: AdListeners
    val upperBound: AccountStatus
}
