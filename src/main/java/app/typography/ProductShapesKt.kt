package app.typography

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Creates a [ProductShapes] with optional specific values provided. */
fun createShapes(
    productDetailsDecorator: Shape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomStart = 0.dp,
        bottomEnd = 8.dp,
    ),
): ProductShapes = ShapesData(productDetailsDecorator)

/**
 * Creates a [ProductShapes] from the given value; if left out it is taken from
 *   [ProductShapes.DefaultShapes].
 * @return A [ProductShapes] instance with the specified value override
 */
@Composable
fun productShapes(
    productDetailsDecorator: Shape = ProductShapes.DefaultShapes.productDetailsDecorator,
): ProductShapes = ShapesData(productDetailsDecorator)
