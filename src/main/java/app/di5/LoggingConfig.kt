package app.di5

import net.getLogger
import io.ktor.client.plugins.logging.LogLevel

/**
 * Settings for the plugin installed in KtorClientConfig; output goes to net's logger.
 */
internal object LoggingConfig : Function1<io.ktor.client.plugins.logging.LoggingConfig, Unit> {
    override fun invoke(config: io.ktor.client.plugins.logging.LoggingConfig) {
        config.level = LogLevel.ALL
        config.logger = getLogger()
    }
}
