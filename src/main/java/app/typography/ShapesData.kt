/*
 * Holds the one product shape as an immutable value. equals and hashCode both depend only on that
 * shape, so their result rests on how the Shape itself defines equality.
 */
package app.typography

import androidx.compose.ui.graphics.Shape

/** Immutable implementation of [ProductShapes]. */
internal class ShapesData internal constructor(
    override val productDetailsDecorator: Shape,
) : ProductShapes {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapesData) return false
        val that = other

        if ( this.productDetailsDecorator != that.productDetailsDecorator) return false
        return true
    }
    override fun hashCode(): Int {
        var result: Int = this.productDetailsDecorator.hashCode()
        return result
    }
    override fun toString(): String {
        return buildString {
            // A fixed label, not taken from the class name.
            append("SwiftlyProductsShapesData(")
            append("productDetailsDecorator=").append(productDetailsDecorator)
            append(")")
        }
    }
}
