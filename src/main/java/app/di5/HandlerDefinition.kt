package app.di5

import ads.telemetry.createCarrierInfoProvider
import app.ads.network.ContextHeaderProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * carrierInfo is built from a40.b_2.a(scope); only contextProvider is resolved by type.
 */
internal val handlerDefinition: Function2<Scope, ParametersHolder, ContextHeaderProvider> =
    { scope, _ ->
        ContextHeaderProvider.FACTORY.create(
            carrierInfo = createCarrierInfoProvider(scope.androidContext()),
            contextProvider = scope.get(),
        )
    }
