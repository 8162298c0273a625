/*
 * Rank, optional count and weekly schedule, exactly like the other variants.
 */
package app.coupons

interface OfferVariantH : Ranked, Countable, WeeklySchedule
