/*
 * Buckets a display density into an ImageDensity, either for the composition's current density or
 * for a given value.
 */
package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import app.image2.ImageDensity

@Composable
public fun screenDensity(): ImageDensity {
    return imageDensityOf(LocalDensity.current.density)
}

/** The image density bucket of a display density. */
fun imageDensityOf(density: Float): ImageDensity {
    return when {
        // Zero or negative densities give UNKNOWN; otherwise the first upper bound reached wins,
        // so 1.75 gives TwoX and 3.5 gives FourX.
        density <= 0.0f -> ImageDensity.UNKNOWN
        density <= 1.0f -> ImageDensity.OneX
        density <= 1.5f -> ImageDensity.OnePointFiveX
        density <= 2.0f -> ImageDensity.TwoX
        density <= 3.0f -> ImageDensity.ThreeX
        else -> ImageDensity.FourX
    }
}
