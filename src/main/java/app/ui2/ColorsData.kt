/*
 * Immutable bundle of sixteen Compose colors that rememberFrameworkColors hands out as a
 * FrameworkColors. Equality is by value, so two instances built from the same colors compare and
 * hash alike. Eleven properties implement FrameworkColors. The five without override
 * (fillBottomNav, fillBottomSheetBackground, fillScaffoldBackground, fillTopAppBar,
 * fillIndexItemBackground) can be read only through a ColorsData reference. equals, hashCode and
 * toString each walk all sixteen properties, so a new constructor property must be added to all
 * three to keep equal objects hashing equally.
 */
package app.ui2

import androidx.compose.ui.graphics.Color

/** Holds the color values of the framework. */
internal class ColorsData(
    val fillBottomNav: Color,
    val fillBottomSheetBackground: Color,
    override val fillKeyTile: Color,
    val fillScaffoldBackground: Color,
    override val fillStatusBar: Color,
    val fillTopAppBar: Color,
    override val textCTAKeyTile: Color,
    override val textTopAppBar: Color,
    override val textLabeledImageTitle: Color,
    override val decorationKeyTileIcon: Color,
    override val decorationTabItemActive: Color,
    override val decorationTabItemInactive: Color,
    val fillIndexItemBackground: Color,
    override val fillKeyTileBackground: Color,
    override val decorationKeyTileBorderStroke: Color,
    override val textKeyTile: Color,
) : FrameworkColors {

    /**
     * Two instances are equal only when all sixteen colors match. Any other FrameworkColors
     * implementation is never equal to a ColorsData, even with identical values, because of the
     * type check below.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check skips the sixteen comparisons when an object is compared with itself.
        if (this === other) return true
        // This check also rejects null, since null is not a ColorsData.
        if (other !is ColorsData) return false

        // Comparisons run in constructor order and return at the first color that differs.
        if (this.fillBottomNav != other.fillBottomNav) return false
        if (this.fillBottomSheetBackground != other.fillBottomSheetBackground) return false
        if (this.fillKeyTile != other.fillKeyTile) return false
        if (this.fillScaffoldBackground != other.fillScaffoldBackground) return false
        if (this.fillStatusBar != other.fillStatusBar) return false
        if (this.fillTopAppBar != other.fillTopAppBar) return false

        if (this.textCTAKeyTile != other.textCTAKeyTile) return false
        if (this.textTopAppBar != other.textTopAppBar) return false
        if (this.textLabeledImageTitle != other.textLabeledImageTitle) return false

        if (this.decorationKeyTileIcon != other.decorationKeyTileIcon) return false
        if (this.decorationTabItemActive != other.decorationTabItemActive) return false
        if (this.decorationTabItemInactive != other.decorationTabItemInactive) return false

        // The last four properties follow the same rule. Dropping one here would let objects that
        // differ only there compare equal while hashCode still tells them apart.
        if (this.fillIndexItemBackground != other.fillIndexItemBackground) return false
        if (this.fillKeyTileBackground != other.fillKeyTileBackground) return false
        if (this.decorationKeyTileBorderStroke != other.decorationKeyTileBorderStroke) return false
        if (this.textKeyTile != other.textKeyTile) return false

        return true
    }

    /**
     * Folds the same sixteen colors that equals reads, using the 31 multiplier, so equal objects
     * get equal hashes. Int arithmetic wraps on overflow without error. For example, if only the
     * first two hashes, 1 and 2, were folded, the result would be 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        // The seed is the first color's hash, with no multiplier applied.
        var result = this.fillBottomNav.hashCode()
        result = 31 * result + this.fillBottomSheetBackground.hashCode()
        result = 31 * result + this.fillKeyTile.hashCode()
        result = 31 * result + this.fillScaffoldBackground.hashCode()
        result = 31 * result + this.fillStatusBar.hashCode()
        result = 31 * result + this.fillTopAppBar.hashCode()

        result = 31 * result + this.textCTAKeyTile.hashCode()
        result = 31 * result + this.textTopAppBar.hashCode()
        result = 31 * result + this.textLabeledImageTitle.hashCode()

        result = 31 * result + this.decorationKeyTileIcon.hashCode()
        result = 31 * result + this.decorationTabItemActive.hashCode()
        result = 31 * result + this.decorationTabItemInactive.hashCode()

        result = 31 * result + this.fillIndexItemBackground.hashCode()
        result = 31 * result + this.fillKeyTileBackground.hashCode()
        result = 31 * result + this.decorationKeyTileBorderStroke.hashCode()
        result = 31 * result + this.textKeyTile.hashCode()

        return result
    }

    /**
     * Lists all sixteen colors in constructor order for logging. The class label and a few field
     * labels carry a prefix that the property names lack, so match printed output by its label
     * text rather than by property name.
     */
    override fun toString(): String {
        return "AcmeFrameworkColorsData(" +
                "fillBottomNav=${this.fillBottomNav}," +
                " fillBottomSheetBackground=${this.fillBottomSheetBackground}," +
                " fillKeyTile=${this.fillKeyTile}," +
                " fillScaffoldBackground=${this.fillScaffoldBackground}," +
                " fillStatusBar=${this.fillStatusBar}," +
                " fillTopAppBar=${this.fillTopAppBar}," +
                " textCTAKeyTile=${this.textCTAKeyTile}," +
                " textTopAppBar=${this.textTopAppBar}," +
                " textLabeledImageTitle=${this.textLabeledImageTitle}," +
                " decorationKeyTileIcon=${this.decorationKeyTileIcon}," +
                " decorationTabItemActive=${this.decorationTabItemActive}," +
                " decorationTabItemInactive=${this.decorationTabItemInactive}," +
                " fillAcmeIndexItemBackground=${this.fillIndexItemBackground}," +
                " fillAcmeKeyTileBackground=${this.fillKeyTileBackground}," +
                " decorationAcmeKeyTileBorderStroke=${this.decorationKeyTileBorderStroke}," +
                " textAcmeKeyTile=${this.textKeyTile}" +
                ")"
    }

}
