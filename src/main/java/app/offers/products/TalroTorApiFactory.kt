package app.offers.products

import app.network.ServiceFactory

/**
 * Facilitates the creation of `TalroTorApi` instances.
 */
fun ServiceFactory.createTalroTorApi(
    baseUrl: String
): TalroTorApi {
    // Builds a service bound to baseUrl; callers create one per fetch.
    return create(
        serviceClass = TalroTorApi::class.java,
        baseUrlOverride = baseUrl
    )
}
