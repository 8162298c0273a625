package app.di5

import ads.telemetry.createCarrierInfoProvider
import app.ads.network.ContextHeaderProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The carrier info factory reads the app's context; only the Base64 encoder is resolved by type.
 */
internal val handlerDefinition: Function2<Scope, ParametersHolder, ContextHeaderProvider> =
    { scope, _ ->
        ContextHeaderProvider.create(
            carrierInfoFactory = createCarrierInfoProvider(scope.androidContext()),
            base64Encoder = scope.get(),
        )
    }
