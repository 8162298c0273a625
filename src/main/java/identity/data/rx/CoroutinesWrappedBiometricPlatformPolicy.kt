/*
 * Wraps the repository's suspend availability check in an Rx Single that runs the check again on
 * each subscription.
 */
package identity.data.rx

import identity.data.BiometricRepository
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
value class CoroutinesWrappedBiometricPlatformPolicy(
    private val backing: BiometricRepository
) : RetryCountSource {
    override fun observeCount() = rxSingle { backing.getBiometricAvailability() }
}
