package app.loyalty

import app.network.ServiceFactory

/**
 * Creates a LoyaltyService bound to baseUrl. The repository calls this once for every request.
 */
fun ServiceFactory.createLoyaltyService(baseUrl: String) =
    createService(
        clazz = LoyaltyService::class.java,
        baseUrl = baseUrl,
    )
