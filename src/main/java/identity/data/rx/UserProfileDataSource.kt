/*
 * Declares the Rx contract for local user profiles: reading, storing, and observing changes.
 */
package identity.data.rx

import auth.ProfileUpdate
import identity.data.UserProfileDataSource as LocalUserProfileDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

public interface UserProfileDataSource {
    /**
     * Events keep the coroutine-side UserProfileEvent type, so Rx callers receive them without
     * conversion.
     */
    public fun observeUserState(): Observable<LocalUserProfileDataSource.UserProfileEvent>

    public fun userProfile(userId: String): Single<ProfileUpdate>

    public fun storeUserProfile(userId: String, profile: ProfileUpdate): Completable
}
