/*
 * Turns an IdentityRepository into an IdentityCipherDataSource by wrapping it in
 * CoroutinesWrappedBiometricDataSource.
 */
package identity.data.rx

import identity.data.IdentityRepository

fun IdentityRepository.wrapIdentityDataSource(): IdentityCipherDataSource = CoroutinesWrappedBiometricDataSource(this)
