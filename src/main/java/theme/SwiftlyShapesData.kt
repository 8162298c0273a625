/*
 * Holds the stored shapes behind SwiftlyShapes. Data-class equality compares all four.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
internal data class SwiftlyShapesData(
    override val buttonShape: Shape,
    override val inputFieldShape: Shape,
    override val keyTileShape: Shape,
    override val modalShape: Shape,
) : SwiftlyShapes
