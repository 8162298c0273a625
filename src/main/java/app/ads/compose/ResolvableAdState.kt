/*
 * Exposes per-ad Compose state for whether an ad is resolvable and for its resolved form.
 */
package app.ads.compose

import androidx.compose.runtime.State
import app.ads5.ResolvedAd

internal interface ResolvableAdState {
  fun isResolvable(resolvableAdWrapper: ResolvedAd): State<Boolean>

  fun resolvedWrapper(resolvableAdWrapper: ResolvedAd): State<ResolvedAd?>
}
