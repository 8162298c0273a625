/*
 * Has the same members as the other variants: rank, optional count and weekly schedule.
 */
package app.coupons

interface OfferVariantE : Ranked, Countable, WeeklySchedule
