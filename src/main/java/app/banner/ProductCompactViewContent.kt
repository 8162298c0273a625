/*
 * Builds a nested layout for one PreviewProduct inside the b0.e_2 scope it is invoked with. A
 * full-width outer column holds a row, which wraps an inner column containing an image box and a
 * text column of name, detail, scenario, action, tags and badge slots. A header row and a footer
 * box follow, each positioned through scope.f. ProductCompactViewContent captures the product, the
 * slot lambdas and two packed Int flag words, and invoke hands each slot a three-bit group cut
 * from those words. All nine blocks repeat one fixed sequence of composer calls and are closed by
 * matching runs of Q() and t(), so blocks must open and close in strict nesting order.
 */
package app.banner

import androidx.compose.ui.platform.o2_2
import androidx.compose.ui.platform.v0_2
import model2.PreviewProduct
import model2.ScenarioEntry
import q0.n2_2
import q0.s3_2
import u1.i0_2

/**
 * A function object over (b0.e_2, q0.m_2, Int) whose 15 constructor values are read only inside
 * invoke. Five of them are nullable: a null header, scenario, badge or tags slot is skipped, and a
 * null colors falls back to h1.e0_2.b.j(). changed and detailChanged are packed flag words. For
 * each slot, invoke shifts a three-bit group of one or both into bits 4-6 of the flag argument and
 * ORs in 8.
 */
