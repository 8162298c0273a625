/*
 * Sealed, so every direct subtype must be declared in this module and package.
 */
package offers.kxs

import app.offers4.OfferParameters

sealed interface KxsOfferParameters : OfferParameters
