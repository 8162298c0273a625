/*
 * Exposes an IdentityRepository2 as an AnalyticsTracker by wrapping it in
 * CoroutinesWrappedIdentitySyncDataSource.
 */
package identity.data.rx

import identity.data.IdentityRepository2

public fun IdentityRepository2.createAnalyticsTracker(): AnalyticsTracker = CoroutinesWrappedIdentitySyncDataSource(this)