internal class ProductCompactViewContent(
    private val header: ((PreviewProduct, q0.m_2, Int) -> Unit)?,
    private val colors: h1.e0_2?,
    private val image: (PreviewProduct, q0.m_2, Int) -> Unit,
    private val product: PreviewProduct,
    private val changed: Int,
    private val name: (PreviewProduct, q0.m_2, Int) -> Unit,
    private val detail: (PreviewProduct, q0.m_2, Int) -> Unit,
    private val detailChanged: Int,
    private val scenario: ((ScenarioEntry?, q0.m_2, Int) -> Unit)?,
    private val action: (PreviewProduct, Boolean, q0.m_2, Int) -> Unit,
    private val enabled: Boolean,
    private val badge: ((PreviewProduct, q0.m_2, Int) -> Unit)?,
    private val tags: ((ScenarioEntry, q0.m_2, Int) -> Unit)?,
    private val onClick: (PreviewProduct, Boolean) -> Unit,
    private val footer: (PreviewProduct, q0.m_2, Int) -> Unit,
) : (b0.e_2, q0.m_2, Int) -> Unit {
    /**
     * Returns before any block is opened when the skip test passes. Otherwise it issues 40 z(...)
     * calls matched by 40 Q() calls, and 9 G() calls matched by 9 t() calls, so adding or removing
     * a block means changing both its openers and its closers.
     */
    override fun invoke(scope: b0.e_2, composer: q0.m_2, changedFlags: Int) {
        var dirty = changedFlags
        // R(scope) is consulted only when bits 1-3 of changedFlags are all zero, adding 4 if it is
        // true and 2 if it is false. A nonzero group is kept as given.
        if ((changedFlags and 0xe) == 0) {
            dirty = (if (composer.R(scope)) 4 else 2) or changedFlags
        }
        // Nothing changed and composition may be skipped
        if ((dirty and 0x5b) == 18 && composer.k()) {
            // Reached only when dirty has bits 1 and 4 set, bits 0, 3 and 6 clear, and k() is
            // true. For example, changedFlags 16 with R false gives dirty 18, and 18 and 0x5b is
            // 18, so J() runs and nothing else does.
            composer.J()
            return
        }
        // q0.o_2.Q here and q0.o_2.P at the end sit under the same q0.o_2.F() test, so any new
        // return path below must also reach P.
        if (q0.o_2.F()) {
            q0.o_2.Q(934271831, changedFlags, -1, "com.caltano.feature.products.ui.compose.SwiftlyProductCompactView.<anonymous>.<anonymous> (SwiftlyProductCompactView.kt:90)")
        }
        // Read once and used only by the footer box, which takes a third of it; for example, 150
        // gives 50.
        val maxHeight = scope.b()
        // Passed as the image box's second padding value: 8 when there is no header slot and 20
        // when there is one.
        val imageSize = q2.h_2.z(if (header == null) 8f else 20f)
        // Every modifier chain below starts from this same base value.
        val modifier = androidx.compose.ui.e_2.a_5
        // The trailing 1 marks the 0.0f as defaulted, so the default applies rather than zero.
        // This holds for every z_2.h(modifier, 0.0f, 1, null) below.
        val fillFraction = androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null)
        // Outermost column: its four z(...) calls and its G() are closed only by the last Q Q t Q
        // Q group of the long closing run, after every nested block.
        composer.z(-483455358)
        val arrangement = androidx.compose.foundation.layout.d_2.a
        val verticalArrangement = arrangement.h()
        val alignment = c1.b_2.a
        val measurePolicy: i0_2 = androidx.compose.foundation.layout.j_2.a(verticalArrangement, alignment.k(), composer, 0)
        composer.z(-1323940314)
        val density: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration: o2_2 = composer.K(v0_2.n())
        // Its a() supplies each block's factory. Its e(), c(), d() and h() pair with
        // measurePolicy, density, layoutDirection and viewConfiguration, in that order, in every
        // block.
        val contentColor = w1.g_2.v
        val factory = contentColor.a()
        val modifierContent = u1.x_2.a(fillFraction)
        // Every block runs q0.j_2.c() whenever composer.l() is not a q0.f_2, before G().
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        // f() chooses between v(factory) and q(); either way, H() follows before the four s3_2.b
        // writes.
        if (composer.f()) {
            composer.v(factory)
        } else {
            composer.q()
        }
        composer.H()
        val composer1 = s3_2.a(composer)
        // Each s3_2.b takes the composer returned by s3_2.a, a value and that value's key from
        // contentColor, and all nine blocks keep this order.
        s3_2.b(composer1, measurePolicy, contentColor.e())
        s3_2.b(composer1, density, contentColor.c())
        s3_2.b(composer1, layoutDirection, contentColor.d())
        s3_2.b(composer1, viewConfiguration, contentColor.h())
        composer.c()
        modifierContent(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-1163856341)

        // Top row: image column
        val rowModifier = androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null)
        // The row sits inside the outer column and wraps the inner column, which holds both the
        // image box and the text column.
        composer.z(693286680)
        val measurePolicy2: i0_2 = androidx.compose.foundation.layout.x_2.a(arrangement.g(), alignment.l(), composer, 0)
        composer.z(-1323940314)
        val density2: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection2: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration2: o2_2 = composer.K(v0_2.n())
        val factory2 = contentColor.a()
        val modifierContent2 = u1.x_2.a(rowModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory2)
        } else {
            composer.q()
        }
        composer.H()
        val composer3 = s3_2.a(composer)
        s3_2.b(composer3, measurePolicy2, contentColor.e())
        s3_2.b(composer3, density2, contentColor.c())
        s3_2.b(composer3, layoutDirection2, contentColor.d())
        s3_2.b(composer3, viewConfiguration2, contentColor.h())
        composer.c()
        modifierContent2(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-678309503)

        val columnModifier = androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null)
        composer.z(-483455358)
        val measurePolicy3: i0_2 = androidx.compose.foundation.layout.j_2.a(arrangement.h(), alignment.k(), composer, 0)
        composer.z(-1323940314)
        val density3: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection3: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration3: o2_2 = composer.K(v0_2.n())
        val factory3 = contentColor.a()
        val modifierContent3 = u1.x_2.a(columnModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory3)
        } else {
            composer.q()
        }
        composer.H()
        val composer5 = s3_2.a(composer)
        s3_2.b(composer5, measurePolicy3, contentColor.e())
        s3_2.b(composer5, density3, contentColor.c())
        s3_2.b(composer5, layoutDirection3, contentColor.d())
        s3_2.b(composer5, viewConfiguration3, contentColor.h())
        composer.c()
        modifierContent3(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-1163856341)

        // Image box with background and top padding
        val containerModifier = androidx.compose.foundation.layout.u_2.m(
            androidx.compose.foundation.c_2.d(modifier, colors?.D() ?: h1.e0_2.b.j(), null, 2, null),
            0.0f,
            imageSize,
            0.0f,
            0.0f,
            13,
            null
        )
        // Image box. Mask 13 in the u_2.m call above leaves only the second value, imageSize, as
        // given, while the first, third and fourth take their defaults. The background comes from
        // colors?.D(), or from h1.e0_2.b.j() when colors is null.
        composer.z(733328855)
        val measurePolicy4: i0_2 = androidx.compose.foundation.layout.h_2.h(alignment.o(), false, composer, 0)
        composer.z(-1323940314)
        val density4: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection4: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration4: o2_2 = composer.K(v0_2.n())
        val factory4 = contentColor.a()
        val modifierContent4 = u1.x_2.a(containerModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory4)
        } else {
            composer.q()
        }
        composer.H()
        val composer8 = s3_2.a(composer)
        s3_2.b(composer8, measurePolicy4, contentColor.e())
        s3_2.b(composer8, density4, contentColor.c())
        s3_2.b(composer8, layoutDirection4, contentColor.d())
        s3_2.b(composer8, viewConfiguration4, contentColor.h())
        composer.c()
        modifierContent4(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-2137368960)
        // image gets bits 22-24 of changed moved to bits 4-6, plus 8. For example, changed
        // 0x1000000 shifts to 0x40, and ORing in 8 gives 0x48.
        image(product, composer, changed shr 18 and 0x70 or 8)
        // Closes the image box innermost first: two Q() for its last two z calls, t() for its G(),
        // then two Q() for its first two z calls.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()

        // Text column: name, detail and the rows below
        val textModifier = androidx.compose.foundation.layout.u_2.i(modifier, q2.h_2.z(8f))
        // The text column stays inside the inner column and is built from an 8 value applied to
        // modifier by u_2.i.
        composer.z(-483455358)
        val measurePolicy5: i0_2 = androidx.compose.foundation.layout.j_2.a(arrangement.h(), alignment.k(), composer, 0)
        composer.z(-1323940314)
        val density5: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection5: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration5: o2_2 = composer.K(v0_2.n())
        val factory5 = contentColor.a()
        val modifierContent5 = u1.x_2.a(textModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory5)
        } else {
            composer.q()
        }
        composer.H()
        val composer6 = s3_2.a(composer)
        s3_2.b(composer6, measurePolicy5, contentColor.e())
        s3_2.b(composer6, density5, contentColor.c())
        s3_2.b(composer6, layoutDirection5, contentColor.d())
        s3_2.b(composer6, viewConfiguration5, contentColor.h())
        composer.c()
        modifierContent5(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-1163856341)
        // name takes bits 28-30 of changed. detail takes bits 1-3 of detailChanged, shifted left
        // by 3.
        name(product, composer, changed shr 24 and 0x70 or 8)
        detail(product, composer, detailChanged shl 3 and 0x70 or 8)

        // The details column wraps modifier with b0.l_2.Min through o_2.a before the full-width
        // default. Its measure policy is built with arrangement.b() and flag 6, unlike the 0 that
        // the earlier columns pass.
        val detailsModifier = androidx.compose.foundation.layout.z_2.h(
            androidx.compose.foundation.layout.o_2.a(modifier, b0.l_2.Min),
            0.0f,
            1,
            null
        )
        val detailsArrangement = arrangement.b()
        composer.z(-483455358)
        val measurePolicy6: i0_2 = androidx.compose.foundation.layout.j_2.a(detailsArrangement, alignment.k(), composer, 6)
        composer.z(-1323940314)
        val density6: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection6: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration6: o2_2 = composer.K(v0_2.n())
        val factory6 = contentColor.a()
        val modifierContent6 = u1.x_2.a(detailsModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory6)
        } else {
            composer.q()
        }
        composer.H()
        val composer7 = s3_2.a(composer)
        s3_2.b(composer7, measurePolicy6, contentColor.e())
        s3_2.b(composer7, density6, contentColor.c())
        s3_2.b(composer7, layoutDirection6, contentColor.d())
        s3_2.b(composer7, viewConfiguration6, contentColor.h())
        composer.c()
        modifierContent6(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-1163856341)
        composer.z(1666387307)
        // scenario is passed product.scenarioEntry even when that is null, with bits 4-6 of
        // detailChanged used as they stand. Each optional slot sits in its own z/Q pair, so the
        // pair is issued whether or not the slot runs.
        if (scenario != null) {
            scenario.invoke(product.scenarioEntry, composer, detailChanged and 0x70 or 8)
        }
        composer.Q()
        // action always runs and is given enabled. Its flags combine bits 4-6 of changed, bits 7-9
        // of detailChanged, and 8.
        action(product, enabled, composer, changed and 0x70 or 8 or (detailChanged and 0x380))
        val scenarioEntry = product.scenarioEntry
        composer.z(1666387457)
        // tags needs both a non-null entry and a non-null slot, and reads bits 10-12 of
        // detailChanged. badge below reads bits 13-15.
        if (scenarioEntry != null && tags != null) {
            tags.invoke(scenarioEntry, composer, detailChanged shr 6 and 0x70 or 8)
        }
        composer.Q()
        composer.z(1211694818)
        if (badge != null) {
            badge.invoke(product, composer, detailChanged shr 9 and 0x70 or 8)
        }
        composer.Q()
        // Closes five blocks innermost first, each with Q Q t Q Q: the details column, the text
        // column, the inner column, the row, then the outermost column. What follows is therefore
        // built directly in scope again.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()

        // Header slot row aligned to the end of the container
        val layoutModifier = scope.f(
            androidx.compose.foundation.layout.z_2.D(
                androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null),
                null,
                false,
                3,
                null
            ),
            alignment.m()
        )
        // Header row, positioned through scope.f with alignment.m(). Mask 3 in z_2.D defaults its
        // null and false arguments.
        val horizontalArrangement = arrangement.e()
        composer.z(693286680)
        val measurePolicy7: i0_2 = androidx.compose.foundation.layout.x_2.a(horizontalArrangement, alignment.l(), composer, 6)
        composer.z(-1323940314)
        val density7: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection7: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration7: o2_2 = composer.K(v0_2.n())
        val factory7 = contentColor.a()
        val modifierContent7 = u1.x_2.a(layoutModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory7)
        } else {
            composer.q()
        }
        composer.H()
        val composer9 = s3_2.a(composer)
        s3_2.b(composer9, measurePolicy7, contentColor.e())
        s3_2.b(composer9, density7, contentColor.c())
        s3_2.b(composer9, layoutDirection7, contentColor.d())
        s3_2.b(composer9, viewConfiguration7, contentColor.h())
        composer.c()
        modifierContent7(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-678309503)

        // Header box. Mask 3 defaults the null and false arguments of z_2.H, and z_2.A then
        // receives 48 and 112.
        val headerModifier = androidx.compose.foundation.layout.z_2.A(
            androidx.compose.foundation.layout.z_2.H(modifier, null, false, 3, null),
            q2.h_2.z(48f),
            q2.h_2.z(112f)
        )
        composer.z(733328855)
        val measurePolicy8: i0_2 = androidx.compose.foundation.layout.h_2.h(alignment.o(), false, composer, 0)
        composer.z(-1323940314)
        val density8: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection8: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration8: o2_2 = composer.K(v0_2.n())
        val factory8 = contentColor.a()
        val modifierContent8 = u1.x_2.a(headerModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory8)
        } else {
            composer.q()
        }
        composer.H()
        val composer10 = s3_2.a(composer)
        s3_2.b(composer10, measurePolicy8, contentColor.e())
        s3_2.b(composer10, density8, contentColor.c())
        s3_2.b(composer10, layoutDirection8, contentColor.d())
        s3_2.b(composer10, viewConfiguration8, contentColor.h())
        composer.c()
        modifierContent8(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-2137368960)
        composer.z(971036417)
        // header reads bits 25-27 of changed. When header is null, the box block is still opened
        // and closed, with nothing inside.
        if (header != null) {
            header.invoke(product, composer, changed shr 21 and 0x70 or 8)
        }
        composer.Q()
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        // Placed in the header row after the header box and built from an 8 value, with the float
        // of z_2.d defaulted by mask 1. Its flag is 6.
        b0.z_2.a(
            androidx.compose.foundation.layout.z_2.d(
                androidx.compose.foundation.layout.z_2.z(modifier, q2.h_2.z(8f)),
                0.0f,
                1,
                null
            ),
            composer,
            6
        )
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()

        // Footer box sized to a third of the available height
        val buttonModifier = scope.f(
            androidx.compose.foundation.layout.z_2.A(modifier, q2.h_2.z(24f), q2.h_2.z(maxHeight / 3)),
            alignment.n()
        )
        // Footer box, positioned through scope.f with alignment.n(). z_2.A receives 24 and a third
        // of maxHeight.
        composer.z(733328855)
        val measurePolicy9: i0_2 = androidx.compose.foundation.layout.h_2.h(alignment.o(), false, composer, 0)
        composer.z(-1323940314)
        val density9: q2.e_2 = composer.K(v0_2.e())
        val layoutDirection9: q2.r_2 = composer.K(v0_2.j())
        val viewConfiguration9: o2_2 = composer.K(v0_2.n())
        val factory9 = contentColor.a()
        val modifierContent9 = u1.x_2.a(buttonModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(factory9)
        } else {
            composer.q()
        }
        composer.H()
        val composer11 = s3_2.a(composer)
        s3_2.b(composer11, measurePolicy9, contentColor.e())
        s3_2.b(composer11, density9, contentColor.c())
        s3_2.b(composer11, layoutDirection9, contentColor.d())
        s3_2.b(composer11, viewConfiguration9, contentColor.h())
        composer.c()
        modifierContent9(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(-2137368960)
        // Mask 13 again keeps only the second value, 8, as given.
        val footerModifier = androidx.compose.foundation.layout.u_2.m(
            modifier,
            0.0f,
            q2.h_2.z(8f),
            0.0f,
            0.0f,
            13,
            null
        )
        // shiftedChanged moves bits 16-18 of changed into bits 7-9 and bits 19-21 into bits 10-12
        // of the stub's flags. These sit next to bits 4-6 of changed and the constant 0x6008,
        // which sets bits 3, 13 and 14.
        val shiftedChanged = changed shr 9
        // The stub receives product, enabled, onClick, footer and footerModifier. onClick is
        // passed nowhere else in invoke, and the trailing 0 is passed as given.
        ProductCompactSecondaryDecoratorStub(
            product,
            enabled,
            onClick,
            footer,
            footerModifier,
            composer,
            (changed and 0x70) or 0x6008 or (shiftedChanged and 0x380) or (shiftedChanged and 0x1c00),
            0
        )
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        if (q0.o_2.F()) {
            q0.o_2.P()
        }
    }
}
