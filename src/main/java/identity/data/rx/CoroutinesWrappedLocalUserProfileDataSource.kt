/*
 * Adapts the coroutine-based local profile source to the Rx UserProfileDataSource contract,
 * holding it in a value class with no extra state. Each method delegates to the backing source and
 * bridges the result into an Rx type.
 */
package identity.data.rx

import app.data.MissingDataException
import auth.ProfileUpdate
import identity.data.UserProfileDataSource as LocalUserProfileDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
internal value class CoroutinesWrappedLocalUserProfileDataSource(
    public val backing: LocalUserProfileDataSource,
) : UserProfileDataSource {
    /**
     * The Completable is cold, so the update runs only when subscribed, and it runs again on each
     * subscription.
     */
    override fun storeUserProfile(userId: String, profile: ProfileUpdate): Completable =
        rxCompletable {
            backing.updateProfile(userId, profile)
        }

    override fun userProfile(userId: String): Single<ProfileUpdate> =
        rxSingle {
            // A null profile fails the Single with MissingDataException rather than emitting an
            // empty value.
            backing.getProfile(userId) ?: throw MissingDataException("no profile for $userId")
        }

    /**
     * Changes are collected on Dispatchers.Default, and they are collected separately for each
     * subscriber.
     */
    override fun observeUserState(): Observable<LocalUserProfileDataSource.UserProfileEvent> =
        backing.profileChanges().asObservable(Dispatchers.Default)
}
