/*
 * Builds a titled, horizontally scrolling strip of category cards and a two-row block of tile
 * buttons as composable functions. Each takes an explicit composer (parent) and a changed bit set.
 * categoryCollection puts a SectionHeader above a lazy row with one categoryNavCard per
 * TaxonomyNode, and each card wraps categoryNav, which draws an image and a name. Every function
 * runs in the same order: it gets a composer from parent.j with a fixed key, builds its layout and
 * children, closes its groups in reverse order, and then registers a lambda that reruns it with
 * the same arguments.
 */
package app.merch

import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.platform.g0_2

import app.divider.ButtonComposables
import app.image.ImageSelectionKt

import b0.i_2

import c1.b_2

import h1.f0_2

import header.SectionHeader

import l0.t2_2

import q0.e2_2
import q0.m_2
import q0.n2_2
import q0.o_2
import q0.s3_2

import q2.h_2
import q2.t_2

import sysnify.com.luckyrelationshop.R

import taxonomy.TaxonomyNode

import theme.AppTheme

import u1.x_2

import w1.g_2

import x.v_2

import y0.c_2

/**
 * Lays out a column with the header first and then a lazy row of category cards, in the order of
 * categories. This function has no skip check, so the whole body runs on every call. An empty
 * categories list gives a row with zero items under the header.
 */
