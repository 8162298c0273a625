/*
 * Declares a policy that asynchronously reports whether the share sheet is enabled, plus a reset.
 */
package app.rx

import io.reactivex.Single

interface ShareSheetPlatformPolicy {
    fun isShareSheetEnabled(): Single<Boolean>
    fun reset()
}
