/*
 * Defines the sizes, paddings and one aspect ratio that the cashback UI reads, and supplies a
 * built-in default set through the interface's companion. The companion builds one
 * CashbackDimensionsData with every value filled in. It answers each interface property by reading
 * the matching field of that instance. The companion is named DEFAULT and implements the
 * interface, so both CashbackDimensions and CashbackDimensions.DEFAULT can be passed where a
 * CashbackDimensions is expected. A new property has to be added to the interface, the data class
 * constructor, the data initializer and the companion overrides, or compilation fails.
 */
package cashback.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every member is abstract with no default body, so a custom implementation must supply all of
 * them. Dp members are sizes, heights or stroke widths, PaddingValues members are per-side insets,
 * and the single Float is a ratio.
 */
public interface CashbackDimensions {

    // LoadingButton

    public val cashbackLoadingButtonProgressIndicatorSize: Dp
    /**
     * In the defaults this is 48 dp, exactly twice the 24 dp progress indicator size declared
     * above it.
     */
    public val cashbackButtonHeight: Dp
    /**
     * Default 2 dp, the same width as the error button border stroke.
     */
    public val cashbackLoadingButtonProgressIndicatorStrokeWidth: Dp

    // ErrorButton

    public val cashbackErrorButtonIconSize: Dp
    /**
     * This is a PaddingValues rather than a Dp, so each side can differ. The default pads only the
     * end side by 8 dp and leaves start, top and bottom at zero.
     */
    public val cashbackErrorButtonIconPaddingValues: PaddingValues
    /**
     * Default 2 dp, compared with 1 dp for the not-linked item stroke.
     */
    public val cashbackErrorButtonBorderStrokeWidth: Dp

    // CashbackEmailScreen

    public val cashbackEmailDescriptionTextPaddingValues: PaddingValues
    /**
     * The default description, input and loading button paddings of the email screen share the
     * same values: 16 dp on start, top and end, and zero at the bottom.
     */
    public val cashbackEmailEmailInputPaddingValues: PaddingValues
    /**
     * Unlike its neighbours, the default alert padding has no start side but adds 8 dp at the
     * bottom.
     */
    public val cashbackEmailAlertPaddingValues: PaddingValues
    public val cashbackEmailLoadingButtonPaddingValues: PaddingValues

    // Alert

    public val cashbackAlertIconSize: Dp
    /**
     * The default icon padding is 20 dp on start, top and bottom and leaves the end at zero.
     */
    public val cashbackAlertIconPaddingValues: PaddingValues
    /**
     * The default uses the horizontal and vertical form, giving 16 dp on start and end and 20 dp
     * on top and bottom.
     */
    public val cashbackAlertTextPaddingValues: PaddingValues

    // CashbackBalanceScreen

    public val cashbackBalanceBalancePaddingValues: PaddingValues
    public val cashbackBalanceExpiringTextPaddingValues: PaddingValues
    /**
     * Default has 24 dp on top, the largest top padding among the four paddings in this group.
     */
    public val cashbackBalanceNotLinkedPaddingValues: PaddingValues
    /**
     * Among the four paddings in this group, this default is the only one with a bottom side (32
     * dp) and the only one with no top side.
     */
    public val cashbackBalanceLoadingButtonPaddingValues: PaddingValues

    // NotLinkedItem

    public val cashbackBalanceNotLinkedStrokeWidth: Dp
    /**
     * Default 20 dp, matching the error button icon size.
     */
    public val cashbackBalanceNotLinkedIconSize: Dp
    /**
     * The default passes a single value, which gives all four sides 20 dp.
     */
    public val cashbackBalanceNotLinkedIconPaddingValues: PaddingValues
    public val cashbackBalanceNotLinkedTextPaddingValues: PaddingValues

    // ExpiringItem

