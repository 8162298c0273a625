package app.di5

import app.identity.createPlatformPolicy
import identity.data.BiometricRepository

/**
 * Built from BiometricRepository.root and a40.b_2.a(scope); nothing is resolved by type.
 */
internal val statsTrackerDefinition: Function2<u40.a_2, r40.a_2, BiometricRepository> = { scope, _ ->
    createPlatformPolicy(
        BiometricRepository.root,
        a40.b_2.a(scope),
    )
}
