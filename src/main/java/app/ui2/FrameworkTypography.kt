/*
 * Declares the text styles the theme exposes, with defaults held in the DEFAULT companion.
 */
package app.ui2

import androidx.compose.ui.text.TextStyle

interface FrameworkTypography {

    val bottomNav: TextStyle
    val horizontalCollectionTitle: TextStyle

    companion object DEFAULT :
        FrameworkTypography by createTypography()
}
