/*
 * Clip state flags that an OfferGroup carries; clipId may be null.
 */
package app.coupons

interface ClipFlags {
	val clipId: String?
	val isClipped: Boolean
	val isEvbetix: Boolean
	val isExpired: Boolean
}
