/*
 * Holds eleven Float measurements for buttons, input fields, key tiles, modals, icons and padding.
 * It gives them value semantics by hand: equals, hashCode and toString each walk the same fields
 * in the same declaration order. Ten fields implement SwiftlyDimens. strokeWidth is extra but is
 * still compared, hashed and printed, so all three methods must change together when a field is
 * added.
 */
package ui.theme

/**
 * No value is checked, so zero, negative or NaN measurements are stored as given. Code typed only
 * as SwiftlyDimens cannot read strokeWidth, which carries no override.
 */
internal class DefaultSwiftlyDims(
    override val buttonContentHorizontalPadding: Float,
    override val buttonContentVerticalPadding: Float,
    override val buttonCornerRounding: Float,
    override val buttonMinHeight: Float,
    override val horizontalPadding: Float,
    override val iconSize: Float,
    override val inputFieldCornerRounding: Float,
    override val keyTileCornerRounding: Float,
    override val modalCornerRounding: Float,
    override val outlineButtonBorderStroke: Float,
    val strokeWidth: Float,
) : SwiftlyDimens {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only DefaultSwiftlyDims passes, so another SwiftlyDimens implementation with the same
        // ten values is unequal.
        if (other !is DefaultSwiftlyDims) return false
        // Non-null Float comparisons follow IEEE rules, so a NaN field makes every other instance
        // unequal. Only the identity check above then matches an instance with itself.
        if (buttonContentHorizontalPadding != other.buttonContentHorizontalPadding) return false
        if (buttonContentVerticalPadding != other.buttonContentVerticalPadding) return false
        if (buttonCornerRounding != other.buttonCornerRounding) return false
        if (buttonMinHeight != other.buttonMinHeight) return false
        if (horizontalPadding != other.horizontalPadding) return false
        if (iconSize != other.iconSize) return false
        if (inputFieldCornerRounding != other.inputFieldCornerRounding) return false
        if (keyTileCornerRounding != other.keyTileCornerRounding) return false
        if (modalCornerRounding != other.modalCornerRounding) return false
        if (outlineButtonBorderStroke != other.outlineButtonBorderStroke) return false
        if (strokeWidth != other.strokeWidth) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each hash as result * 31 + next in declaration order, and Int overflow wraps
        // silently. For example, two fields hashing to 2 and 3 would give 2 * 31 + 3 = 65.
        var result = buttonContentHorizontalPadding.hashCode()
        result = result * 31 + buttonContentVerticalPadding.hashCode()
        result = result * 31 + buttonCornerRounding.hashCode()
        result = result * 31 + buttonMinHeight.hashCode()
        result = result * 31 + horizontalPadding.hashCode()
        result = result * 31 + iconSize.hashCode()
        result = result * 31 + inputFieldCornerRounding.hashCode()
        result = result * 31 + keyTileCornerRounding.hashCode()
        result = result * 31 + modalCornerRounding.hashCode()
        result = result * 31 + outlineButtonBorderStroke.hashCode()
        result = result * 31 + strokeWidth.hashCode()
        return result
    }

    override fun toString(): String =
        "DefaultSwiftlyDims(buttonContentHorizontalPadding=$buttonContentHorizontalPadding, " +
            "buttonContentVerticalPadding=$buttonContentVerticalPadding, " +
            "buttonCornerRounding=$buttonCornerRounding, " +
            "buttonMinHeight=$buttonMinHeight, " +
            "horizontalPadding=$horizontalPadding, " +
            "iconSize=$iconSize, " +
            "inputFieldCornerRounding=$inputFieldCornerRounding, " +
            "keyTileCornerRounding=$keyTileCornerRounding, " +
            "modalCornerRounding=$modalCornerRounding, " +
            "outlineButtonBorderStroke=$outlineButtonBorderStroke, " +
            "strokeWidth=$strokeWidth)"
}
