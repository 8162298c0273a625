/*
 * A preset of the generic list-search row with a plus icon and black icon and text; it passes
 * every argument on to that row unchanged.
 */
package app.listsearch

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.material.icons.filled.Add

/**
 * These defaults differ from the generic row's: the padding is horizontal only, so with defaults
 * the row is 50dp tall instead of 78dp. The text style is fixed black, so passing another iconTint
 * recolours only the icon and not the text.
 */
@Composable
fun ListSearchAddItem(
	modifier: Modifier = Modifier.padding(horizontal = 16.dp),
	icon: Painter = rememberVectorPainter(Icons.Filled.Add),
	iconTint: Color = Color.Black,
	text: String,
	textStyle: TextStyle = TextStyle.Default.copy(
		color = Color.Black,
		fontSize = 16.sp,
		fontWeight = FontWeight.Normal
	),
	iconTextSpacing: Dp = 5.dp,
	iconSize: Dp = 20.dp,
	onClick: () -> Unit
) {
	ListSearchGenericItem(
		modifier = modifier,
		text = text,
		iconPainter = icon,
		iconTint = iconTint,
		textStyle = textStyle,
		iconTextSpacing = iconTextSpacing,
		iconSize = iconSize,
		onClick = onClick
	)
}
