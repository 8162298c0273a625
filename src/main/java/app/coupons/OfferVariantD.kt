/*
 * Rank, optional count and weekly schedule, exactly like the other variants.
 */
package app.coupons

interface OfferVariantD : Ranked, Countable, WeeklySchedule