fun categoryCollection(
    headerText: String,
    modifier: androidx.compose.ui.e_2,
    categories: List<TaxonomyNode>,
    imageDensity: String,
    deviceClass: String,
    onClickTitle: () -> Unit,
    onClickTaxonomyNode: (TaxonomyNode) -> Unit,
    parent: m_2,
    changed: Int
) {
    // The key passed to j is repeated in the o_2.Q call on the next lines, and each composable in
    // this file uses its own key.
    val composer = parent.j(-588871474)
    if (o_2.F()) {
        o_2.Q(-588871474, changed, -1, "com.example.store.home.CategoryCollection (MerchandizedOfferCategoryViews.kt:176)")
    }
    // The caller's modifier is wrapped first and then padded, so the padding is applied outside
    // whatever the caller set.
    val wrapped = z_2.D(modifier, null, false, 3, null)
    val edgePadding = 16f
    // Only the first two padding values get 16f, and the other two are 0.0f. The 12 and null
    // arguments come after these values.
    val padded = u_2.m(wrapped, h_2.z(edgePadding), h_2.z(edgePadding), 0.0f, 0.0f, 12, null)
    composer.z(-483455358)
    // The measure policy built here is handed to the updater below as the column's policy, before
    // any children are emitted.
    val measurePolicy = j_2.a(androidx.compose.foundation.layout.d_2.a.h(), b_2.a.k(), composer, 0)
    composer.z(-1323940314)
    val compositeHash = q0.j_2.a(composer, 0)
    val locals = composer.p()
    val node = g_2.v
    val constructor = node.a()
    val content = x_2.b(padded)
    if (composer.l() !is q0.f_2) {
        q0.j_2.c()
    }
    composer.G()
    if (composer.f()) {
        composer.v(constructor)
    } else {
        composer.q()
    }
    val updater = s3_2.a(composer)
    s3_2.b(updater, measurePolicy, node.e())
    s3_2.b(updater, locals, node.g())
    val setCompositeHash = node.b()
    // The hash is written only when updater.f() is true or the stored value B() differs from
    // compositeHash, so an unchanged hash skips the setter.
    if (updater.f() || updater.B() != compositeHash) {
        updater.r(compositeHash)
        updater.i(compositeHash, setCompositeHash)
    }
    // The content lambda built from the padded modifier must run after the updater calls and
    // before the column's children are emitted.
    content(n2_2.a(n2_2.b(composer)), composer, 0)
    composer.z(2058660585)
    val columnScope = i_2.a
    composer.z(804467396)
    // Reorders the flag slots to match sectionHeader's argument order. Each parameter owns three
    // bits starting at bit 3*index+1. onClickTitle is index 5, at bits 16 to 18, so shr 15 and 0xe
    // moves it into the first slot. headerText is index 0, at bits 1 to 3, so shl 3 and 0x70 moves
    // it into the second slot, at bits 4 to 6.
    SectionHeader.sectionHeader(onClickTitle, headerText, composer, changed shr 15 and 0xe or (changed shl 3 and 0x70), 0)
    // The row gets a modifier from z_2.h and z_2.D. Its item lambda captures categories,
    // imageDensity, deviceClass and onClickTaxonomyNode into locals that each item reads by index.
    c0.b_2.b(
        z_2.D(z_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), null, false, 3, null), null, null, false,
        null, null, null, false,
        { lazyRowScope: c0.x_2 ->
            val list = categories
            // Items are keyed by the node's id(), so a card keeps its identity by id rather than
            // by position when the list is reordered.
            val keySelector: ((TaxonomyNode) -> Any)? = { it.id() }
            val imageDensityValue = imageDensity
            val deviceClassValue = deviceClass
            val onClickNode = onClickTaxonomyNode
            // Every item reports a null content type, so all cards share one type.
            val contentTypeSelector: (Any?) -> Any? = { null }
            lazyRowScope.b(
                list.size,
                if (keySelector != null) { index: Int -> keySelector(list[index]) } else null,
                { index: Int -> contentTypeSelector(list[index]) },
                c_2.c(-632812321, true, { itemScope: c0.d_2, index: Int, itemComposer: m_2, itemChanged: Int ->
                    var dirty: Int
                    // When the caller leaves the itemScope slot unset (bits 1 to 3 are 0), it is
                    // filled with 4 if R reports a change and 2 if not. Otherwise the caller's
                    // bits are kept.
                    if ((itemChanged and 0xe) == 0) {
                        dirty = (if (itemComposer.R(itemScope)) 4 else 2) or itemChanged
                    } else {
                        dirty = itemChanged
                    }
                    // The index slot works the same way one slot higher: it gets 32 when d(index)
                    // reports a change and 16 when not.
                    if ((itemChanged and 0x70) == 0) {
                        dirty = dirty or (if (itemComposer.d(index)) 32 else 16)
                    }
                    // The item body is skipped only when the masked flags equal 146 and
                    // itemComposer.k() is true. In every other case the card is rebuilt.
                    if ((dirty and 0x2db) == 146 && itemComposer.k()) {
                        itemComposer.J()
                    } else {
                        if (o_2.F()) {
                            o_2.Q(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
                        }
                        // The node is read from the captured list by index, so index must stay
                        // within list.size, which is the count passed to b above.
                        val category = list[index]
                        val name = category.name()
                        // Picks the category's "Thumbnail" image for the given density and device
                        // class. A null result takes the default-drawable branch below.
                        val image = ImageSelectionKt.selectImage(category, "Thumbnail", imageDensityValue, deviceClassValue)
                        var painter: k1.d_2?
                        if (image != null) {
                            val url = image.url()
                            itemComposer.z(309201794)
                            // Builds the request from the value that K returns for g0_2.g(), sets
                            // the image URL, and then attaches both the default and the
                            // loading-spinner drawables.
                            val request = v5.g_2.a_2(itemComposer.K(g0_2.g())).d(url)
                            request.c(true)
                            request.g(R.drawable.ic_reward_default)
                            request.j(R.drawable.swiftly_theme_ic_loading_spinner)
                            // If this call returns null, the default drawable is used instead, so
                            // the card always gets a painter.
                            painter = l5.l_2.a(request.a(), null, null, null, 0, itemComposer, 8, 30)
                            itemComposer.Q()
                            if (painter == null) {
                                painter = z1.e_2.d(R.drawable.ic_reward_default, itemComposer, 0)
                            }
                        } else {
                            // With no selected image, no request is built at all, and the card
                            // shows R.drawable.ic_reward_default.
                            painter = z1.e_2.d(R.drawable.ic_reward_default, itemComposer, 0)
                        }
                        // The card's click callback ignores the String it gets and passes the
                        // whole TaxonomyNode. A tap on the card named "Fruit" therefore calls
                        // onClickTaxonomyNode with that node, not with the text.
                        categoryNavCard(name, painter, { _: String -> onClickNode(category) }, itemComposer, 64)
                        if (o_2.F()) {
                            o_2.P()
                        }
                    }
                }) as (c0.d_2, Int, m_2, Int) -> Unit
            )
        },
        composer, 6, 254
    )
    // These five closing calls mirror the z calls opened above and the node setup for the column,
    // in reverse order. Adding or removing a container means changing both ends.
    composer.Q()
    composer.Q()
    composer.t()
    composer.Q()
    composer.Q()
    if (o_2.F()) {
        o_2.P()
    }
    // Re-run this composable with the same arguments when its scope is invalidated
    val scope = composer.m()
    // m() can return null, and then no restart lambda is registered. The rerun passes changed with
    // bit 0 set, so a changed of 0 becomes 1 before e2_2.a.
    if (scope != null) {
        scope.a { restartComposer: m_2, _: Int ->
            categoryCollection(headerText, modifier, categories, imageDensity, deviceClass, onClickTitle, onClickTaxonomyNode, restartComposer, e2_2.a(changed or 1))
        }
    }
}

