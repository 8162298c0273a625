/*
 * Supplies a ResolvableAdState that reports no ad as resolvable and hands back the given ad
 * unchanged.
 */
package app.ads.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.ads5.ResolvedAd

internal fun rememberResolvableAdState(): ResolvableAdState {
  return object : ResolvableAdState {
    /**
     * This single derived state always yields false and is shared by every isResolvable call.
     */
    private val isResolvableState = derivedStateOf { false }

    override fun isResolvable(resolvableAdWrapper: ResolvedAd): State<Boolean> {
      return isResolvableState
    }

    /**
     * Each call wraps the argument in a new State object rather than reusing one.
     */
    override fun resolvedWrapper(
      resolvableAdWrapper: ResolvedAd
    ): State<ResolvedAd?> = mutableStateOf(resolvableAdWrapper)

  }

}
