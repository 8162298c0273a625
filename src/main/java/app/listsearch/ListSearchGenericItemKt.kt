package app.listsearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.u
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
	iconTint: Color = Color.e,
	// The default text colour follows the icon tint
	textStyle: TextStyle = TextStyle.Default.copy(
		color = iconTint,
		fontSize = 16.sp,
		fontWeight = FontWeight.i
	),
	iconTextSpacing: Dp = 5.dp,
	iconSize: Dp = 20.dp,
	onClick: () -> Unit
) {
	// The caller's modifier comes first in the chain, so its padding sits outside the clickable
	// area and the click region covers only the inner content.
	Row(
		modifier = modifier
			.h()
			.k(50.dp)
			.D()
			.clickable(onClick = onClick),
		horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
		verticalAlignment = Alignment.i
	) {
		// A null description makes the icon decorative, so accessibility services announce only
		// the text.
		Icon(
			painter = iconPainter,
			contentDescription = null,
			modifier = Modifier.u(iconSize),
			tint = iconTint,
		)
		Text(
			text = text,
			style = textStyle
		)
	}
}
