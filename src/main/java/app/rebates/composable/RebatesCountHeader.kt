/*
 * Draws one title line in the given style and color, defaulting to the theme's primary text color.
 */
package app.rebates.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import theme.AppTheme

@Composable
fun RebatesCountHeader(
	titleText: String,
	titleStyle: TextStyle,
	padding: PaddingValues,
	color: Color = AppTheme.colors.textPrimary
) {
	// Only start and top padding apply; end and bottom are dropped, and start is always resolved
	// left-to-right.
	Text(
		text = titleText,
		color = color,
		style = titleStyle,
		modifier = Modifier
			.padding(
				start = padding.calculateStartPadding(LayoutDirection.Ltr),
				top = padding.calculateTopPadding()
			)
	)
}
