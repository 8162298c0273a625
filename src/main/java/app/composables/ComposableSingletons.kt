package app.composables

import androidx.compose.runtime.Composable

/**
 * Keeping the lambda in an object creates it once and reuses it.
 */
internal object ComposableSingletons {
  // top bar with all parameters left at their defaults
  val topBarLambda: @Composable () -> Unit = {
    ScaffoldTopBar()
  }
}
