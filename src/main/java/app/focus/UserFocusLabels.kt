package app.focus

import app.core2.UserFocus

/** The focus with [label] as its label, its other values kept. */
fun UserFocus.mergeLabel(label: String): UserFocus = copy(label = label)