    public val cashbackBalanceExpiringItemDatePaddingValues: PaddingValues
    /**
     * The default amount padding uses the same 12 dp top and bottom as the date padding. It has 16
     * dp at the end and no start, while the date has 16 dp at the start and 8 dp at the end.
     */
    public val cashbackBalanceExpiringItemAmountPaddingValues: PaddingValues

    // CashbackMarketingImage

    public val cashbackBalanceMarketingImagePaddingValues: PaddingValues
    /**
     * This is a plain Float rather than a Dp. The default 1.5625 equals 25 divided by 16, so read
     * as width over height, a 320 dp wide image would be 204.8 dp tall.
     */
    public val cashbackBalanceMarketingImageAspectRatio: Float

    // CashbackBalanceScreen

    public val cashbackBalanceExpiringItemsTitlePaddingValues: PaddingValues
    /**
     * Default is 24 dp on top only, the same value as the marketing image padding.
     */
    public val cashbackBalanceExpiringItemsTitleContainerPaddingValues: PaddingValues
    /**
     * At 112 dp, this default is the largest Dp value in the set.
     */
    public val cashbackBalanceBottomSpacingHeight: Dp
    /**
     * The default matches the expiring text padding: 16 dp on start and end and 8 dp on top.
     */
    public val cashbackBalanceErrorAlertPaddingValues: PaddingValues

    // CashbackSentScreen

    public val cashbackSentScreenPaddingValues: PaddingValues
    /**
     * Default 76 dp, the largest icon size in the defaults.
     */
    public val cashbackSentIconSize: Dp
    /**
     * Default is 54 dp on top only.
     */
    public val cashbackSentTextPaddingValues: PaddingValues

