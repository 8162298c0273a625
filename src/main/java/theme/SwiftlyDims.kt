/*
 * Declares four corner radii, which SwiftlyDimsData defaults to 8 dp (14 dp for modals), and two
 * top-bar sizes taken from SwiftlyDimsDefaults. Because the companion delegates to a
 * SwiftlyDimsData, the name SwiftlyDims works as a ready instance.
 */
package theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner roundings that SwiftlyShapes are built from. */
@Stable
interface SwiftlyDims {
    val buttonShape: Dp
    val inputFieldShape: Dp
    val keyTileShape: Dp
    val modalShape: Dp
    val topAppBarHorizontalPadding: Dp get() = SwiftlyDimsDefaults.topAppBarHorizontalPadding
    val topAppBarIconSize: Dp get() = SwiftlyDimsDefaults.topAppBarIconSize

    companion object : SwiftlyDims by SwiftlyDimsData()
}

internal data class SwiftlyDimsData(
    override val buttonShape: Dp = 8.dp,
    override val inputFieldShape: Dp = 8.dp,
    override val keyTileShape: Dp = 8.dp,
    override val modalShape: Dp = 14.dp,
) : SwiftlyDims
