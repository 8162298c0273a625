package app.core2

/**
 * A copy of this focus with [extras] added to its extras; an extra of the same key is replaced.
 */
fun UserFocus.updated(extras: Map<String, Any?>): UserFocus = copy(extras = this.extras + extras)
