package app.ads.compose

import app.ads5.AdPlacement

/**
 * A click on a rendered ad, handed to the screen that shows it; [wrapper] is the placement clicked.
 */
interface AdClickAction {
  val wrapper: AdPlacement
}
