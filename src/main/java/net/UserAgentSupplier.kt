package net

import io.ktor.client.plugins.logging.Logger as HttpLogger
import logging.Logger

/**
 * Every message goes to every registered logger, with no level filtering.
 */
internal class UserAgentSupplier : HttpLogger {
    override fun log(message: String) {
        Logger.log(message)
    }
}