/**
 * Draws a fixed-size tile with an image and the category name below it. A click on the tile calls
 * onClick with categoryName.
 */
fun categoryNav(categoryName: String, categoryPainter: k1.d_2, onClick: (String) -> Unit, parent: m_2, changed: Int) {
    val composer = parent.j(1898450477)
    if (o_2.F()) {
        o_2.Q(1898450477, changed, -1, "com.example.store.home.CategoryNav (MerchandizedOfferCategoryViews.kt:237)")
    }
    val modifierCompanion = androidx.compose.ui.e_2.a_5
    // Adds 4 of padding first, then sets 160 and 120 through z_2.i and z_2.z, so the padding
    // counts inside those sizes.
    val sized = z_2.z(z_2.i(u_2.i(modifierCompanion, h_2.z(4f)), h_2.z(160f)), h_2.z(120f))
    composer.z(511388516)
    // Reuse the remembered click handler unless the callback or the name changed
    val invalid = composer.R(onClick) or composer.R(categoryName)
    // The stored lambda is replaced when R reports a change to onClick or to categoryName, or when
    // the slot holds the m_2.a.a() value. Otherwise the same lambda instance is reused.
    var clickAction = composer.B()
    if (invalid || clickAction == m_2.a.a()) {
        clickAction = { onClick(categoryName) }
        composer.r(clickAction)
    }
    composer.Q()
    // The remembered lambda is cast to () -> Unit and attached to the sized modifier, so the whole
    // 160 by 120 area takes the click.
    val clickable = androidx.compose.foundation.e_2.e(sized, false, null, null, clickAction as () -> Unit, 7, null)
    val verticalArrangement = androidx.compose.foundation.layout.d_2.a.b()
    composer.z(-483455358)
    val alignment = b_2.a
    // This column uses arrangement b() with the same horizontal alignment k() as the collection's
    // column, and it passes 6 where the others pass 0.
    val measurePolicy = j_2.a(verticalArrangement, alignment.k(), composer, 6)
    composer.z(-1323940314)
    val compositeHash = q0.j_2.a(composer, 0)
    val locals = composer.p()
    val node = g_2.v
    val constructor = node.a()
    val content = x_2.b(clickable)
    if (composer.l() !is q0.f_2) {
        q0.j_2.c()
    }
    composer.G()
    if (composer.f()) {
        composer.v(constructor)
    } else {
        composer.q()
    }
    val updater = s3_2.a(composer)
    s3_2.b(updater, measurePolicy, node.e())
    s3_2.b(updater, locals, node.g())
    val setCompositeHash = node.b()
    if (updater.f() || updater.B() != compositeHash) {
        updater.r(compositeHash)
        updater.i(compositeHash, setCompositeHash)
    }
    content(n2_2.a(n2_2.b(composer)), composer, 0)
    composer.z(2058660585)
    val columnScope: b0.h_2 = i_2.a
    composer.z(1121856119)
    val contentScale = u1.f_2.a.d()
    val center = alignment.b()
    // The image is 84 by 84, aligned with alignment.g() inside the column and centred in its own
    // box. The empty content description gives it no accessibility label.
    val imageSize = 84f
    v_2.a(
        categoryPainter, "", columnScope.b(z_2.z(z_2.i(modifierCompanion, h_2.z(imageSize)), h_2.z(imageSize)), alignment.g()),
        center, contentScale, 0.0f, null, composer, 27704, 96
    )
    // The name text fills the tile's width at size 20 and takes its colour from the theme's
    // categoryText().
    val fillWidth = z_2.f(modifierCompanion, 0.0f, 1, null)
    val fontSize = t_2.f(20)
    // changed and 0xe passes categoryName's own flag slot on, because categoryName is also the
    // first argument here.
    t2_2.c(
        categoryName, fillWidth, AppTheme.INSTANCE.colors(composer, AppTheme.STABLE_FLAGS).categoryText(), fontSize, null,
        h2.z_2.A.h(), null, 0L, null, n2.j_2.g(n2.j_2.b.a()), 0L, 0, false, 2, 0, null, null, composer,
        changed and 0xe or 0x30c30, 3072, 122320
    )
    composer.Q()
    composer.Q()
    composer.t()
    composer.Q()
    composer.Q()
    if (o_2.F()) {
        o_2.P()
    }
    val scope = composer.m()
    if (scope != null) {
        scope.a { restartComposer: m_2, _: Int ->
            categoryNav(categoryName, categoryPainter, onClick, restartComposer, e2_2.a(changed or 1))
        }
    }
}

