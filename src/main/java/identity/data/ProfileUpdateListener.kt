/*
 * Callback contract notified with a profile's updated fields; every parameter is nullable,
 * including the base URL and user id.
 */
package identity.data

interface ProfileUpdateListener {
    fun onProfileUpdated(
        baseUrl: String?,
        userId: String?,
        homeStore: String?,
        email: String?,
        phoneNumber: String?,
        firstName: String?,
        lastName: String?,
        emailOptIn: Boolean?,
    )

    companion object
}
