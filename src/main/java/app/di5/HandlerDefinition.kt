package app.di5

import ads.telemetry.createCarrierInfoProvider
import app.ads.network.ContextHeaderProvider

/**
 * carrierInfo is built from a40.b_2.a(scope); only contextProvider is resolved by type.
 */
internal val handlerDefinition: Function2<u40.a_2, r40.a_2, ContextHeaderProvider> =
    { scope, _ ->
        ContextHeaderProvider.FACTORY.create(
            carrierInfo = createCarrierInfoProvider(a40.b_2.a(scope)),
            contextProvider = scope.get(),
        )
    }
