package identity.data

import auth.ProfileUpdate
import kotlinx.coroutines.flow.SharedFlow

/** The profile store that data.UserProfileDataSource keeps in its preferences: the members it overrides. */
interface IUserProfileDataSource {
    suspend fun updateProfile2(userId: String, change: ProfileUpdate)

    suspend fun getProfile2(userId: String): ProfileUpdate

    val changes2: SharedFlow<UserProfileEvent>

    sealed class UserProfileEvent {
        abstract val userId: String
    }

    data class UserProfileChange(
        override val userId: String,
        val oldProfile: ProfileUpdate?,
        val newProfile: ProfileUpdate,
    ) : UserProfileEvent()
}
