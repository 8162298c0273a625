/*
 * Exposes the coroutine-based local profile source through the Rx UserProfileDataSource contract.
 */
package identity.data.rx

import identity.data.UserProfileDataSource as LocalUserProfileDataSource

public fun LocalUserProfileDataSource.createUserProfileDataSource(): UserProfileDataSource =
    CoroutinesWrappedLocalUserProfileDataSource(this)
