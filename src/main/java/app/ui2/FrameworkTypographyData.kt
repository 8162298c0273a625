/*
 * Implements FrameworkTypography as a data class; the six extra styles are reachable only through
 * this internal type, not through the interface.
 */
package app.ui2

import androidx.compose.ui.text.TextStyle

internal data class FrameworkTypographyData(
    override val bottomNav: TextStyle,
    val horizontalCollectionSubtitle: TextStyle,
    override val horizontalCollectionTitle: TextStyle,
    val keyTileLabel: TextStyle,
    val keyTile: TextStyle,
    val labeledImageTitle: TextStyle,
    val topAppBarClickableText: TextStyle,
    val topAppBarTitle: TextStyle,
) : FrameworkTypography