    // The companion itself is the default set of dimensions.
    public companion object DEFAULT : CashbackDimensions {
        /**
         * Built once when the companion is initialized and never reassigned, so every getter below
         * returns the same stored values on each read. Named arguments make the order here
         * independent of the data class's parameter order.
         */
        private val data = CashbackDimensionsData(
            cashbackLoadingButtonProgressIndicatorSize = 24.dp,
            cashbackButtonHeight = 48.dp,
            cashbackLoadingButtonProgressIndicatorStrokeWidth = 2.dp,
            cashbackErrorButtonIconSize = 20.dp,
            cashbackErrorButtonIconPaddingValues = PaddingValues(end = 8.dp),
            cashbackErrorButtonBorderStrokeWidth = 2.dp,
            cashbackEmailDescriptionTextPaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp),
            cashbackEmailEmailInputPaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp),
            cashbackEmailAlertPaddingValues = PaddingValues(top = 16.dp, end = 16.dp, bottom = 8.dp),
            cashbackEmailLoadingButtonPaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp),
            cashbackAlertIconSize = 24.dp,
            cashbackAlertIconPaddingValues = PaddingValues(start = 20.dp, top = 20.dp, bottom = 20.dp),
            cashbackAlertTextPaddingValues = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
            cashbackBalanceBalancePaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp),
            cashbackBalanceExpiringTextPaddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp),
            cashbackBalanceNotLinkedPaddingValues = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp),
            cashbackBalanceLoadingButtonPaddingValues = PaddingValues(start = 16.dp, end = 16.dp, bottom = 32.dp),
            cashbackBalanceNotLinkedStrokeWidth = 1.dp,
            cashbackBalanceNotLinkedIconSize = 20.dp,
            cashbackBalanceNotLinkedIconPaddingValues = PaddingValues(20.dp),
            cashbackBalanceNotLinkedTextPaddingValues = PaddingValues(top = 16.dp, end = 16.dp, bottom = 16.dp),
            cashbackBalanceExpiringItemDatePaddingValues = PaddingValues(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
            cashbackBalanceExpiringItemAmountPaddingValues = PaddingValues(top = 12.dp, end = 16.dp, bottom = 12.dp),
            cashbackBalanceMarketingImagePaddingValues = PaddingValues(top = 24.dp),
            cashbackBalanceMarketingImageAspectRatio = 1.5625f,
            cashbackBalanceExpiringItemsTitlePaddingValues = PaddingValues(16.dp),
            cashbackBalanceExpiringItemsTitleContainerPaddingValues = PaddingValues(top = 24.dp),
            cashbackBalanceBottomSpacingHeight = 112.dp,
            cashbackBalanceErrorAlertPaddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp),
            cashbackSentScreenPaddingValues = PaddingValues(16.dp),
            cashbackSentIconSize = 76.dp,
            cashbackSentTextPaddingValues = PaddingValues(top = 54.dp),
        )

        /**
         * Each override in the companion forwards to the field of the same name in data. These
         * getter-only properties have no backing fields of their own.
         */
        override val cashbackLoadingButtonProgressIndicatorSize: Dp
            get() = data.cashbackLoadingButtonProgressIndicatorSize

        override val cashbackButtonHeight: Dp
            get() = data.cashbackButtonHeight

        override val cashbackLoadingButtonProgressIndicatorStrokeWidth: Dp
            get() = data.cashbackLoadingButtonProgressIndicatorStrokeWidth

        override val cashbackErrorButtonIconSize: Dp
            get() = data.cashbackErrorButtonIconSize

        override val cashbackErrorButtonIconPaddingValues: PaddingValues
            get() = data.cashbackErrorButtonIconPaddingValues

        override val cashbackErrorButtonBorderStrokeWidth: Dp
            get() = data.cashbackErrorButtonBorderStrokeWidth

        override val cashbackEmailDescriptionTextPaddingValues: PaddingValues
            get() = data.cashbackEmailDescriptionTextPaddingValues

        override val cashbackEmailEmailInputPaddingValues: PaddingValues
            get() = data.cashbackEmailEmailInputPaddingValues

        override val cashbackEmailAlertPaddingValues: PaddingValues
            get() = data.cashbackEmailAlertPaddingValues

        override val cashbackEmailLoadingButtonPaddingValues: PaddingValues
            get() = data.cashbackEmailLoadingButtonPaddingValues

        override val cashbackAlertIconSize: Dp
            get() = data.cashbackAlertIconSize

        override val cashbackAlertIconPaddingValues: PaddingValues
            get() = data.cashbackAlertIconPaddingValues

        override val cashbackAlertTextPaddingValues: PaddingValues
            get() = data.cashbackAlertTextPaddingValues

        override val cashbackBalanceBalancePaddingValues: PaddingValues
            get() = data.cashbackBalanceBalancePaddingValues

        override val cashbackBalanceExpiringTextPaddingValues: PaddingValues
            get() = data.cashbackBalanceExpiringTextPaddingValues

        override val cashbackBalanceNotLinkedPaddingValues: PaddingValues
            get() = data.cashbackBalanceNotLinkedPaddingValues

        override val cashbackBalanceLoadingButtonPaddingValues: PaddingValues
            get() = data.cashbackBalanceLoadingButtonPaddingValues

        override val cashbackBalanceNotLinkedStrokeWidth: Dp
            get() = data.cashbackBalanceNotLinkedStrokeWidth

        override val cashbackBalanceNotLinkedIconSize: Dp
            get() = data.cashbackBalanceNotLinkedIconSize

        override val cashbackBalanceNotLinkedIconPaddingValues: PaddingValues
            get() = data.cashbackBalanceNotLinkedIconPaddingValues

        override val cashbackBalanceNotLinkedTextPaddingValues: PaddingValues
            get() = data.cashbackBalanceNotLinkedTextPaddingValues

        override val cashbackBalanceExpiringItemDatePaddingValues: PaddingValues
            get() = data.cashbackBalanceExpiringItemDatePaddingValues

        override val cashbackBalanceExpiringItemAmountPaddingValues: PaddingValues
            get() = data.cashbackBalanceExpiringItemAmountPaddingValues

        override val cashbackBalanceMarketingImagePaddingValues: PaddingValues
            get() = data.cashbackBalanceMarketingImagePaddingValues

        /**
         * Returns the stored Float ratio unchanged; unlike the Dp members, it carries no unit.
         */
        override val cashbackBalanceMarketingImageAspectRatio: Float
            get() = data.cashbackBalanceMarketingImageAspectRatio

        override val cashbackBalanceExpiringItemsTitlePaddingValues: PaddingValues
            get() = data.cashbackBalanceExpiringItemsTitlePaddingValues

        override val cashbackBalanceExpiringItemsTitleContainerPaddingValues: PaddingValues
            get() = data.cashbackBalanceExpiringItemsTitleContainerPaddingValues

        override val cashbackBalanceBottomSpacingHeight: Dp
            get() = data.cashbackBalanceBottomSpacingHeight

        override val cashbackBalanceErrorAlertPaddingValues: PaddingValues
            get() = data.cashbackBalanceErrorAlertPaddingValues

        override val cashbackSentScreenPaddingValues: PaddingValues
            get() = data.cashbackSentScreenPaddingValues

        override val cashbackSentIconSize: Dp
            get() = data.cashbackSentIconSize

        override val cashbackSentTextPaddingValues: PaddingValues
            get() = data.cashbackSentTextPaddingValues
    }
}

