/*
 * Value holder for the two ad text styles, compared by both styles.
 */
package ads.theme

import androidx.compose.ui.text.TextStyle

internal data class AdTypographyData(
    override val listCollectionAdSubtitle: TextStyle,
    override val listCollectionAdTitle: TextStyle
) : AdTypography
