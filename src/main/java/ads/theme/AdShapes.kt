package ads.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/**
 * Shapes used by ad components; the rounded image shape is derived from [AdDims].
 */
interface AdShapes {

    val roundedImageAdShape: Shape

    companion object Default : AdShapes {

        /**
         * Reads the radius from AdDims.Default, so this shape stays at 16.dp whatever dims a
         * provider supplies.
         */
        private val shapes = createDefaultAdShapes(
            roundedImageAdShape = RoundedCornerShape(AdDims.Default.roundedImageAdCornerRadius),
        )

        override val roundedImageAdShape: Shape get() = shapes.roundedImageAdShape
    }
}
