/*
 * Forwards user profile edits to a background updater. syncProfile subscribes to the profile state
 * stream and keeps only change events whose user ID passes the UUID check. It casts each of them
 * and sends the updater the environment string, the user ID and the fields that differ from the
 * old profile. propagate just calls syncProfile, and each call adds another subscription that has
 * no handle kept for it.
 */
package app.account3

import app.data.StringProvider
import identity.UserProfileChangePropagator
import identity.data.ProfileUpdateListener
import identity.data.rx.UserProfileDataSource
import rx.createSilentObserver

class UserProfileSyncer(
    private val userProfileDataSource: UserProfileDataSource,
    private val backgroundProfileUpdater: ProfileUpdateListener,
    private val environmentAuthority: StringProvider,
) : UserProfileChangePropagator {

    override fun propagate() = syncProfile()

    /**
     * Filter order matters: both filters must run before ProfileChangeCast, which would throw on
     * any event that is not a change.
     */
    fun syncProfile() {
        userProfileDataSource.observeUserState()
            .filter { ProfileIdFilter(it) }
            .filter { ProfileChangeFilter(it) }
            .map { ProfileChangeCast(it) }
            .doOnNext { change ->
                val authority = environmentAuthority.string
                val userId = change.userId
                val newProfile = change.newProfile
                val oldProfile = change.oldProfile

                // Only changed fields are sent; unchanged ones are passed as null
                val homeStore = with(newProfile.homeStore) { if (this == oldProfile?.homeStore) null else this }
                val emailAddress = with(newProfile.email) { if (this == oldProfile?.email) null else this }
                val phoneNumber = with(newProfile.phoneNumber) { if (this == oldProfile?.phoneNumber) null else this }
                val firstName = with(newProfile.firstName) { if (this == oldProfile?.firstName) null else this }
                val lastName = with(newProfile.lastName) { if (this == oldProfile?.lastName) null else this }
                // Example: an old opt-in of true and a new opt-in of true give null; with no old
                // profile, every non-null new field is sent.
                val optIn = with(newProfile.emailOptIn) { if (this == oldProfile?.emailOptIn) null else this }

                // Called even when no field changed, with all six field arguments null; the
                // authority string is read again for each event.
                backgroundProfileUpdater.onProfileUpdated(
                    authority,
                    userId,
                    homeStore,
                    emailAddress,
                    phoneNumber,
                    firstName,
                    lastName,
                    optIn,
                )
            }
            .ignoreElements()
            .subscribe(createSilentObserver())
    }
}
