/*
 * Combines Discountable and WeeklySchedule, which share Ranked, so only one rank property.
 */
package app.coupons

interface OfferComposite : Discountable, WeeklySchedule {
}
