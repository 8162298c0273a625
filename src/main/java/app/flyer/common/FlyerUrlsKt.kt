package app.flyer.common

import app.uri.UriReference
import app.uri.getPathSegment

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
