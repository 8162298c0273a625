package app.core

import app.session5.SessionInteractor

/**
 * The offers part of OfferScreen. No caller reaches a member through this type; the offer calls
 * are declared on OfferScreen and the contracts it joins.
 */
interface OffersInteractor : SessionInteractor
