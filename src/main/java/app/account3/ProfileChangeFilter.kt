/*
 * Predicate that keeps only profile events that are UserProfileChange instances, which guards the
 * later cast.
 */
package app.account3

import identity.data.UserProfileDataSource

internal object ProfileChangeFilter {
    operator fun invoke(change: UserProfileDataSource.UserProfileEvent): Boolean {
        return change is UserProfileDataSource.UserProfileChange
    }
}
