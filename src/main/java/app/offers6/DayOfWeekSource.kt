/*
 * Offer parameters that also carry day names, which dayValues reads.
 */
package app.offers6

import app.offers4.OfferParameters

interface DayOfWeekSource : OfferParameters {
  val dayNames: List<String>
}
