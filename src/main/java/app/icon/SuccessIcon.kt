/*
 * Provides the success icon as an extension property on AppIcons, building an 18dp vector the
 * first time it is read and keeping it in a file-level variable. Later reads return that same
 * ImageVector, so the path data below runs only on a read that finds the cache empty.
 */
package app.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import icons.AppIcons

/**
 * Holds the built icon; null until the first read of successIcon, and nothing here resets it
 * afterwards.
 */
private var cachedSuccessIcon: ImageVector? = null

public val AppIcons.successIcon: ImageVector get() {
	val currentValue = cachedSuccessIcon
	if (currentValue != null) {
		return currentValue
	}
	// An 18 by 18 viewport at 18dp maps one viewport unit to one dp, so the path coordinates below
	// are in dp at the default size.
	return ImageVector.Builder(
		name = "IcSuccess",
		defaultWidth = 18.dp,
		defaultHeight = 18.dp,
		viewportWidth = 18f,
		viewportHeight = 18f,
	).apply {
		// One filled path with no stroke, so the stroke settings have no visible effect; the
		// opaque ARGB colour fills both subpaths under the NonZero rule.
		path(
			fill = SolidColor(Color(0xFF0E6D2C)),
			fillAlpha = 1f,
			stroke = null,
			strokeAlpha = 1f,
			strokeLineWidth = 0f,
			strokeLineCap = StrokeCap.Butt,
			strokeLineJoin = StrokeJoin.Miter,
			strokeLineMiter = 4f,
			pathFillType = PathFillType.NonZero,
		) {
			// Outer outline: sixteen cubic curves around a near-circle spanning x 0.486 to 17.419
			// and y 0.54 to 17.474, about 16.9 units across with its centre near (8.95, 9.0).
			moveTo(x = 8.953f, y = 17.474f)
			curveTo(7.796f, 17.474f, 6.706f, 17.252f, 5.682f, 16.81f)
			curveTo(4.664f, 16.367f, 3.765f, 15.755f, 2.984f, 14.975f)
			curveTo(2.204f, 14.195f, 1.593f, 13.296f, 1.15f, 12.277f)
			curveTo(0.707f, 11.254f, 0.486f, 10.163f, 0.486f, 9.007f)
			curveTo(0.486f, 7.85f, 0.707f, 6.763f, 1.15f, 5.745f)
			curveTo(1.593f, 4.721f, 2.201f, 3.819f, 2.976f, 3.039f)
			curveTo(3.756f, 2.258f, 4.656f, 1.647f, 5.674f, 1.204f)
			curveTo(6.698f, 0.761f, 7.788f, 0.54f, 8.944f, 0.54f)
			curveTo(10.101f, 0.54f, 11.191f, 0.761f, 12.215f, 1.204f)
			curveTo(13.239f, 1.647f, 14.141f, 2.258f, 14.921f, 3.039f)
			curveTo(15.701f, 3.819f, 16.313f, 4.721f, 16.755f, 5.745f)
			curveTo(17.198f, 6.763f, 17.419f, 7.85f, 17.419f, 9.007f)
			curveTo(17.419f, 10.163f, 17.198f, 11.254f, 16.755f, 12.277f)
			curveTo(16.313f, 13.296f, 15.701f, 14.195f, 14.921f, 14.975f)
			curveTo(14.141f, 15.755f, 13.239f, 16.367f, 12.215f, 16.81f)
			curveTo(11.197f, 17.252f, 10.109f, 17.474f, 8.953f, 17.474f)
			// Second subpath, a check mark traced in the opposite winding to the outline, so
			// NonZero fill leaves it as a cut-out through the disc.
			moveTo(8.023f, 13.058f)
			curveTo(8.167f, 13.058f, 8.297f, 13.024f, 8.413f, 12.958f)
			curveTo(8.529f, 12.892f, 8.632f, 12.792f, 8.72f, 12.659f)
			lineTo(12.622f, 6.508f)
			curveTo(12.671f, 6.425f, 12.718f, 6.337f, 12.763f, 6.243f)
			curveTo(12.807f, 6.149f, 12.829f, 6.055f, 12.829f, 5.96f)
			curveTo(12.829f, 5.767f, 12.757f, 5.615f, 12.613f, 5.504f)
			curveTo(12.469f, 5.388f, 12.309f, 5.33f, 12.132f, 5.33f)
			curveTo(11.888f, 5.33f, 11.689f, 5.457f, 11.534f, 5.711f)
			lineTo(7.99f, 11.406f)
			lineTo(6.305f, 9.231f)
			curveTo(6.2f, 9.093f, 6.097f, 8.999f, 5.998f, 8.949f)
			curveTo(5.903f, 8.899f, 5.796f, 8.874f, 5.674f, 8.874f)
			curveTo(5.486f, 8.874f, 5.328f, 8.943f, 5.201f, 9.082f)
			curveTo(5.073f, 9.214f, 5.01f, 9.375f, 5.01f, 9.563f)
			curveTo(5.01f, 9.657f, 5.026f, 9.751f, 5.06f, 9.845f)
			curveTo(5.098f, 9.934f, 5.148f, 10.019f, 5.209f, 10.102f)
			lineTo(7.292f, 12.659f)
			curveTo(7.403f, 12.803f, 7.517f, 12.905f, 7.633f, 12.966f)
			curveTo(7.749f, 13.027f, 7.879f, 13.058f, 8.023f, 13.058f)
			close()
		}
	}.build()
		.also { cachedSuccessIcon = it }
}
