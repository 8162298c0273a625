/*
 * Holds the body behind ComposableSingletons.lambda2, an ad content slot that, while tracing is
 * on, opens and closes one section with the same key passed to composableLambdaInstance.
 */
package app.ads.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ads5.ResolvedAd
import kotlin.jvm.internal.Lambda

// Emits no content; only reports its trace section.
internal object AdUtilsLambda2 : Lambda<Unit>(3), Function3<ResolvedAd, Composer, Int, Unit>  {
  /**
   * changed is only forwarded to traceEventStart, and ad and composer are never read, so each call
   * does nothing but two tracing checks.
   */
  override fun invoke(ad: ResolvedAd, composer: Composer, changed: Int) {
    if (isTraceInProgress()) {
      traceEventStart(-696260115, changed, -1, "com.caltano.platform.feature.ads.compose.ComposableSingletons${'$'}SwiftlyComposeAdUtilsKt.lambda-2.<anonymous> (SwiftlyComposeAdUtils.kt:225)")
    }
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
