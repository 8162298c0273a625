package store.repository

/**
 * A change of the signed-in user's status, as the main screen observes it.
 */
sealed class UserStatus {
    data class Changed(val status: String) : UserStatus()
}
