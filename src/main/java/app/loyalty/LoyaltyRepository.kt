/*
 * Exposes a LoyaltyApi companion factory that builds a LoyaltyRepositoryImpl from the authorized
 * requester and service factory, returning it typed as LoyaltyApi.
 */
package app.loyalty

import app.auth.rx.AuthorizedRequester
import app.loyalty2.LoyaltyApi
import app.network.ServiceFactory

fun LoyaltyApi.Companion.loyaltyRepository(
    authorizedRequester: AuthorizedRequester,
    networkServiceFactory: ServiceFactory,
): LoyaltyApi = LoyaltyRepositoryImpl(
    authorizedRequester = authorizedRequester,
    networkServiceFactory = networkServiceFactory,
)
