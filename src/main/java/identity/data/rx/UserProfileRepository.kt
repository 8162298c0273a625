/*
 * Rx contract for saving and loading a user's profile, with a factory that joins a local profile
 * source to the identity API.
 */
package identity.data.rx

import auth.ProfileUpdate
import io.reactivex.Single

interface UserProfileRepository {
    fun saveProfile(userId: String, profile: ProfileUpdate, pendingVerification: Boolean): io.reactivex.Completable
    fun getProfile(userId: String, preferCache: Boolean): Single<ProfileUpdate>

    companion object {
        // Returns a UserProfileRepositoryImpl over the given local and network sources.
        fun create(
            userProfileDataSource: UserProfileDataSource,
            identityNetworkDataSource: IdentityApi
        ): UserProfileRepository = UserProfileRepositoryImpl(userProfileDataSource, identityNetworkDataSource)
    }
}
