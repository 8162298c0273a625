/*
 * Draws the compact product card inside a constrained box scope. renderContent nests column, row
 * and box layout nodes and hands each stored slot lambda the product plus a flags value cut from
 * productFlags or subtitleFlags. invoke is the three-argument entry point and only forwards to
 * renderContent. The optional slots badge, footer and overlay are drawn only when non-null, and
 * whether badge is set also changes the image box's top padding. Each node's opening composer
 * calls and the closing runs of Q() and t() below are kept in the same nesting order, so a node is
 * added or removed on both sides together.
 */
package app.banner

import androidx.compose.ui.platform.v0_2
import kotlin.jvm.internal.Lambda

import model2.PreviewProduct

import q0.n2_2
import q0.s3_2

import q0.o_2 as ComposerKt

/**
 * Body of the compact product card, drawn inside a BoxWithConstraints: the image, title, subtitle
 * and action column on top, the badge row aligned over it and the toggle at the side.
 */
internal class CompactProductContent(
    private val badge: ((PreviewProduct, q0.m_2, Int) -> Unit)?,
    private val background: h1.e0_2?,
    private val image: (PreviewProduct, q0.m_2, Int) -> Unit,
    private val product: PreviewProduct,
    private val productFlags: Int,
    private val title: (PreviewProduct, q0.m_2, Int) -> Unit,
    private val subtitle: (PreviewProduct, q0.m_2, Int) -> Unit,
    private val subtitleFlags: Int,
    private val footer: ((PreviewProduct, q0.m_2, Int) -> Unit)?,
    private val actionBar: (PreviewProduct, Boolean, q0.m_2, Int) -> Unit,
    private val isEnabled: Boolean,
    private val overlay: ((PreviewProduct, q0.m_2, Int) -> Unit)?,
    private val onToggle: (PreviewProduct, Boolean) -> Unit,
    private val details: (PreviewProduct, q0.m_2, Int) -> Unit
) : Lambda<Unit>(3), (b0.e_2, q0.m_2, Int) -> Unit {

    /**
     * Entry point for the three-argument function type declared by the class. It matches the arity
     * 3 passed to Lambda and passes all arguments through unchanged.
     */
    override fun invoke(scope: b0.e_2, composer: q0.m_2, changed: Int) {
        // All drawing happens in renderContent, so invoke adds nothing of its own.
        renderContent(scope, composer, changed)
    }

    /**
     * Draws the whole card or, when the skip test passes, nothing. The layout is one outer column
     * filling the width, holding a row, then a column. That column holds the image box and a
     * padded column with title, subtitle and a footer/action/overlay column. After it come the
     * badge row and the toggle box, both placed through boxWithConstraintsScope.f.
     */
    fun renderContent(boxWithConstraintsScope: b0.e_2, composer: q0.m_2, changed: Int) {
        // Skip recomposition when the scope is unchanged and the composer allows skipping
        if (((if ((changed and 14) == 0) (if (composer.R(boxWithConstraintsScope)) 4 else 2) or changed else changed) and 91) == 18 && composer.k()) {
            // Skip branch, worked through: with changed = 16 and composer.R returning false, the
            // value is 2 or 16 = 18. Then 18 and 91 = 18, so if composer.k() is true only J()
            // runs. With changed = 0 and R false the value is 2, which fails the test, so the card
            // is drawn.
            composer.J()
        } else {
            // Paired with the ComposerKt.P() call at the very end, which runs under the same F()
            // condition.
            if (ComposerKt.F()) {
                ComposerKt.Q(2131981794, changed, -1, "com.caltano.feature.products.ui.compose.SwiftlyProductCompactComposable.<anonymous>.<anonymous> (SwiftlyProductCompactView.kt:199)")
            }
            // Read before any node is opened and used only for the toggle box height near the end.
            val boxHeight = boxWithConstraintsScope.b()
            // Leave more room above the image when a badge is drawn over it
            val topPadding = q2.h_2.z(if (badge == null) 8f else 20f)
            val modifier = androidx.compose.ui.e_2.a_5
            // Each of the three nested containers gets its own fresh fill modifier built from the
            // same base modifier, not this shared instance.
            val fillModifier = androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null)
            val backgroundColor = background
            val imageContent = image
            val item = product
            val selectedHaptics = productFlags
            val titleContent = title
            val subtitleContent = subtitle
            val scrollReverse = subtitleFlags
            val footerContent = footer
            val actionBarContent = actionBar
            val enabled = isEnabled
            val overlayContent = overlay
            composer.z(-483455358)
            // One arrangement holder serves every container below. h() is used for the plain
            // columns, g() for the first row, b() for the footer/action column and e() for the
            // badge row.
            val columnLayout = androidx.compose.foundation.layout.d_2.a
            val columnPolicy = columnLayout.h()
            val alignment = c1.b_2.a
            val measurePolicy = androidx.compose.foundation.layout.j_2.a(columnPolicy, alignment.k(), composer, 0)
            composer.z(-1323940314)
            val density = composer.K(v0_2.e())
            val layoutDirection = composer.K(v0_2.j())
            val viewConfiguration = composer.K(v0_2.n())
            // v supplies both the node factory and the four keys that each node's setter calls
            // write into. It is read once and reused by all nine nodes.
            val v = w1.g_2.v
            val factory = v.a()
            val content = u1.x_2.a(fillModifier)
            // The block from this check through the content(...) call repeats for each of the nine
            // nodes. Only the modifier, the measure policy and the numbered locals differ, so a
            // change to one node's sequence usually applies to all of them.
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            // Either v(factory) or q() runs, never both, before the node's properties are written.
            if (composer.f()) {
                composer.v(factory)
            } else {
                composer.q()
            }
            composer.H()
            val updater = s3_2.a(composer)
            // Writes the measure policy, density, layout direction and view configuration in that
            // fixed order, each under its own key from v. The same four writes follow every node.
            s3_2.b(updater, measurePolicy, v.e())
            s3_2.b(updater, density, v.c())
            s3_2.b(updater, layoutDirection, v.d())
            s3_2.b(updater, viewConfiguration, v.h())
            composer.c()
            content(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-1163856341)
            // Opens the row that holds the image box and the text column side by side.
            val fillModifier2 = androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null)
            composer.z(693286680)
            val measurePolicy2 = androidx.compose.foundation.layout.x_2.a(columnLayout.g(), alignment.l(), composer, 0)
            composer.z(-1323940314)
            val density2 = composer.K(v0_2.e())
            val layoutDirection2 = composer.K(v0_2.j())
            val viewConfiguration2 = composer.K(v0_2.n())
            val factory2 = v.a()
            val content2 = u1.x_2.a(fillModifier2)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory2)
            } else {
                composer.q()
            }
            composer.H()
            val updater2 = s3_2.a(composer)
            s3_2.b(updater2, measurePolicy2, v.e())
            s3_2.b(updater2, density2, v.c())
            s3_2.b(updater2, layoutDirection2, v.d())
            s3_2.b(updater2, viewConfiguration2, v.h())
            composer.c()
            content2(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-678309503)
            // Column inside the row, whose first child is the image box.
            val fillModifier3 = androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null)
            composer.z(-483455358)
            val measurePolicy3 = androidx.compose.foundation.layout.j_2.a(columnLayout.h(), alignment.k(), composer, 0)
            composer.z(-1323940314)
            val density3 = composer.K(v0_2.e())
            val layoutDirection3 = composer.K(v0_2.j())
            val viewConfiguration3 = composer.K(v0_2.n())
            val factory3 = v.a()
            val content3 = u1.x_2.a(fillModifier3)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory3)
            } else {
                composer.q()
            }
            composer.H()
            val updater3 = s3_2.a(composer)
            s3_2.b(updater3, measurePolicy3, v.e())
            s3_2.b(updater3, density3, v.c())
            s3_2.b(updater3, layoutDirection3, v.d())
            s3_2.b(updater3, viewConfiguration3, v.h())
            composer.c()
            content3(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-1163856341)
            // With background null the color falls back to h1.e0_2.b.j(), so the box always gets a
            // background color. The trailing 13 and null are passed along with the top padding
            // only.
            val backgroundModifier = androidx.compose.foundation.layout.u_2.m(androidx.compose.foundation.c_2.d(modifier,
                if (backgroundColor != null) backgroundColor.D() else h1.e0_2.b.j(), null, 2, null), 0.0f, topPadding, 0.0f, 0.0f, 13, null)
            composer.z(733328855)
            val measurePolicy4 = androidx.compose.foundation.layout.h_2.h(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val density4 = composer.K(v0_2.e())
            val layoutDirection4 = composer.K(v0_2.j())
            val viewConfiguration4 = composer.K(v0_2.n())
            val factory4 = v.a()
            val content4 = u1.x_2.a(backgroundModifier)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory4)
            } else {
                composer.q()
            }
            composer.H()
            val updater4 = s3_2.a(composer)
            s3_2.b(updater4, measurePolicy4, v.e())
            s3_2.b(updater4, density4, v.c())
            s3_2.b(updater4, layoutDirection4, v.d())
            s3_2.b(updater4, viewConfiguration4, v.h())
            composer.c()
            content4(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-2137368960)
            // The image gets bits 20..22 of productFlags moved into the 112 range, with 8 set. For
            // example, productFlags = 1 shl 22 gives (1 shl 22) shr 18 = 64, 64 and 112 = 64, or 8
            // = 72.
            imageContent(item, composer, selectedHaptics shr 18 and 112 or 8)
            // This run of closing calls ends the image box, and the node count drops back to the
            // inner column.
            composer.Q()
            composer.Q()
            composer.t()
            composer.Q()
            composer.Q()
            // Column with an inset of 8 on all sides, holding title, subtitle and the bottom
            // column.
            val paddedModifier = androidx.compose.foundation.layout.u_2.i(modifier, q2.h_2.z(8f))
            composer.z(-483455358)
            val measurePolicy5 = androidx.compose.foundation.layout.j_2.a(columnLayout.h(), alignment.k(), composer, 0)
            composer.z(-1323940314)
            val density5 = composer.K(v0_2.e())
            val layoutDirection5 = composer.K(v0_2.j())
            val viewConfiguration5 = composer.K(v0_2.n())
            val factory5 = v.a()
            val content5 = u1.x_2.a(paddedModifier)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory5)
            } else {
                composer.q()
            }
            composer.H()
            val updater5 = s3_2.a(composer)
            s3_2.b(updater5, measurePolicy5, v.e())
            s3_2.b(updater5, density5, v.c())
            s3_2.b(updater5, layoutDirection5, v.d())
            s3_2.b(updater5, viewConfiguration5, v.h())
            composer.c()
            content5(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-1163856341)
            // The title reads bits 28..30 of productFlags. productFlags = 1 shl 28 gives 16 after
            // the shift and mask, or 8 = 24.
            titleContent(item, composer, selectedHaptics shr 24 and 112 or 8)
            // The subtitle shifts the other way: subtitleFlags = 2 gives 2 shl 3 = 16, 16 and 112
            // = 16, or 8 = 24.
            subtitleContent(item, composer, scrollReverse shl 3 and 112 or 8)
            // This column takes its height from o_2.a with b0.l_2.Min and its arrangement from
            // b(), and passes 6 rather than 0 to its measure policy.
            val minHeightModifier = androidx.compose.foundation.layout.z_2.h(androidx.compose.foundation.layout.o_2.a(modifier, b0.l_2.Min), 0.0f, 1, null)
            val edgeTransformation = columnLayout.b()
            composer.z(-483455358)
            val measurePolicy6 = androidx.compose.foundation.layout.j_2.a(edgeTransformation, alignment.k(), composer, 6)
            composer.z(-1323940314)
            val density6 = composer.K(v0_2.e())
            val layoutDirection6 = composer.K(v0_2.j())
            val viewConfiguration6 = composer.K(v0_2.n())
            val factory6 = v.a()
            val content6 = u1.x_2.a(minHeightModifier)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory6)
            } else {
                composer.q()
            }
            composer.H()
            val updater6 = s3_2.a(composer)
            s3_2.b(updater6, measurePolicy6, v.e())
            s3_2.b(updater6, density6, v.c())
            s3_2.b(updater6, layoutDirection6, v.d())
            s3_2.b(updater6, viewConfiguration6, v.h())
            composer.c()
            content6(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-1163856341)
            composer.z(-1231437301)
            // The z(-1231437301) opened above is closed by the Q() after this block, whether
            // footer is null or not. That keeps the opening and closing calls balanced on both
            // paths.
            if (footerContent != null) {
                // The footer takes subtitleFlags bits 4..6 as they are: subtitleFlags = 48 gives
                // 48 and 112 = 48, or 8 = 56.
                footerContent(item, composer, scrollReverse and 112 or 8)
            }
            composer.Q()
            // The action bar mixes both flag words: bits 4..6 of productFlags, bit 3 set, and bits
            // 7..9 of subtitleFlags. With productFlags = 16 and subtitleFlags = 256 the value is
            // 16 or 8 or 256 = 280. The enabled flag is passed as its own argument.
            actionBarContent(item, enabled, composer, (selectedHaptics and 112) or 8 or (scrollReverse and 896))
            composer.z(848791279)
            // The overlay reads subtitleFlags bits 10..12. For example, 1024 gives 1024 shr 6 =
            // 16, 16 and 112 = 16, or 8 = 24. As with the footer, the matching Q() runs even when
            // overlay is null.
            if (overlayContent != null) {
                overlayContent(item, composer, scrollReverse shr 6 and 112 or 8)
            }
            composer.Q()
            // This closing run ends, innermost first, the footer/action column, the padded text
            // column, the column, the row and the outer column. Its length follows the opening
            // calls above it.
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
            // The badge row fills the width, gets D(...) applied, and is placed in the outer box
            // by f() with alignment m(). It is drawn after the outer column, so it sits over the
            // content.
            val rowModifier = boxWithConstraintsScope.f(androidx.compose.foundation.layout.z_2.D(androidx.compose.foundation.layout.z_2.h(modifier, 0.0f, 1, null), null, false, 3, null), alignment.m())
            val edgeTransformation2 = columnLayout.e()
            val badgeContent = badge
            composer.z(693286680)
            val verticalAlignment = androidx.compose.foundation.layout.x_2.a(edgeTransformation2, alignment.l(), composer, 6)
            composer.z(-1323940314)
            val density7 = composer.K(v0_2.e())
            val layoutDirection7 = composer.K(v0_2.j())
            val viewConfiguration7 = composer.K(v0_2.n())
            val factory7 = v.a()
            val content7 = u1.x_2.a(rowModifier)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory7)
            } else {
                composer.q()
            }
            composer.H()
            val updater7 = s3_2.a(composer)
            s3_2.b(updater7, verticalAlignment, v.e())
            s3_2.b(updater7, density7, v.c())
            s3_2.b(updater7, layoutDirection7, v.d())
            s3_2.b(updater7, viewConfiguration7, v.h())
            composer.c()
            content7(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-678309503)
            // The badge box is built from H(...) and then given the two sizes 48 and 112 through
            // z_2.A.
            val badgeModifier = androidx.compose.foundation.layout.z_2.A(androidx.compose.foundation.layout.z_2.H(modifier, null, false, 3, null), q2.h_2.z(48f), q2.h_2.z(112f))
            composer.z(733328855)
            val measurePolicy8 = androidx.compose.foundation.layout.h_2.h(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val density8 = composer.K(v0_2.e())
            val layoutDirection8 = composer.K(v0_2.j())
            val viewConfiguration8 = composer.K(v0_2.n())
            val factory8 = v.a()
            val content8 = u1.x_2.a(badgeModifier)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory8)
            } else {
                composer.q()
            }
            composer.H()
            val updater8 = s3_2.a(composer)
            s3_2.b(updater8, measurePolicy8, v.e())
            s3_2.b(updater8, density8, v.c())
            s3_2.b(updater8, layoutDirection8, v.d())
            s3_2.b(updater8, viewConfiguration8, v.h())
            composer.c()
            content8(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-2137368960)
            composer.z(-584148206)
            // The badge reads productFlags bits 25..27. productFlags = 1 shl 25 gives 16 after shr
            // 21 and the mask, or 8 = 24. The z(-584148206) before it is closed whether badge is
            // null or not.
            if (badgeContent != null) {
                badgeContent(item, composer, selectedHaptics shr 21 and 112 or 8)
            }
            composer.Q()
            composer.Q()
            composer.Q()
            composer.t()
            composer.Q()
            composer.Q()
            // Drawn after the badge box inside the same row, with size 8 from z_2.z and d(...)
            // applied, and flag value 6.
            b0.z_2.a(androidx.compose.foundation.layout.z_2.d(androidx.compose.foundation.layout.z_2.z(modifier, q2.h_2.z(8f)), 0.0f, 1, null), composer, 6)
            composer.Q()
            composer.Q()
            composer.t()
            composer.Q()
            composer.Q()
            // The toggle box has the sizes 24 and boxHeight / 3, so a box height of 90 gives 30.
            // f() places it in the outer box with alignment n().
            val toggleModifier = boxWithConstraintsScope.f(androidx.compose.foundation.layout.z_2.A(modifier, q2.h_2.z(24f), q2.h_2.z(boxHeight / 3)), alignment.n())
            // These fields are read again here, separately from the earlier locals, because the
            // toggle node is built after all the content above has closed.
            val toggleItem = product
            val toggleEnabled = isEnabled
            val toggleCallback = onToggle
            val detailsContent = details
            val selectedHapticsX = productFlags
            composer.z(733328855)
            val measurePolicy9 = androidx.compose.foundation.layout.h_2.h(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val density9 = composer.K(v0_2.e())
            val layoutDirection9 = composer.K(v0_2.j())
            val viewConfiguration9 = composer.K(v0_2.n())
            val factory9 = v.a()
            val content9 = u1.x_2.a(toggleModifier)
            if (composer.l() !is q0.f_2<*>) {
                q0.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.v(factory9)
            } else {
                composer.q()
            }
            composer.H()
            val updater9 = s3_2.a(composer)
            s3_2.b(updater9, measurePolicy9, v.e())
            s3_2.b(updater9, density9, v.c())
            s3_2.b(updater9, layoutDirection9, v.d())
            s3_2.b(updater9, viewConfiguration9, v.h())
            composer.c()
            content9(n2_2.a(n2_2.b(composer)), composer, 0)
            composer.z(2058660585)
            composer.z(-2137368960)
            val togglePadding = androidx.compose.foundation.layout.u_2.m(modifier, 0.0f, q2.h_2.z(8f), 0.0f, 0.0f, 13, null)
            // ProductToggle gets productFlags bits 4..6, the constant 24584, and bits 16..18 and
            // 19..21 moved down by 9. With productFlags = 0 the value is just 24584, and with
            // productFlags = 1 shl 16 it is 24584 or 128 = 24712. The trailing 0 is passed
            // separately.
            ProductCompactView.ProductToggle(toggleItem, toggleEnabled, toggleCallback, detailsContent, togglePadding, composer,
                (selectedHapticsX and 112) or 24584 or (selectedHapticsX shr 9 and 896) or (selectedHapticsX shr 9 and 7168), 0)
            composer.Q()
            composer.Q()
            composer.t()
            composer.Q()
            composer.Q()
            // Ends the block begun by the ComposerKt.Q(...) call at the start of the drawing
            // branch. It runs only when F() is true, as at the start.
            if (ComposerKt.F()) {
                ComposerKt.P()
            }
        }
    }
}
