package app.di5

import app.identity.createBiometricPrefs
import identity.data.IdentityRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The positional arguments must stay in createBiometricPrefs order; only platformPolicy is named.
 */
internal val scopedSyncDefinition: Function2<Scope, ParametersHolder, IdentityRepository> = { scope, _ ->
    IdentityRepository.createBiometricPrefs(
        scope.get(),
        scope.androidContext(),
        platformPolicy = scope.get(),
    )
}
