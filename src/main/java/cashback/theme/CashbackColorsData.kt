/*
 * Holds the sixteen cashback theme colors as one immutable value implementing CashbackColors, and
 * is what both CashbackColors.create and SwiftlyCashbackColors return. Its hashCode, equals and
 * toString each walk all sixteen fields in the same declaration order, so two instances built from
 * the same colors compare equal and hash alike even though they are separate objects. When a field
 * is added, it must be added to the constructor and to all three methods, or equal palettes could
 * hash differently or print incompletely.
 */
package cashback.theme

import androidx.compose.ui.graphics.Color

/**
 * The class and its constructor are both internal, so code outside this module cannot name or
 * build it and sees only the CashbackColors interface. No parameter has a default; the defaults
 * live in the factory functions that call this constructor.
 */
internal class CashbackColorsData internal constructor(
    override val cashbackLoadingButtonBackgroundColor: Color,
    override val cashbackLoadingButtonContentColor: Color,
    override val cashbackLoadingButtonDisabledBackgroundColor: Color,
    override val cashbackLoadingButtonDisabledContentColor: Color,
    override val cashbackErrorButtonBackgroundColor: Color,
    override val cashbackErrorButtonContentColor: Color,
    override val cashbackErrorButtonDisabledBackgroundColor: Color,
    override val cashbackErrorButtonDisabledContentColor: Color,
    override val cashbackErrorButtonStrokeColor: Color,
    override val cashbackAlertSuccessContentColor: Color,
    override val cashbackAlertErrorContentColor: Color,
    override val cashbackAlertBackgroundColor: Color,
    override val cashbackLoadingProgressIndicatorColor: Color,
    override val cashbackBalanceNotLinkedStrokeColor: Color,
    override val cashbackBalanceNotLinkedContentColor: Color,
    override val cashbackSentIconColor: Color
) : CashbackColors {

    /**
     * Folds the field hashes into one Int in declaration order: start from the first field's hash,
     * then for each next field compute 31 times the running result plus that field's hash. For
     * example, if the first two hashes were 2 and 3, the result after the second step is 31 × 2 +
     * 3 = 65. Int multiplication and addition wrap on overflow, so large hashes never throw.
     * Because the same sixteen fields are used as in equals, equal instances always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = cashbackLoadingButtonBackgroundColor.hashCode()
        result = 31 * result + cashbackLoadingButtonContentColor.hashCode()
        result = 31 * result + cashbackLoadingButtonDisabledBackgroundColor.hashCode()
        result = 31 * result + cashbackLoadingButtonDisabledContentColor.hashCode()
        result = 31 * result + cashbackErrorButtonBackgroundColor.hashCode()
        result = 31 * result + cashbackErrorButtonContentColor.hashCode()
        result = 31 * result + cashbackErrorButtonDisabledBackgroundColor.hashCode()
        result = 31 * result + cashbackErrorButtonDisabledContentColor.hashCode()
        result = 31 * result + cashbackErrorButtonStrokeColor.hashCode()
        result = 31 * result + cashbackAlertSuccessContentColor.hashCode()
        result = 31 * result + cashbackAlertErrorContentColor.hashCode()
        result = 31 * result + cashbackAlertBackgroundColor.hashCode()
        result = 31 * result + cashbackLoadingProgressIndicatorColor.hashCode()
        result = 31 * result + cashbackBalanceNotLinkedStrokeColor.hashCode()
        result = 31 * result + cashbackBalanceNotLinkedContentColor.hashCode()
        result = 31 * result + cashbackSentIconColor.hashCode()
        return result
    }

    /**
     * Returns true at once for the same reference. A null argument, or any other type including
     * another CashbackColors implementation with identical colors, fails the type check and gives
     * false. Otherwise the fields are compared one by one in declaration order, and the first
     * mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashbackColorsData) return false
        if (cashbackLoadingButtonBackgroundColor != other.cashbackLoadingButtonBackgroundColor) return false
        if (cashbackLoadingButtonContentColor != other.cashbackLoadingButtonContentColor) return false
        if (cashbackLoadingButtonDisabledBackgroundColor != other.cashbackLoadingButtonDisabledBackgroundColor) return false
        if (cashbackLoadingButtonDisabledContentColor != other.cashbackLoadingButtonDisabledContentColor) return false
        if (cashbackErrorButtonBackgroundColor != other.cashbackErrorButtonBackgroundColor) return false
        if (cashbackErrorButtonContentColor != other.cashbackErrorButtonContentColor) return false
        if (cashbackErrorButtonDisabledBackgroundColor != other.cashbackErrorButtonDisabledBackgroundColor) return false
        if (cashbackErrorButtonDisabledContentColor != other.cashbackErrorButtonDisabledContentColor) return false
        if (cashbackErrorButtonStrokeColor != other.cashbackErrorButtonStrokeColor) return false
        if (cashbackAlertSuccessContentColor != other.cashbackAlertSuccessContentColor) return false
        if (cashbackAlertErrorContentColor != other.cashbackAlertErrorContentColor) return false
        if (cashbackAlertBackgroundColor != other.cashbackAlertBackgroundColor) return false
        if (cashbackLoadingProgressIndicatorColor != other.cashbackLoadingProgressIndicatorColor) return false
        if (cashbackBalanceNotLinkedStrokeColor != other.cashbackBalanceNotLinkedStrokeColor) return false
        if (cashbackBalanceNotLinkedContentColor != other.cashbackBalanceNotLinkedContentColor) return false
        if (cashbackSentIconColor != other.cashbackSentIconColor) return false

        return true
    }

    /**
     * Prints every field as name=value, in declaration order and separated by commas, with each
     * value taken from Color's own string form.
     */
    override fun toString(): String {
        return "SwiftlyCashbackColorsData(" +
            "cashbackLoadingButtonBackgroundColor=$cashbackLoadingButtonBackgroundColor, " +
            "cashbackLoadingButtonContentColor=$cashbackLoadingButtonContentColor, " +
            "cashbackLoadingButtonDisabledBackgroundColor=$cashbackLoadingButtonDisabledBackgroundColor, " +
            "cashbackLoadingButtonDisabledContentColor=$cashbackLoadingButtonDisabledContentColor, " +
            "cashbackErrorButtonBackgroundColor=$cashbackErrorButtonBackgroundColor, " +
            "cashbackErrorButtonContentColor=$cashbackErrorButtonContentColor, " +
            "cashbackErrorButtonDisabledBackgroundColor=$cashbackErrorButtonDisabledBackgroundColor, " +
            "cashbackErrorButtonDisabledContentColor=$cashbackErrorButtonDisabledContentColor, " +
            "cashbackErrorButtonStrokeColor=$cashbackErrorButtonStrokeColor, " +
            "cashbackAlertSuccessContentColor=$cashbackAlertSuccessContentColor, " +
            "cashbackAlertErrorContentColor=$cashbackAlertErrorContentColor, " +
            "cashbackAlertBackgroundColor=$cashbackAlertBackgroundColor, " +
            "cashbackLoadingProgressIndicatorColor=$cashbackLoadingProgressIndicatorColor, " +
            "cashbackBalanceNotLinkedStrokeColor=$cashbackBalanceNotLinkedStrokeColor, " +
            "cashbackBalanceNotLinkedContentColor=$cashbackBalanceNotLinkedContentColor, " +
            "cashbackSentIconColor=$cashbackSentIconColor)"
    }
}
