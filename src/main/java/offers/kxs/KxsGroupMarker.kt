/*
 * Extends OfferListProvider with a marker interface that adds no members.
 */
package offers.kxs

import app.offers4.OfferListProvider

interface KxsGroupMarker : OfferListProvider
