/*
 * Wraps an ad placement as a click action with no other data.
 */
package ads

import app.ads.compose.AdClickAction
import app.ads5.AdPlacement

data class BasicAdClick(override val wrapper: AdPlacement) : AdClickAction
