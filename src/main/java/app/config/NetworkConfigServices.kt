package app.config

import app.network.ServiceFactory

/**
 * ConfigRepository calls this on every network fetch.
 */
fun ServiceFactory.createConfigService() = createService(ConfigService::class.java)
