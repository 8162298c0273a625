/*
 * Predicate that passes a profile event only when isUuid is true for its user ID.
 */
package app.account3

import app.util2.isUuid
import identity.data.UserProfileDataSource

internal object ProfileIdFilter {

    operator fun invoke(change: UserProfileDataSource.UserProfileEvent): Boolean {
        return change.userId.isUuid
    }
}
