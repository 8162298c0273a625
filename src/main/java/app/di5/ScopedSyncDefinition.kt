package app.di5

import app.identity.createBiometricPrefs
import identity.data.IdentityRepository

/**
 * The positional arguments must stay in createBiometricPrefs order; only contextProvider is named.
 */
internal val scopedSyncDefinition: Function2<u40.a_2, r40.a_2, IdentityRepository> = { scope, _ ->
    createBiometricPrefs(
        IdentityRepository.root,
        scope.get(),
        a40.b_2.a(scope),
        contextProvider = scope.get(),
    )
}
