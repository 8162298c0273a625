package app.typography

import androidx.compose.ui.graphics.Shape

/**
 * Shapes used by the product screens.
 */
interface ProductShapes {

    val productDetailsDecorator: Shape

    /** The product tag's shape, under the name the tag composable reads. */
    val tag: Shape get() = productDetailsDecorator

    /**
     * The default [ProductShapes] instance.
     */
    companion object DefaultShapes : ProductShapes {
        /**
         * Built once, on first access to the companion. By default only the bottom-end corner is
         * rounded, at 8.dp; the other three corners are square.
         */
        private val shapes: ProductShapes = createShapes()
        override val productDetailsDecorator: Shape get() = shapes.productDetailsDecorator
    }
}
