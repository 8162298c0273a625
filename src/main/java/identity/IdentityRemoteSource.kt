package identity

import auth.jwt.AccountDetails
import auth.jwt.AccountDetailsProvider

/**
 * Interface to define communication with the backend for identity-related operations.
 */
internal interface IdentityRemoteSource {

    /**
     * Fetches the remote profile of the provided [userId].
     *
     * @param userId the ID of the user whose profile should be fetched
     *
     * @return an [AccountDetailsProvider] with the profile of the user
     */
    suspend fun fetchProfile(userId: String, baseUrl: String): AccountDetailsProvider

    /**
     * Submits updates made to the user's profile to the backend.
     *
     * @param userId the ID of the user whose profile is being updated
     * @param accountDetails the updated [AccountDetails]
     */
    suspend fun submitUpdate(userId: String, accountDetails: AccountDetails, baseUrl: String)
}
