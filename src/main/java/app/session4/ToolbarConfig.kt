/*
 * Reads a UserFocus's search hint extra, with a fallback when it is absent or not a String.
 */
package app.session4

import app.core2.UserFocus

fun UserFocus.getSearchHintOr(defaultValue: String = ""): String {
  return searchHint ?: defaultValue
}
val UserFocus.searchHint: String?
  get() = getExtra("com.caltano.framework.app.TOOLBAR_CONFIG_KEY_SEARCH_HINT") as? String
