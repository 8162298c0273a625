package httplogging

import io.ktor.client.plugins.logging.Logger as HttpClientLogger
import logging.Logger

/** The ktor logger of the app's HTTP clients: each line of a logged call goes to the developer [Logger]s. */
fun httpLogger(): HttpClientLogger = object : HttpClientLogger {
    override fun log(message: String) = Logger.log(message)
}
