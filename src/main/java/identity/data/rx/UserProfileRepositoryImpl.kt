/*
 * Joins a local profile store to the identity network API. A save goes to the server first, then
 * locally unless verification is pending. A read either starts at the cache and falls back to the
 * network, or fetches, caches and falls back to the stored copy.
 */
package identity.data.rx

import auth.ProfileHolder
import auth.ProfileUpdate
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class UserProfileRepositoryImpl(
    private val userProfileDataSource: UserProfileDataSource,
    private val identityNetworkDataSource: IdentityApi
) : UserProfileRepository {

    override fun saveProfile(userId: String, profile: ProfileUpdate, pendingVerification: Boolean): io.reactivex.Completable {
        val serverSave = identityNetworkDataSource.updateProfile(userId, profile)
        // The local cache is only updated once the profile no longer awaits verification.
        val localSave = if (pendingVerification) io.reactivex.Completable.complete() else userProfileDataSource.storeUserProfile(userId, profile)
        // andThen subscribes localSave only after the server call completes, so a server failure
        // skips the local write.
        return serverSave.andThen(localSave)
    }

    override fun getProfile(userId: String, preferCache: Boolean): Single<ProfileUpdate> =
        if (preferCache) getProfileFromCache(userId) else fetchProfileFromNetwork(userId)

    private fun getProfileFromCache(userId: String): Single<ProfileUpdate> =
        userProfileDataSource.userProfile(userId)
            .onErrorResumeNext { _: Throwable -> fetchProfileFromNetwork(userId) }

    /**
     * A network error falls back to the stored profile; if that read also fails, its error reaches
     * the caller.
     */
    private fun fetchProfileFromNetwork(userId: String): Single<ProfileUpdate> =
        identityNetworkDataSource.profile(userId)
            .subscribeOn(Schedulers.io())
            .flatMap { wrapper -> storeProfileFromNetwork(userId, wrapper) }
            .onErrorResumeNext { error: Throwable -> fallbackToStoredProfile(userId, error) }

    /**
     * A failed local write is ignored so the fetched profile is still emitted; the store receives
     * it before withoutPassword is applied, and the caller receives it after.
     */
    private fun storeProfileFromNetwork(userId: String, wrapper: ProfileHolder): Single<ProfileUpdate> =
        userProfileDataSource.storeUserProfile(userId, wrapper.profileUpdate)
            .onErrorComplete()
            .toSingleDefault(wrapper.profileUpdate.withoutPassword())

    private fun fallbackToStoredProfile(userId: String, throwable: Throwable): Single<ProfileUpdate> =
        userProfileDataSource.userProfile(userId)
}
