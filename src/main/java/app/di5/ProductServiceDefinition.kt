/*
 * Builds AdsRepository with the createAdRepository factory from a service factory, an authorized
 * requester, a context header provider and a qualified string provider.
 */
package app.di5

import app.ads.network.AdsRepository
import app.ads.network.ContextHeaderProvider
import app.ads3.createAdRepository
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.network.ServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * identityAuthority selects the qualified StringProvider binding; the requester, header provider
 * and service factory are resolved by type alone.
 */
internal val ProductServiceDefinition: Scope.(ParametersHolder) -> AdsRepository = {
    val requester = get<AuthorizedRequester>()
    val headerProvider = get<ContextHeaderProvider>()
    // The environment's base URL (the plain StringProvider binding answers the chain id).
    val stringProvider = get<StringProvider>(identityAuthority)
    AdsRepository.createAdRepository(get<ServiceFactory>(), requester, headerProvider, stringProvider)
}
