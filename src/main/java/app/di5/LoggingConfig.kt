package app.di5

import logging.Logging

/**
 * Settings for the plugin installed in KtorClientConfig; output goes to Logging.logger.
 */
private object LoggingConfig : Function1<qx.f_2.b_2, Unit> {
    override fun invoke(config: qx.f_2.b_2) {
        config.d(qx.b_2.ALL)
        config.e(Logging.logger)
    }
}
