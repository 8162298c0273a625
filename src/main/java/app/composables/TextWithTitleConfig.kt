/*
 * Holds the title and body text styles used by TextWithTitle.
 */
package app.composables

import androidx.compose.ui.text.TextStyle

public data class TextWithTitleConfig(
    val titleStyle: TextStyle,
    val textStyle: TextStyle,
)
