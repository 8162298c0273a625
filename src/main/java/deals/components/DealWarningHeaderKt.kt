/*
 * Draws a deal's warning box, with the warning title and message inside a container built from a
 * modifier chain. Each text is shown only when it is non-empty, and each is styled by one of the
 * two text styles passed in. Bits in defaults decide whether the modifier, background color and
 * border color come from the caller or instead from e_2.a_5, the theme background and the title
 * style. The layout is assembled through a fixed sequence of composer calls, and a restart lambda
 * reruns the function with the resolved values.
 */
package deals.components

import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.platform.v0_2
import app.deals.DealPresentation
import b0.i_2
import c2.i0_2
import theme.DealsTheme
import l0.t2_2
import q0.e2_2
import q0.f_2
import q0.m_2
import q0.n2_2
import q0.o_2
import q0.s3_2
import u1.x_2
import w1.g_2
import x.h_2
import androidx.compose.ui.e_2

fun DealWarningHeader(item: DealPresentation, warningTitleStyle: i0_2, warningMessageStyle: i0_2, modifier: e_2?, backgroundColor: Long, borderColor: Long, parentComposer: m_2, changed: Int, defaults: Int) {
    val composer = parentComposer.j(-647048440)
    // Set bits in defaults mark the parameters left at their default values
    val resolvedModifier = if ((defaults and 8) != 0) e_2.a_5 else modifier
    var background = backgroundColor
    var border = borderColor
    var dirty: Int
    // Bit 0x10 swaps in the theme background and clears the matching 0xe000 group from dirty, so
    // the caller's flags no longer describe the value used. For example, changed 0xffff with bit
    // 0x10 set gives dirty 0x1fff.
    if ((defaults and 0x10) != 0) {
        background = DealsTheme.getColors(composer, 6).getBackground()
        dirty = changed and 0xe000.inv()
    } else {
        dirty = changed
    }
    // Bit 0x20 does the same for the border: it takes the title style's l() value and clears
    // 0x70000 from dirty.
    if ((defaults and 0x20) != 0) {
        border = warningTitleStyle.l()
        dirty = dirty and 0x70000.inv()
    }
    if (o_2.F()) {
        o_2.Q(-647048440, dirty, -1, "com.caltano.platform.feature.deals.compose.components.DealWarningHeader (DealWarningHeader.kt:21)")
    }
    val outerModifier = androidx.compose.foundation.c_2.d(z_2.h(resolvedModifier, 0.0f, 1, null), background, null, 2, null)
    val container = DealsTheme
    val paddedModifier = u_2.i(x.e_2.e(outerModifier, h_2.a(container.getDimensions(composer, 6).getBorderWidth(), border), container.getShapes(composer, 6).getDefaultShape()), container.getDimensions(composer, 6).getPadding())
    val contentAlignment = c1.b_2.a.g()
    val marginEquivalent = androidx.compose.foundation.layout.d_2.a.h()
    // The five composer.z calls in this function are balanced by five composer.Q calls below, so
    // adding or removing one needs the other.
    composer.z(-483455358)
    val measurePolicy = androidx.compose.foundation.layout.j_2.a(marginEquivalent, contentAlignment, composer, 48)
    composer.z(-1323940314)
    val density = composer.K(v0_2.e())
    val layoutDirection = composer.K(v0_2.j())
    val viewConfiguration = composer.K(v0_2.n())
    val compositionLocalMap = g_2.v
    val factory = compositionLocalMap.a()
    val materializedModifier = x_2.a(paddedModifier)
    if (!(composer.l() is f_2)) {
        q0.j_2.c()
    }
    composer.G()
    if (composer.f()) {
        composer.v(factory)
    } else {
        composer.q()
    }
    composer.H()
    val composer2 = s3_2.a(composer)
    s3_2.b(composer2, measurePolicy, compositionLocalMap.e())
    s3_2.b(composer2, density, compositionLocalMap.c())
    s3_2.b(composer2, layoutDirection, compositionLocalMap.d())
    s3_2.b(composer2, viewConfiguration, compositionLocalMap.h())
    composer.c()
    materializedModifier.invoke(n2_2.a(n2_2.b(composer)), composer, 0)
    composer.z(2058660585)
    val columnScope = i_2.a
    composer.z(-1298719022)
    composer.z(-2103731497)
    val title = item.getWarningTitle()
    // The second getter read needs the ?: "" fallback because the null check does not carry over
    // to a separate call. The element after the title is sized from a quarter of the theme
    // spacing.
    if (!title.isNullOrEmpty()) {
        val title2 = item.getWarningTitle()
        val container2 = title2 ?: ""
        // The dirty bits 0x70, which hold warningTitleStyle's flags, shift up 15 places to
        // 0x380000 in the second flags argument.
        t2_2.c(container2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, warningTitleStyle, composer, 0, dirty shl 15 and 3670016, 65534)
        b0.z_2.a(z_2.i(e_2.a_5, q2.h_2.z(container.getDimensions(composer, 6).getSpacing() / 4)), composer, 0)
    }
    composer.Q()
    val message = item.getWarningMessage()
    if (!message.isNullOrEmpty()) {
        val message2 = item.getWarningMessage()
        val container3 = message2 ?: ""
        // Here the warningMessageStyle bits 0x380 shift up 12 places to the same 0x380000 slot.
        t2_2.c(container3, null, 0L, 0L, null, null, null, 0L, null, n2.j_2.g(n2.j_2.b.a()), 0L, 0, false, 0, 0, null, warningMessageStyle, composer, 0, dirty shl 12 and 3670016, 65022)
    }
    composer.Q()
    composer.Q()
    composer.t()
    composer.Q()
    composer.Q()
    if (o_2.F()) {
        o_2.P()
    }
    val endRestartGroup = composer.m()
    if (endRestartGroup != null) {
        // The restart keeps the original defaults mask, so when bit 0x10 or 0x20 is set, the theme
        // colors are read again on rerun instead of the values passed here.
        endRestartGroup.a { restartComposer: m_2, _: Int ->
            DealWarningHeader(item, warningTitleStyle, warningMessageStyle, resolvedModifier, background, border, restartComposer, e2_2.a(changed or 1), defaults)
        }
    }
}
