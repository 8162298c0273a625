/*
 * Koin definition that wraps the scope's BiometricRepository with wrapRetryCountSource to provide
 * a RetryCountSource.
 */
package app.di5

import identity.data.BiometricRepository
import identity.data.rx.RetryCountSource
import identity.data.rx.wrapRetryCountSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition parameters are unused.
 */
internal val converterDefinition: Function2<Scope, ParametersHolder, RetryCountSource> = { scope, _ ->
    scope.get<BiometricRepository>().wrapRetryCountSource()
}
