/*
 * Exposes an IdentityNetworkDataSource through the Rx IdentityApi contract by wrapping it.
 */
package identity.data.rx

import identity.data.IdentityNetworkDataSource

public fun IdentityNetworkDataSource.createIdentityApi(): IdentityApi =
    CoroutinesWrappedIdentityNetworkDataSource(this)
