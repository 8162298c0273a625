/*
 * Downcasts a profile event to a profile change; any other event subtype throws
 * ClassCastException.
 */
package app.account3

import identity.data.UserProfileDataSource

internal object ProfileChangeCast {
    operator fun invoke(change: UserProfileDataSource.UserProfileEvent): UserProfileDataSource.UserProfileChange {
        return change as UserProfileDataSource.UserProfileChange
    }
}
