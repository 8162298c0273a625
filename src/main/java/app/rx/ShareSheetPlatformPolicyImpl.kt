/*
 * Adapts the data-layer share sheet policy to Rx: the suspending enabled check runs inside a
 * Single per subscription, and reset starts the backing policy observing.
 */
package app.rx

import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.Single

@JvmInline
value class ShareSheetPlatformPolicyImpl(
    val backing: app.data.ShareSheetPlatformPolicy
) : ShareSheetPlatformPolicy {
    override fun isShareSheetEnabled(): Single<Boolean> = rxSingle { backing.isEnabled() }

    override fun reset() = backing.startObserving()
}
