package identity.data

import app.data.StringProvider
import app.data.SyncEvent
import app.util2.Clock
import auth.LoginRequest
import auth.ProfileResponse
import auth.TokenParser
import auth.createTokenParser
import kotlinx.coroutines.flow.Flow

/**
 * Represents a repository for identity resources.
 */
public interface IdentityRepository2 {

    /**
     * user may be null; change values here are non-null, unlike onProfileUpdate.
     */
    public fun onUserUpdate(user: LoginRequest, changes: Map<String, Any>)

    public fun updates(): Flow<SyncEvent>

    /**
     * Change values may be null here, which the map in onUserUpdate does not allow.
     */
    public fun onProfileUpdate(profile: ProfileResponse, changes: Map<String, Any>)

    /**
     * Factory for creating an identity repository.
     */
    public companion object Factory {

        /**
         * @param identityNetworkDataSource The [IdentityNetworkDataSource] to interface with the API.
         * @param environmentAuthority The [StringProvider].
         * @param signUpDataSource The [SignUpDataSource].
         * @param identityDataSource The [IdentityDataSource].
         * @param biometricDataSource The [IdentityRepository] to handle biometric authentication.
         * @param systemTimeProvider The [Clock] for the current time.
         * @param jwtDecoder The [TokenParser].
         * @return A new [IdentityRepository2].
         */
        public fun create(
            identityNetworkDataSource: IdentityNetworkDataSource,
            environmentAuthority: StringProvider,
            signUpDataSource: SignUpDataSource,
            identityDataSource: IdentityDataSource,
            biometricDataSource: IdentityRepository,
            userProfileDataSource: UserProfileDataSource,
            systemTimeProvider: Clock = Clock,
            jwtDecoder: TokenParser = TokenParser.createTokenParser(),
        ): IdentityRepository2 = IdentitySyncDataSourceImpl(
            network = identityNetworkDataSource,
            environmentAuthority = environmentAuthority,
            signUpDataSource = signUpDataSource,
            identityDataSource = identityDataSource,
            biometricDataSource = biometricDataSource,
            jwtDecoder = jwtDecoder,
            systemTimeProvider = systemTimeProvider,
            userProfileDataSource = userProfileDataSource,
        )
    }
}
