package app.ui2

import h1.e0_2

/** Holds the color values of the framework. */
internal class ColorsData(
    val fillBottomNav: Long,
    val fillBottomSheetBackground: Long,
    override val fillKeyTile: Long,
    val fillScaffoldBackground: Long,
    override val fillStatusBar: Long,
    val fillTopAppBar: Long,
    override val textCTAKeyTile: Long,
    override val textTopAppBar: Long,
    override val textLabeledImageTitle: Long,
    override val decorationKeyTileIcon: Long,
    override val decorationTabItemActive: Long,
    override val decorationTabItemInactive: Long,
    val fillIndexItemBackground: Long,
    override val fillKeyTileBackground: Long,
    val decorationKeyTileBorderStroke: Long,
    override val textKeyTile: Long,
) : FrameworkColors {

    /**
     * Equality covers all sixteen colors, including the six declared without override, which are
     * not members of FrameworkColors. Only another ColorsData can be equal. Any other
     * FrameworkColors implementation is unequal even when every value matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorsData) return false

        // Checks stop at the first mismatch, so their order only affects how soon false is
        // returned. A field added to the constructor must be added here and in hashCode, or equal
        // objects could hash differently.
        if (!e0_2.v(this.fillBottomNav, other.fillBottomNav)) return false
        if (!e0_2.v(this.fillBottomSheetBackground, other.fillBottomSheetBackground)) return false
        if (!e0_2.v(this.fillKeyTile, other.fillKeyTile)) return false
        if (!e0_2.v(this.fillScaffoldBackground, other.fillScaffoldBackground)) return false
        if (!e0_2.v(this.fillStatusBar, other.fillStatusBar)) return false
        if (!e0_2.v(this.fillTopAppBar, other.fillTopAppBar)) return false

        if (!e0_2.v(this.textCTAKeyTile, other.textCTAKeyTile)) return false
        if (!e0_2.v(this.textTopAppBar, other.textTopAppBar)) return false
        if (!e0_2.v(this.textLabeledImageTitle, other.textLabeledImageTitle)) return false

        if (!e0_2.v(this.decorationKeyTileIcon, other.decorationKeyTileIcon)) return false
        if (!e0_2.v(this.decorationTabItemActive, other.decorationTabItemActive)) return false
        if (!e0_2.v(this.decorationTabItemInactive, other.decorationTabItemInactive)) return false

        if (!e0_2.v(this.fillIndexItemBackground, other.fillIndexItemBackground)) return false
        if (!e0_2.v(this.fillKeyTileBackground, other.fillKeyTileBackground)) return false
        if (!e0_2.v(this.decorationKeyTileBorderStroke, other.decorationKeyTileBorderStroke)) return false
        if (!e0_2.v(this.textKeyTile, other.textKeyTile)) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in a fixed order, so swapping two lines changes the hash. With
        // per-field values 1 and 2 for the first two fields, the result after the second step is
        // 31 * 1 + 2 = 33. Int overflow wraps silently.
        var result = e0_2.B(this.fillBottomNav)
        result = 31 * result + e0_2.B(this.fillBottomSheetBackground)
        result = 31 * result + e0_2.B(this.fillKeyTile)
        result = 31 * result + e0_2.B(this.fillScaffoldBackground)
        result = 31 * result + e0_2.B(this.fillStatusBar)
        result = 31 * result + e0_2.B(this.fillTopAppBar)

        result = 31 * result + e0_2.B(this.textCTAKeyTile)
        result = 31 * result + e0_2.B(this.textTopAppBar)
        result = 31 * result + e0_2.B(this.textLabeledImageTitle)

        result = 31 * result + e0_2.B(this.decorationKeyTileIcon)
        result = 31 * result + e0_2.B(this.decorationTabItemActive)
        result = 31 * result + e0_2.B(this.decorationTabItemInactive)

        result = 31 * result + e0_2.B(this.fillIndexItemBackground)
        result = 31 * result + e0_2.B(this.fillKeyTileBackground)
        result = 31 * result + e0_2.B(this.decorationKeyTileBorderStroke)
        result = 31 * result + e0_2.B(this.textKeyTile)

        return result
    }

    override fun toString(): String {
        // Labels are literal text, not taken from property names. The last four differ from their
        // properties, and renaming a property leaves its label unchanged.
        return "AcmeFrameworkColorsData(" +
                "fillBottomNav=${e0_2.C(this.fillBottomNav)}," +
                " fillBottomSheetBackground=${e0_2.C(this.fillBottomSheetBackground)}," +
                " fillKeyTile=${e0_2.C(this.fillKeyTile)}," +
                " fillScaffoldBackground=${e0_2.C(this.fillScaffoldBackground)}," +
                " fillStatusBar=${e0_2.C(this.fillStatusBar)}," +
                " fillTopAppBar=${e0_2.C(this.fillTopAppBar)}," +
                " textCTAKeyTile=${e0_2.C(this.textCTAKeyTile)}," +
                " textTopAppBar=${e0_2.C(this.textTopAppBar)}," +
                " textLabeledImageTitle=${e0_2.C(this.textLabeledImageTitle)}," +
                " decorationKeyTileIcon=${e0_2.C(this.decorationKeyTileIcon)}," +
                " decorationTabItemActive=${e0_2.C(this.decorationTabItemActive)}," +
                " decorationTabItemInactive=${e0_2.C(this.decorationTabItemInactive)}," +
                " fillAcmeIndexItemBackground=${e0_2.C(this.fillIndexItemBackground)}," +
                " fillAcmeKeyTileBackground=${e0_2.C(this.fillKeyTileBackground)}," +
                " decorationAcmeKeyTileBorderStroke=${e0_2.C(this.decorationKeyTileBorderStroke)}," +
                " textAcmeKeyTile=${e0_2.C(this.textKeyTile)}" +
                ")"
    }

}
