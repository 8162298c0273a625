package ui.theme

import c2.i0_2
import h2.l_2
import h2.z_2
import q2.t_2
import q2.u_2

/**
 * Fractional sizes use t_2.a with u_2.b.b(). Whole sizes use t_2.f.
 */
object SwiftlyTypographyFactory {

    /**
     * The parameters h1, h2 and h3 become heading1, heading2 and heading3. Each style sets a
     * lineHeight larger than its fontSize: body is 16 over 20, h1 is 24 over 32, and finePrint is
     * 14 over 18. Caption is the exception, with a fractional lineHeight of 23.15 over a fontSize
     * of 17. Every style uses l_2.A.b() as its fontFamily.
     */
    fun create(
        body: i0_2 = i0_2(
            fontSize = t_2.f(16),
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.d(),
            lineHeight = t_2.f(20)
        ),
        button: i0_2 = i0_2(
            letterSpacing = t_2.a(-0.43f, u_2.b.b()),
            fontSize = t_2.f(17),
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.a(),
            lineHeight = t_2.f(28)
        ),
        caption: i0_2 = i0_2(
            fontSize = t_2.f(17),
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.d(),
            lineHeight = t_2.a(23.15f, u_2.b.b())
        ),
        finePrint: i0_2 = i0_2(
            letterSpacing = t_2.a(-0.44f, u_2.b.b()),
            lineHeight = t_2.f(18),
            fontSize = t_2.f(14),
            fontWeight = z_2.A.d(),
            fontFamily = l_2.A.b()
        ),
        h1: i0_2 = i0_2(
            letterSpacing = t_2.a(0.5f, u_2.b.b()),
            fontSize = t_2.f(24),
            lineHeight = t_2.f(32),
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.a()
        ),
        h2: i0_2 = i0_2(
            letterSpacing = t_2.a(-0.5f, u_2.b.b()),
            lineHeight = t_2.f(28),
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.h(),
            fontSize = t_2.f(20)
        ),
        h3: i0_2 = i0_2(
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.a(),
            fontSize = t_2.f(16),
            lineHeight = t_2.f(20)
        ),
        largeBody: i0_2 = i0_2(
            lineHeight = t_2.f(22),
            letterSpacing = t_2.a(-0.43f, u_2.b.b()),
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.h(),
            fontSize = t_2.f(18)
        ),
        link: i0_2 = i0_2(
            fontFamily = l_2.A.b(),
            fontWeight = z_2.A.d(),
            lineHeight = t_2.f(20),
            fontSize = t_2.f(16)
        )

    ): SwiftlyTypography =
        DefaultTypography(
            body = body,
            button = button,
            caption = caption,
            finePrint = finePrint,
            heading1 = h1,
            heading2 = h2,
            heading3 = h3,
            largeBody = largeBody,
            link = link
        )
}
