package toolbar

import app.core2.UserFocus
import app.session4.getSearchHintOr

/** The search field's hint for this focus; empty when the destination configures none. */
fun UserFocus.searchHint(): String = getSearchHintOr("")
