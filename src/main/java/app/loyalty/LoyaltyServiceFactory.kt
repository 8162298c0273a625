/*
 * Builds a Retrofit LoyaltyService from a ServiceFactory, pointed at the given base URL.
 */
package app.loyalty

import app.network.ServiceFactory

internal fun ServiceFactory.createLoyaltyService(baseUrl: String) =
    create(
        serviceClass = LoyaltyService::class.java,
        baseUrlOverride = baseUrl,
    )
