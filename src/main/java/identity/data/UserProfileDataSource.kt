/*
 * Stores user profiles by user id and publishes profile events as a flow; each UserProfileChange
 * carries a possibly null old profile and the new one.
 */
package identity.data

import auth.ProfileUpdate
import kotlinx.coroutines.flow.Flow

public interface UserProfileDataSource {

    public suspend fun updateProfile(userId: String, profile: ProfileUpdate)

    public suspend fun getProfile(userId: String): ProfileUpdate?

    public fun profileChanges(): Flow<UserProfileEvent>

    public sealed class UserProfileEvent {
        public abstract val userId: String
    }

    public data class UserProfileChange(
        override val userId: String,
        val oldProfile: ProfileUpdate?,
        val newProfile: ProfileUpdate,
    ) : UserProfileEvent()
}
