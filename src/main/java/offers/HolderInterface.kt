/*
 * Marker interface adding no members of its own to OfferType.
 */
package offers

import app.coupons.OfferType

interface HolderInterface : OfferType
