/*
 * Creates a ConfigService implementation from the given ServiceFactory.
 */
package app.config

import app.network.ServiceFactory

fun ServiceFactory.createConfigService() = create(ConfigService::class.java)
