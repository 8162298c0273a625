package iconvectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import icons.AppIcons

/** The add-to-list button's icon: a placeholder plus sign, one solid shape (tinted by the button). */
val AppIcons.AddToList: ImageVector get() = addToList

private val addToList by lazy {
    icon("IcAddToList") {
        moveTo(10f, 4f); lineTo(14f, 4f); lineTo(14f, 10f); lineTo(20f, 10f); lineTo(20f, 14f); lineTo(14f, 14f)
        lineTo(14f, 20f); lineTo(10f, 20f); lineTo(10f, 14f); lineTo(4f, 14f); lineTo(4f, 10f); lineTo(10f, 10f); close()
    }
}

/** The button's icon once the product is on the list: a placeholder check mark, one solid shape. */
val AppIcons.AddedToList: ImageVector get() = addedToList

private val addedToList by lazy {
    icon("IcAddedToList") {
        moveTo(3f, 12f); lineTo(6f, 9f); lineTo(10f, 13f); lineTo(18f, 5f); lineTo(21f, 8f); lineTo(10f, 19f); close()
    }
}

private fun icon(name: String, shape: androidx.compose.ui.graphics.vector.PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name = name, defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
        .apply { path(fill = SolidColor(Color.Black), pathBuilder = shape) }
        .build()
