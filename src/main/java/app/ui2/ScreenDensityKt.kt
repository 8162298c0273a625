/*
 * Maps the display density to a bucket name by upper bound, so 2.625 gives ThreeX and anything
 * above 3 gives FourX.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

@Composable
public fun screenDensity(): String {

    val density = LocalDensity.current.density

    val value = when {
        density <= 0.0f -> "UNKNOWN"
        density <= 1.0f -> "OneX"
        density <= 1.5f -> "OnePointFiveX"
        density <= 2.0f -> "TwoX"
        density <= 3.0f -> "ThreeX"
        else -> "FourX"
    }

    return value

}