/**
 * Internal to its module, so only code there can construct a full set by value. Each constructor
 * parameter overrides the interface member directly, with no forwarding. As a data class, two
 * instances with equal values compare equal, and copy can change single entries of an existing
 * instance.
 */
internal data class CashbackDimensionsData(
    override val cashbackLoadingButtonProgressIndicatorSize: Dp,
    override val cashbackButtonHeight: Dp,
    override val cashbackLoadingButtonProgressIndicatorStrokeWidth: Dp,
    override val cashbackErrorButtonIconSize: Dp,
    override val cashbackErrorButtonIconPaddingValues: PaddingValues,
    override val cashbackErrorButtonBorderStrokeWidth: Dp,
    override val cashbackEmailDescriptionTextPaddingValues: PaddingValues,
    override val cashbackEmailEmailInputPaddingValues: PaddingValues,
    override val cashbackEmailAlertPaddingValues: PaddingValues,
    override val cashbackEmailLoadingButtonPaddingValues: PaddingValues,
    override val cashbackAlertIconSize: Dp,
    override val cashbackAlertIconPaddingValues: PaddingValues,
    override val cashbackAlertTextPaddingValues: PaddingValues,
    override val cashbackBalanceBalancePaddingValues: PaddingValues,
    override val cashbackBalanceExpiringTextPaddingValues: PaddingValues,
    override val cashbackBalanceNotLinkedPaddingValues: PaddingValues,
    override val cashbackBalanceLoadingButtonPaddingValues: PaddingValues,
    override val cashbackBalanceNotLinkedStrokeWidth: Dp,
    override val cashbackBalanceNotLinkedIconSize: Dp,
    override val cashbackBalanceNotLinkedIconPaddingValues: PaddingValues,
    override val cashbackBalanceNotLinkedTextPaddingValues: PaddingValues,
    override val cashbackBalanceExpiringItemDatePaddingValues: PaddingValues,
    override val cashbackBalanceExpiringItemAmountPaddingValues: PaddingValues,
    override val cashbackBalanceMarketingImagePaddingValues: PaddingValues,
    override val cashbackBalanceMarketingImageAspectRatio: Float,
    override val cashbackBalanceExpiringItemsTitlePaddingValues: PaddingValues,
    override val cashbackBalanceExpiringItemsTitleContainerPaddingValues: PaddingValues,
    override val cashbackBalanceBottomSpacingHeight: Dp,
    override val cashbackBalanceErrorAlertPaddingValues: PaddingValues,
    override val cashbackSentScreenPaddingValues: PaddingValues,
    override val cashbackSentIconSize: Dp,
    override val cashbackSentTextPaddingValues: PaddingValues,
) : CashbackDimensions
