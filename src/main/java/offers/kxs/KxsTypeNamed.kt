/*
 * Interface adding no members of its own, only tying implementers to OfferDecorator.
 */
package offers.kxs

import app.offers4.OfferDecorator

interface KxsTypeNamed : OfferDecorator
