package data

import app.data.UserSessionContext
import app.data.UserSessionContextDataSource

/** What [read] takes from the session context of [userId]. */
suspend fun <T> UserSessionContextDataSource.findValue(userId: String, read: (UserSessionContext) -> T): T =
    read(getContext(userId))
