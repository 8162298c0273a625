/*
 * Holds the colors and text that tagDataMapper returns for one ProductTag.
 */
package app.productdetails

import androidx.compose.ui.graphics.Color

data class TagData(
    val backgroundColor: Color,
    val textColor: Color,
    val text: String,
)
