package app.flyer.common

import app.uri.UriReference
import app.uri.getPathSegment
import app.uri.toQueryValue

/**
 * With authority "flyer" in any case, the id follows /id/. Other authorities need /flyer/id/, and
 * no authority gives null.
 */
val UriReference.idPath: String?
  get() = authority
      ?.lowercase()
      ?.let {
        if (it == "flyer")
          getPathSegment("/id/")
        else
          getPathSegment("/flyer/id/")
      }

val UriReference.namePath: String?
  get() = authority
      ?.lowercase()
      ?.let {
        if (it == "flyer")
          getPathSegment("/name/")
        else
          getPathSegment("/flyer/name/")
      }

/**
 * The offer id of a deep link, read like [idPath]: /offer/detail/ID, or /detail/ID under authority
 * "offer".
 */
fun UriReference.getOfferId(): String? = when (authority?.lowercase()) {
  null -> null
  "offer" -> getPathSegment("/detail/")
  else -> getPathSegment("/offer/detail/")
}

/**
 * The offer type a deep link names in its "offerType" query parameter.
 */
fun UriReference.getOfferType(): String? = toQueryValue().getQueryParameter("offerType")
