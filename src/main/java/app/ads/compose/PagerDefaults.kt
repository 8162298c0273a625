/*
 * Builds the pager's fling behaviour from the state's layoutInfo. It passes that layoutInfo, along
 * with a decay spec, a snap spec and a positional threshold, to rememberSnapFlingBehavior.
 */
package app.ads.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import c0.r_2

object PagerDefaults {
  /**
   * Every input can be overridden. The defaults are spline-based decay,
   * AnimationSpecs.snapAnimationSpec() and PagerDefaultsLambda as the threshold, which is computed
   * on an r_2 receiver.
   */
  @Composable
  fun flingBehavior(
    state: PagerState,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: AnimationSpec<Float> = AnimationSpecs.snapAnimationSpec(),
    snapPositionalThreshold: (r_2.() -> Int) = PagerDefaultsLambda,
  ): FlingBehavior {
    val layoutInfo = state.layoutInfo
    return rememberSnapFlingBehavior(
      layoutInfo,
      snapPositionalThreshold = snapPositionalThreshold,
      decayAnimationSpec = decayAnimationSpec,
      snapAnimationSpec = snapAnimationSpec,
    )
  }
}
