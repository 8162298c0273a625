/*
 * Builds a ticket outline: a rounded rectangle with a semicircular notch cut into each side edge,
 * centered notchRadius below the top. createPath traces it clockwise from the top-left corner, and
 * createOutline wraps the result as a generic outline.
 */
package app.coupon

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Creates rounded shape.
 */
public class TicketShape(
    private val cornerRadius: Float,
    private val notchRadius: Float
) : Shape {
    /**
     * Layout direction and density are ignored, so the radii are raw pixels and the notches are
     * never mirrored.
     */
    public override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(createPath(size, cornerRadius, notchRadius))
    }

    /**
     * Notch arcs sweep -180 degrees so they bend inward, each with radius cornerRadius around a
     * point notchRadius down the edge. With width 300, cornerRadius 8 and notchRadius 40, the
     * right notch spans y 32 to 48 and reaches in to x 292. The edges only run forward when 2 *
     * cornerRadius <= notchRadius <= height - 2 * cornerRadius.
     */
    private fun createPath(
        size: Size,
        cornerRadius: Float,
        notchRadius: Float
    ): Path {
        val path = Path()
        path.reset()

        // top left
        path.arcTo(Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2),
            180f,
            90f,
            false)

        // top line
        path.lineTo(size.width - cornerRadius, 0f)

        // // top right
        path.arcTo(
            Rect(size.width - cornerRadius
                * 2, 0f,  size.width, cornerRadius * 2),
            270f,
            90f,
            false)

        // end line
        path.lineTo( size.width,  notchRadius - cornerRadius)

        //end circle
        path.arcTo( Rect( size.width - cornerRadius,
            notchRadius - cornerRadius,
            size.width + cornerRadius,  notchRadius + cornerRadius),
            270f,
            -180f,
            false)

        path.lineTo(  size.width,  size.height - cornerRadius)

        // bottom right
        path.arcTo(
        Rect( size.width - (cornerRadius * 2),
            size.height - cornerRadius * 2,  size.width,  size.height),
            0f,
            90f,
            false)

        // bottom line
        path.lineTo(  cornerRadius,  size.height)

        // bottom left
        path.arcTo(
        Rect( 0f,  size.height - cornerRadius * 2,  cornerRadius * 2,  size.height),
            90f,
            90f,
            false)

        // Climbs the left edge to just below the left notch, which is then traced from bottom to
        // top.
        path.lineTo( 0f,  notchRadius + cornerRadius)

        // start from circle
        path.arcTo( Rect(-cornerRadius,  notchRadius - cornerRadius,
            cornerRadius,  notchRadius + cornerRadius),
            90f,
            -180f,
            false)

        //start line
        path.lineTo( 0f,  cornerRadius)

        // finishing
        path.close()
        return path
    }
}
