/*
 * Marker type for clipped offers, adding nothing beyond OfferInfo.
 */
package app.coupons

interface ClippedOffer : OfferInfo