/**
 * Wraps categoryNav in a card surface with 8 of padding around it. This is the form
 * categoryCollection places in each lazy row item.
 */
fun categoryNavCard(categoryName: String, categoryPainter: k1.d_2, onClick: (String) -> Unit, parent: m_2, changed: Int) {
    val composer = parent.j(-1892946819)
    if (o_2.F()) {
        o_2.Q(-1892946819, changed, -1, "com.example.store.home.CategoryNavCard (MerchandizedOfferCategoryViews.kt:220)")
    }
    // The card's content is a lambda stored under key 839428730. It skips when (cardChanged and
    // 0xb) == 2 and cardComposer.k() is true, and otherwise calls categoryNav.
    l0.o_2.a(
        u_2.i(z_2.F(androidx.compose.ui.e_2.a_5, null, false, 3, null), h_2.z(8f)), null, 0L, 0L, null, 0.0f,
        c_2.b(composer, 839428730, true, { cardComposer: m_2, cardChanged: Int ->
            if ((cardChanged and 0xb) == 2 && cardComposer.k()) {
                cardComposer.J()
            } else {
                if (o_2.F()) {
                    o_2.Q(839428730, cardChanged, -1, "com.example.store.home.CategoryNavCard.<anonymous> (MerchandizedOfferCategoryViews.kt:228)")
                }
                // Keeps categoryName's slot (0xe) and onClick's slot (0x380, bits 7 to 9) from
                // changed, and ors 0x40 into the painter's slot at bits 4 to 6.
                categoryNav(categoryName, categoryPainter, onClick, cardComposer, changed and 0x380 or (changed and 0xe or 0x40))
                if (o_2.F()) {
                    o_2.P()
                }
            }
        }) as (m_2, Int) -> Unit,
        composer, 1572870, 62
    )
    if (o_2.F()) {
        o_2.P()
    }
    val scope = composer.m()
    if (scope != null) {
        scope.a { restartComposer: m_2, _: Int ->
            categoryNavCard(categoryName, categoryPainter, onClick, restartComposer, e2_2.a(changed or 1))
        }
    }
}

/**
 * Lays out a column of two rows. The first row holds three equal-width tiles for offers,
 * categories and weekly ads. The second row holds one coloured start-shopping tile on the theme's
 * secondaryBackground. Each tile calls one of the four callbacks.
 */
