package app.core

import app.session5.SessionInteractor

/**
 * The offers part of OfferScreen; the other offer calls are declared on OfferScreen and the
 * contracts it joins.
 */
interface OffersInteractor : SessionInteractor {
    /** An offers analytics event; the facade hands the main screen's events on to it. */
    fun logEvent(eventName: String, props: String, attributes: Map<String, Any>)
}
