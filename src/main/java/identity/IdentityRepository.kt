/*
 * Implements IdentityManager over the token, profile, biometric, sign-up, sync and session-context
 * collaborators it receives. Construction has side effects: the bridge reconciles and then the
 * propagator starts, both before the constructor returns. The identity.data IdentityRepository is
 * imported under the alias BiometricDataSource because it shares this class's simple name.
 */
package identity

import app.session5.BaseInteractor
import identity.data.IdentityRepository as BiometricDataSource
import domain.IdentityManager
import identity.data.UserProfileDataSource
import app.data.UserSessionContextDataSource
import identity.data.BiometricRepository
import identity.data.IdentityRepository2
import identity.data.SignUpDataSource

internal class IdentityRepository(
    private val baseInteractor: BaseInteractor,
    private val biometricDataSource: BiometricDataSource,
    private val biometricsPlatformPolicy: BiometricRepository,
    identityConsistencyBridge: IdentityConsistencyBridge,
    private val identityDataSource: TokenProvider,
    private val identitySyncDataSource: IdentityRepository2,
    private val localUserProfileDataSource: UserProfileDataSource,
    private val signUpDataSource: SignUpDataSource,
    userProfileChangePropagator: UserProfileChangePropagator,
    private val userSessionContextDataSource: UserSessionContextDataSource
) : IdentityManager {

    init {
        identityConsistencyBridge.reconcile()
        userProfileChangePropagator.propagate()
    }
}
