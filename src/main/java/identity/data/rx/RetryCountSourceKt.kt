/*
 * Exposes a BiometricRepository as a RetryCountSource by wrapping the receiver.
 */
package identity.data.rx

import identity.data.BiometricRepository

fun BiometricRepository.wrapRetryCountSource(): RetryCountSource =
    CoroutinesWrappedBiometricPlatformPolicy(this)
