/*
 * Koin definition that creates the BiometricRepository through createPlatformPolicy, using only
 * the Android application context.
 */
package app.di5

import app.identity.createPlatformPolicy
import identity.data.BiometricRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The definition parameters and the other scope entries are not read.
 */
internal val statsTrackerDefinition: Function2<Scope, ParametersHolder, BiometricRepository> = { scope, _ ->
    BiometricRepository.createPlatformPolicy(
        scope.androidContext(),
    )
}
