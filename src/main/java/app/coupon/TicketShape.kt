package app.coupon

import g1.h_2
import g1.l_2
import h1.e1_2
import h1.p_2
import h1.q1_2
import h1.z0_2
import q2.e_2
import q2.r_2

/**
 * Creates rounded shape.
 */
public class TicketShape(
    private val cornerRadius: Float,
    private val notchRadius: Float
) : q1_2 {
    public override fun a(
        size: Long,
        layoutDirection: r_2,
        density: e_2
    ): z0_2 {
        // Density is not applied, so both radii are taken as pixels.
        return z0_2.a_2(createPath(size, cornerRadius, notchRadius))
    }

    /**
     * Expects notchRadius >= 2 * cornerRadius and height >= notchRadius + 2 * cornerRadius, or the
     * edge lines run backwards. For example, with cornerRadius 8 and notchRadius 40, each notch
     * spans y 32 to 48.
     */
    private fun createPath(
        size: Long,
        cornerRadius: Float,
        notchRadius: Float
    ): e1_2 {
        val path = p_2.a()
        path.a()

        // top left
        path.l(h_2(0f, 0f, cornerRadius * 2, cornerRadius * 2),
            180f,
            90f,
            false)

        // top line
        path.d(l_2.j(size) - cornerRadius, 0f)

        // // top right
        path.l(
            h_2(l_2.j(size) - cornerRadius
                * 2, 0f,  l_2.j(size), cornerRadius * 2),
            270f,
            90f,
            false)

        // end line
        path.d( l_2.j(size),  notchRadius - cornerRadius)

        //end circle
        path.l( h_2( l_2.j(size) - cornerRadius,
            notchRadius - cornerRadius,
            l_2.j(size) + cornerRadius,  notchRadius + cornerRadius),
            270f,
            -180f,
            false)

        // Each notch is a circle of radius cornerRadius centred on the edge at y = notchRadius,
        // and the negative sweep cuts it inward.
        path.d(  l_2.j(size),  l_2.g(size) - cornerRadius)

        // bottom right
        path.l(
        h_2( l_2.j(size) - (cornerRadius * 2),
            l_2.g(size) - cornerRadius * 2,  l_2.j(size),  l_2.g(size)),
            0f,
            90f,
            false)

        // bottom line
        path.d(  cornerRadius,  l_2.g(size))

        // bottom left
        path.l(
        h_2( 0f,  l_2.g(size) - cornerRadius * 2,  cornerRadius * 2,  l_2.g(size)),
            90f,
            90f,
            false)

        path.d( 0f,  notchRadius + cornerRadius)

        // start from circle
        path.l( h_2(-cornerRadius,  notchRadius - cornerRadius,
            cornerRadius,  notchRadius + cornerRadius),
            90f,
            -180f,
            false)

        //start line
        path.d( 0f,  cornerRadius)

        // finishing
        path.close()
        return path
    }
}
