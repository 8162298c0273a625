package userfocus

import app.core2.UserFocus
import app.core2.copy

private const val KEY_SEARCH_TERM = "com.caltano.tsmc.userfocus.SEARCH_TERM"

/** This focus with [term] as its search term; the other extras stay. */
fun UserFocus.withSearchTerm(term: String): UserFocus = copy(valueMap = mapOf(KEY_SEARCH_TERM to term))

/** The search term set by [withSearchTerm], or null. */
val UserFocus.searchQuery: String?
    get() = getExtra(KEY_SEARCH_TERM) as? String

/** The toolbar title of the focus: the name its destination gives it. */
val UserFocus.title: String?
    get() = label
