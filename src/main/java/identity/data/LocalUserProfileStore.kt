package identity.data

import auth.ProfileUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * The local profile cache that the identity sources read before the network: the profiles of this
 * install's users, kept while the app runs; each update is reported to [profileChanges] with the
 * profile it replaced.
 */
class LocalUserProfileStore : UserProfileDataSource {
    private val profiles = ConcurrentHashMap<String, ProfileUpdate>()
    private val changes = MutableSharedFlow<UserProfileDataSource.UserProfileEvent>(extraBufferCapacity = 16)

    override suspend fun updateProfile(userId: String, profile: ProfileUpdate) {
        val old = profiles.put(userId, profile)
        changes.emit(UserProfileDataSource.UserProfileChange(userId, old, profile))
    }

    override suspend fun getProfile(userId: String): ProfileUpdate? = profiles[userId]

    override fun profileChanges(): Flow<UserProfileDataSource.UserProfileEvent> = changes.asSharedFlow()
}
