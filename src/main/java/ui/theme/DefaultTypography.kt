package ui.theme

import c2.i0_2
import h2.l_2
import h2.z_2
import q2.t_2
import q2.u_2

/**
 * Every style has a default, so DefaultTypography() yields the full set. caption and h1 are not
 * part of SwiftlyTypography. button passes no arguments to i0_2, unlike the rest. caption's line
 * height and the letter spacings are fractional, so they go through t_2.a with a unit rather than
 * t_2.f. body and link are built from identical arguments.
 */
internal class DefaultTypography(
    override val body: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.d(),
        fontSize = t_2.f(16),
        lineHeight = t_2.f(20),
    ),
    override val button: i0_2 = i0_2(),
    val caption: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.d(),
        fontSize = t_2.f(17),
        lineHeight = t_2.a(23.15F, u_2.b.b()),
    ),
    override val finePrint: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.d(),
        fontSize = t_2.f(14),
        lineHeight = t_2.f(18),
        letterSpacing = t_2.a(-0.44F, u_2.b.b()),
    ),
    val h1: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.a(),
        fontSize = t_2.f(24),
        lineHeight = t_2.f(32),
        letterSpacing = t_2.a(0.5F, u_2.b.b()),
    ),
    override val h2: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.h(),
        fontSize = t_2.f(20),
        lineHeight = t_2.f(28),
        letterSpacing = t_2.a(-0.5F, u_2.b.b()),
    ),
    override val h3: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.a(),
        fontSize = t_2.f(16),
        lineHeight = t_2.f(20),
    ),
    override val largeBody: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.h(),
        fontSize = t_2.f(18),
        lineHeight = t_2.f(22),
        letterSpacing = t_2.a(-0.43F, u_2.b.b()),
    ),
    override val link: i0_2 = i0_2(
        fontFamily = l_2.A.b(),
        fontWeight = z_2.A.d(),
        fontSize = t_2.f(16),
        lineHeight = t_2.f(20),
    ),
) : SwiftlyTypography {

    // Compares all nine styles, including caption and h1, so instances that differ only in those
    // are unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultTypography) return false
        if (body != other.body) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (finePrint != other.finePrint) return false
        if (h1 != other.h1) return false
        if (h2 != other.h2) return false
        if (h3 != other.h3) return false
        if (largeBody != other.largeBody) return false
        if (link != other.link) return false
        return true
    }

    // Uses the same nine styles as equals, in declaration order. A new style must be added to
    // both.
    override fun hashCode(): Int {
        var result = body.hashCode()
        result = result * 31 + button.hashCode()
        result = result * 31 + caption.hashCode()
        result = result * 31 + finePrint.hashCode()
        result = result * 31 + h1.hashCode()
        result = result * 31 + h2.hashCode()
        result = result * 31 + h3.hashCode()
        result = result * 31 + largeBody.hashCode()
        result = result * 31 + link.hashCode()
        return result
    }

    override fun toString(): String =
        "DefaultTypography(body=$body, button=$button, caption=$caption, finePrint=$finePrint, " +
            "h1=$h1, h2=$h2, h3=$h3, largeBody=$largeBody, link=$link)"
}