fun homeHeaderButtons(
    onOfferMenuClicked: () -> Unit,
    onCategoriesClicked: () -> Unit,
    onWeeklyAdsClicked: () -> Unit,
    onStartShopping: () -> Unit,
    parent: m_2,
    changed: Int
) {
    // dirty starts from changed and collects one three-bit slot per callback. A callback whose
    // slot is already set in changed keeps the caller's bits.
    var dirty = changed
    val composer = parent.j(-114147558)
    // Mark which callbacks changed since the last composition
    if ((changed and 0xe) == 0) {
        // The first slot is 4 when D reports a change to onOfferMenuClicked and 2 when not.
        dirty = (if (composer.D(onOfferMenuClicked)) 4 else 2) or changed
    }
    // Each later callback uses the same two values scaled by 8 per slot: 32/16, then 256/128, then
    // 2048/1024.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.D(onCategoriesClicked)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.D(onWeeklyAdsClicked)) 256 else 128)
    }
    // Adds the fourth callback's slot. If the caller already set bits in 0x1c00, dirty is used
    // unchanged.
    val dirtyAll = if ((changed and 0x1c00) == 0) dirty or (if (composer.D(onStartShopping)) 2048 else 1024) else dirty
    // The body is skipped only when the four slots masked by 0x16db equal 1170 and composer.k() is
    // true. That value is 2 + 16 + 128 + 1024, the "not changed" value in every slot.
    if ((dirtyAll and 0x16db) == 1170 && composer.k()) {
        composer.J()
    } else {
        if (o_2.F()) {
            o_2.Q(-114147558, dirtyAll, -1, "com.example.store.home.HomeHeaderButtons (MerchandizedOfferCategoryViews.kt:48)")
        }
        composer.z(-483455358)
        val modifierCompanion = androidx.compose.ui.e_2.a_5
        val arrangement = androidx.compose.foundation.layout.d_2.a
        val verticalArrangement = arrangement.h()
        val alignment = b_2.a
        val columnPolicy = j_2.a(verticalArrangement, alignment.k(), composer, 0)
        composer.z(-1323940314)
        val columnHash = q0.j_2.a(composer, 0)
        val columnLocals = composer.p()
        val node = g_2.v
        val columnConstructor = node.a()
        val columnContent = x_2.b(modifierCompanion)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(columnConstructor)
        } else {
            composer.q()
        }
        val columnUpdater = s3_2.a(composer)
        s3_2.b(columnUpdater, columnPolicy, node.e())
        s3_2.b(columnUpdater, columnLocals, node.g())
        val setColumnHash = node.b()
        if (columnUpdater.f() || columnUpdater.B() != columnHash) {
            columnUpdater.r(columnHash)
            columnUpdater.i(columnHash, setColumnHash)
        }
        columnContent(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val columnScope = i_2.a
        composer.z(-129133296)
        // First row: offers, categories and weekly ads tiles
        val intrinsicMax = b0.l_2.Max
        // Both rows take modifier o_2.a with intrinsicMax and then z_2.h, so the three tiles in
        // the first row share one row height.
        val firstRowModifier = z_2.h(androidx.compose.foundation.layout.o_2.a(modifierCompanion, intrinsicMax), 0.0f, 1, null)
        val firstRowAlignment = alignment.i()
        composer.z(693286680)
        val firstRowPolicy = androidx.compose.foundation.layout.x_2.a(arrangement.g(), firstRowAlignment, composer, 48)
        composer.z(-1323940314)
        val firstRowHash = q0.j_2.a(composer, 0)
        val firstRowLocals = composer.p()
        val firstRowConstructor = node.a()
        val firstRowContent = x_2.b(firstRowModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(firstRowConstructor)
        } else {
            composer.q()
        }
        val firstRowUpdater = s3_2.a(composer)
        s3_2.b(firstRowUpdater, firstRowPolicy, node.e())
        s3_2.b(firstRowUpdater, firstRowLocals, node.g())
        val setFirstRowHash = node.b()
        if (firstRowUpdater.f() || firstRowUpdater.B() != firstRowHash) {
            firstRowUpdater.r(firstRowHash)
            firstRowUpdater.i(firstRowHash, setFirstRowHash)
        }
        firstRowContent(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val rowScope = b0.x_2.a
        composer.z(-1147488652)
        // Each tile gets weight 1.0f in the row scope, so the three tiles split the width equally.
        // For example, 360 of width gives each 120 before margins.
        val offersWeighted = z_2.d(b0.v_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), 0.0f, 1, null)
        val horizontalMargin = 8f
        val offersStart = h_2.z(horizontalMargin)
        val offersEnd = h_2.z(horizontalMargin)
        val topMargin = 18f
        val offersTop = h_2.z(topMargin)
        val bottomMargin = 12f
        // The outer margins are 8 start, 18 top, 8 end and 12 bottom. The inner padding below is
        // 5, 14, 5 and 9. All three first-row tiles reuse these values.
        val offersModifier = u_2.l(offersWeighted, offersStart, offersTop, offersEnd, h_2.z(bottomMargin))
        val horizontalPadding = 5f
        val offersPaddingStart = h_2.z(horizontalPadding)
        val offersPaddingEnd = h_2.z(horizontalPadding)
        val bottomPadding = 9f
        val offersPaddingBottom = h_2.z(bottomPadding)
        val topPadding = 14f
        val offersPadding = u_2.d(offersPaddingStart, h_2.z(topPadding), offersPaddingEnd, offersPaddingBottom)
        val offersIcon = z1.e_2.d(R.drawable.swiftly_offers_scissor, composer, 0)
        val tintFactory = f0_2.b
        // Icons are tinted with R.color.tsmc_home_header_button_icon through f0_2.a_2.b. Every
        // tile in both rows repeats this call.
        val offersTint = f0_2.a_2.b(tintFactory, z1.b_2.a(R.color.tsmc_home_header_button_icon, composer, 0), 0, 2, null)
        val borderWidth = 1f
        val offersBorder = x.h_2.a(h_2.z(borderWidth), z1.b_2.a(R.color.swiftly_theme_border, composer, 0))
        val offersArrangement = arrangement.b()
        val labels = HomeHeaderButtonLabels.INSTANCE
        // The offers tile gets slot 0 of dirtyAll directly, with 0x40000000 ored in as the other
        // tiles do.
        ButtonComposables.tileButton(
            onOfferMenuClicked, offersModifier, false, null, null, null, offersBorder, null, offersPadding, offersIcon,
            offersTint, true, true, offersArrangement, labels.offersLabel(), composer,
            dirtyAll and 0xe or 0x40000000, 28080, 188
        )
        val categoriesWeighted = z_2.d(b0.v_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), 0.0f, 1, null)
        val categoriesStart = h_2.z(horizontalMargin)
        val categoriesEnd = h_2.z(horizontalMargin)
        val categoriesModifier = u_2.l(categoriesWeighted, categoriesStart, h_2.z(topMargin), categoriesEnd, h_2.z(bottomMargin))
        val categoriesPaddingStart = h_2.z(horizontalPadding)
        val categoriesPaddingEnd = h_2.z(horizontalPadding)
        val categoriesPaddingBottom = h_2.z(bottomPadding)
        val categoriesPadding = u_2.d(categoriesPaddingStart, h_2.z(topPadding), categoriesPaddingEnd, categoriesPaddingBottom)
        val categoriesIcon = z1.e_2.d(R.drawable.ic_swiftly_key_tile, composer, 0)
        val categoriesTint = f0_2.a_2.b(tintFactory, z1.b_2.a(R.color.tsmc_home_header_button_icon, composer, 0), 0, 2, null)
        // dirtyAll shr 3 moves onCategoriesClicked's slot into the lowest position. If that
        // callback changed, bits 4 to 6 hold 32, and 32 shr 3 and 0xe gives 4.
        ButtonComposables.tileButton(
            onCategoriesClicked, categoriesModifier, false, null, null, null,
            x.h_2.a(h_2.z(borderWidth), z1.b_2.a(R.color.swiftly_theme_border, composer, 0)),
            null, categoriesPadding, categoriesIcon, categoriesTint, true, true, arrangement.b(), labels.categoriesLabel(), composer,
            dirtyAll shr 3 and 0xe or 0x40000000, 28080, 188
        )
        // The weekly ads tile repeats the categories tile's margins, padding and border with its
        // own icon. Its flags come from dirtyAll shr 6.
        val weeklyAdsWeighted = z_2.d(b0.v_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), 0.0f, 1, null)
        val weeklyAdsStart = h_2.z(horizontalMargin)
        val weeklyAdsEnd = h_2.z(horizontalMargin)
        val weeklyAdsModifier = u_2.l(weeklyAdsWeighted, weeklyAdsStart, h_2.z(topMargin), weeklyAdsEnd, h_2.z(bottomMargin))
        val weeklyAdsPaddingStart = h_2.z(horizontalPadding)
        val weeklyAdsPaddingEnd = h_2.z(horizontalPadding)
        val weeklyAdsPaddingBottom = h_2.z(bottomPadding)
        val weeklyAdsPadding = u_2.d(weeklyAdsPaddingStart, h_2.z(topPadding), weeklyAdsPaddingEnd, weeklyAdsPaddingBottom)
        val weeklyAdsIcon = z1.e_2.d(R.drawable.ic_tsmc_weekly_ads, composer, 0)
        val weeklyAdsTint = f0_2.a_2.b(tintFactory, z1.b_2.a(R.color.tsmc_home_header_button_icon, composer, 0), 0, 2, null)
        ButtonComposables.tileButton(
            onWeeklyAdsClicked, weeklyAdsModifier, false, null, null, null,
            x.h_2.a(h_2.z(borderWidth), z1.b_2.a(R.color.swiftly_theme_border, composer, 0)),
            null, weeklyAdsPadding, weeklyAdsIcon, weeklyAdsTint, true, true, arrangement.b(), labels.weeklyAdsLabel(), composer,
            dirtyAll shr 6 and 0xe or 0x40000000, 28080, 188
        )
        // Closes the first row's groups and node, in reverse order of how they were opened, before
        // the second row starts.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        // Second row: start shopping button on the themed background
        val secondRowBase = z_2.h(androidx.compose.foundation.layout.o_2.a(modifierCompanion, intrinsicMax), 0.0f, 1, null)
        // The theme colours are read here for both the row background and the start-shopping
        // button's four container and content colours.
        val theme = AppTheme.INSTANCE
        val themeFlags = AppTheme.STABLE_FLAGS
        // The secondaryBackground colour is applied to the whole second row, outside the tile's
        // own margins.
        val secondRowModifier = androidx.compose.foundation.c_2.d(secondRowBase, theme.colors(composer, themeFlags).secondaryBackground(), null, 2, null)
        val secondRowAlignment = alignment.i()
        composer.z(693286680)
        val secondRowPolicy = androidx.compose.foundation.layout.x_2.a(arrangement.g(), secondRowAlignment, composer, 48)
        composer.z(-1323940314)
        val secondRowHash = q0.j_2.a(composer, 0)
        val secondRowLocals = composer.p()
        val secondRowConstructor = node.a()
        val secondRowContent = x_2.b(secondRowModifier)
        if (composer.l() !is q0.f_2) {
            q0.j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.v(secondRowConstructor)
        } else {
            composer.q()
        }
        val secondRowUpdater = s3_2.a(composer)
        s3_2.b(secondRowUpdater, secondRowPolicy, node.e())
        s3_2.b(secondRowUpdater, secondRowLocals, node.g())
        val setSecondRowHash = node.b()
        if (secondRowUpdater.f() || secondRowUpdater.B() != secondRowHash) {
            secondRowUpdater.r(secondRowHash)
            secondRowUpdater.i(secondRowHash, setSecondRowHash)
        }
        secondRowContent(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(372796395)
        // The single tile still gets weight 1.0f, so it fills the row's width.
        val shopWeighted = z_2.d(b0.v_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), 0.0f, 1, null)
        val shopMargin = 8f
        val shopStart = h_2.z(shopMargin)
        val shopEnd = h_2.z(shopMargin)
        // The margins are 8 on the sides, 0 on top and 20 at the bottom, with no extra inner
        // padding, since the padding argument below is null.
        val shopModifier = u_2.l(shopWeighted, shopStart, h_2.z(0f), shopEnd, h_2.z(20f))
        val shopIcon = z1.e_2.d(R.drawable.ic_account_shop, composer, 0)
        val shopTint = f0_2.a_2.b(tintFactory, z1.b_2.a(R.color.tsmc_home_header_button_icon, composer, 0), 0, 2, null)
        // Unlike the first row, this tile passes false for the second flag after the tint. It uses
        // the theme's button colours through l0.l_2.a.a, and its flags come from dirtyAll shr 9.
        ButtonComposables.coloredTileButton(
            onStartShopping, shopModifier, false, null, null, null,
            x.h_2.a(h_2.z(1f), z1.b_2.a(R.color.swiftly_theme_border, composer, 0)),
            l0.l_2.a.a(
                theme.colors(composer, themeFlags).buttonContainer(), theme.colors(composer, themeFlags).buttonContent(),
                theme.colors(composer, themeFlags).buttonDisabledContainer(), theme.colors(composer, themeFlags).buttonDisabledContent(),
                composer, l0.l_2.l shl 12, 0
            ),
            null, shopIcon, shopTint, true, false, arrangement.b(), labels.startShoppingLabel(), composer,
            dirtyAll shr 9 and 0xe or 0x40000000, 28080, 316
        )
        // The first five calls close the second row. The next five close the outer column, which
        // was opened before the first row.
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
        if (o_2.F()) {
            o_2.P()
        }
    }
    // As in the other functions, the restart lambda is registered even when the body was skipped,
    // and it reruns the function with bit 0 of changed set.
    val scope = composer.m()
    if (scope != null) {
        scope.a { restartComposer: m_2, _: Int ->
            homeHeaderButtons(onOfferMenuClicked, onCategoriesClicked, onWeeklyAdsClicked, onStartShopping, restartComposer, e2_2.a(changed or 1))
        }
    }
}
