/*
 * Pairs an ad placement with the ad action that a click should carry out.
 */
package app.ads.compose

import app.ads5.AdAction
import app.ads5.AdPlacement

data class ActionableSwiftlyAdClick(
  override val wrapper: AdPlacement,
  val adAction: AdAction,
): AdClickAction
