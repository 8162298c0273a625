package app.core2

import app.data.UserSessionContextDataSource

/**
 * Represents the value indicating that the action has no source.
 */
val UserSessionContextDataSource.Companion.ANONYMOUS_ACTION_SOURCE_NONE: Int
    get() = -1
