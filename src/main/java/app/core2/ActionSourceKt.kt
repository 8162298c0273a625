package app.core2

import app.data.UserSessionContextDataSource

/**
 * Represents the value indicating that the action has no source.
 */
val UserSessionContextDataSource.Companion.ANONYMOUS_ACTION_SOURCE_NONE: Int
    get() = -1

/**
 * [ANONYMOUS_ACTION_SOURCE_NONE] under the name that the action-source filters read.
 */
fun UserSessionContextDataSource.Companion.getNoneCode(): Int = ANONYMOUS_ACTION_SOURCE_NONE
