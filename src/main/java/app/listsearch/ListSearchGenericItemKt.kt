/*
 * Draws one clickable list row: a tinted icon and a line of text side by side, spaced by
 * iconTextSpacing and centred vertically in a fixed 50dp band, with the caller's modifier applied
 * outside that band.
 */
package app.listsearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ListSearchGenericItem(
	modifier: Modifier = Modifier.padding(
		horizontal = 16.dp,
		vertical = 14.dp
	),
	text: String,
	iconPainter: Painter,
	iconTint: Color = Color.Black,
	// The default text colour follows the icon tint
	textStyle: TextStyle = TextStyle.Default.copy(
		color = iconTint,
		fontSize = 16.sp,
		fontWeight = FontWeight.Normal
	),
	iconTextSpacing: Dp = 5.dp,
	iconSize: Dp = 20.dp,
	onClick: () -> Unit
) {
	// Order matters here: the caller's padding is added around the 50dp band, so the default 14dp
	// vertical padding gives 14 + 50 + 14 = 78dp. wrapContentHeight then lets the content keep its
	// own height, centred in the band. Because clickable comes after it, the click area covers
	// only that content height, not the full 50dp.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.height(50.dp)
			.wrapContentHeight()
			.clickable(onClick = onClick),
		horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
		verticalAlignment = Alignment.CenterVertically
	) {
		// A null description means accessibility services do not announce the icon, so the text
		// alone describes the row.
		Icon(
			painter = iconPainter,
			contentDescription = null,
			modifier = Modifier.size(iconSize),
			tint = iconTint,
		)
		Text(
			text = text,
			style = textStyle
		)
	}
}
