/*
 * Holds one concrete value for every RebatesTypography style, and both factory functions return
 * it. Being internal, it is hidden outside the module, so other callers see only the interface.
 */
package rebates.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * As a data class, its equals compares all eighteen styles, so two typographies built from
 * identical arguments are equal and count as unchanged.
 */
@Immutable
internal data class RebatesTypographyData(
    override val decoratorLabel: TextStyle,
    override val brandText: TextStyle,
    override val offerTitle: TextStyle,
    override val offerDescription: TextStyle,
    override val expirationLabel: TextStyle,
    override val rebateCountTitle: TextStyle,
    override val seeAllCtaLabel: TextStyle,
    override val rebateHeader: TextStyle,
    override val rebateDescription: TextStyle,
    override val decoratorTextStyle: TextStyle,
    override val brandTextStyle: TextStyle,
    override val descriptionTextStyle: TextStyle,
    override val rebateTitleTextStyle: TextStyle,
    override val rebateDescTextStyle: TextStyle,
    override val valueTextStyle: TextStyle,
    override val expirationTextStyle: TextStyle,
    override val paypalCtaTextStyle: TextStyle,
    override val rebateDetailsAlertTextStyle: TextStyle,
) : RebatesTypography
