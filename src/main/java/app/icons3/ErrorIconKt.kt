/*
 * Defines a vector icon that is built lazily and then cached. The first read of Error builds one
 * filled path, stores the result in the file-level _Error, and returns it. Every later read
 * returns the stored ImageVector without rebuilding it.
 */
package app.icons3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

public val Error: ImageVector
    get() {
        // Cache hit: the icon is built only on the first read that finds _Error empty.
        if (_Error != null) {
            return _Error!!
        }
        // The icon is named "Error" with a default size of 17×20 dp and a viewport of 17×20 units,
        // so at default size one path unit is one dp.
        val builder = ImageVector.Builder("Error", 17.0f.dp, 20.0f.dp, 17.0f, 20.0f)
        // After the nodes, the arguments are in this order: NonZero fill rule, an empty path name,
        // a solid fill, fill alpha 1, no stroke brush, stroke alpha 1, stroke width 0, Butt cap,
        // Miter join, miter limit 4, and trim start 0, end 1, offset 0. So the path is filled only
        // and drawn in full.
        builder.addPath(
            PathBuilder().apply {
                // Every point in the path lies within x 0.9463 to 16.0537 and y 0.7554 to 19.1416,
                // inside the 17×20 viewport, so no part is clipped.
                moveTo(0.9463f, 11.5713f)
                curveTo(0.9463f, 10.5254f, 1.1372f, 9.5487f, 1.519f, 8.6411f)
                curveTo(1.9064f, 7.728f, 2.4404f, 6.9311f, 3.1211f, 6.2505f)
                curveTo(3.8073f, 5.5643f, 4.6042f, 5.0275f, 5.5117f, 4.6401f)
                curveTo(6.4193f, 4.2528f, 7.3932f, 4.0591f, 8.4336f, 4.0591f)
                curveTo(8.583f, 4.0591f, 8.7269f, 4.0674f, 8.8652f, 4.084f)
                curveTo(9.0091f, 4.095f, 9.1447f, 4.1116f, 9.272f, 4.1338f)
                lineTo(7.6201f, 2.5068f)
                curveTo(7.5316f, 2.4128f, 7.4596f, 2.3104f, 7.4043f, 2.1997f)
                curveTo(7.3545f, 2.089f, 7.3296f, 1.9618f, 7.3296f, 1.8179f)
                curveTo(7.3296f, 1.519f, 7.4292f, 1.2672f, 7.6284f, 1.0625f)
                curveTo(7.8332f, 0.8577f, 8.0794f, 0.7554f, 8.3672f, 0.7554f)
                curveTo(8.655f, 0.7554f, 8.8957f, 0.8577f, 9.0894f, 1.0625f)
                lineTo(12.4761f, 4.5073f)
                curveTo(12.6974f, 4.7287f, 12.8081f, 4.986f, 12.8081f, 5.2793f)
                curveTo(12.8081f, 5.4287f, 12.7804f, 5.5698f, 12.7251f, 5.7026f)
                curveTo(12.6698f, 5.8299f, 12.5868f, 5.9489f, 12.4761f, 6.0596f)
                lineTo(9.0894f, 9.4878f)
                curveTo(8.9012f, 9.6815f, 8.6605f, 9.7783f, 8.3672f, 9.7783f)
                curveTo(8.0794f, 9.7783f, 7.8332f, 9.6787f, 7.6284f, 9.4795f)
                curveTo(7.4292f, 9.2747f, 7.3296f, 9.0285f, 7.3296f, 8.7407f)
                curveTo(7.3296f, 8.5913f, 7.3573f, 8.4613f, 7.4126f, 8.3506f)
                curveTo(7.4679f, 8.2399f, 7.5399f, 8.1375f, 7.6284f, 8.0435f)
                lineTo(9.4961f, 6.2007f)
                curveTo(9.3412f, 6.173f, 9.1724f, 6.1509f, 8.9897f, 6.1343f)
                curveTo(8.8127f, 6.1177f, 8.6273f, 6.1094f, 8.4336f, 6.1094f)
                curveTo(7.6865f, 6.1094f, 6.9893f, 6.2505f, 6.3418f, 6.5327f)
                curveTo(5.6943f, 6.8094f, 5.1271f, 7.1968f, 4.6401f, 7.6948f)
                curveTo(4.1532f, 8.1929f, 3.7713f, 8.7739f, 3.4946f, 9.438f)
                curveTo(3.2235f, 10.0965f, 3.0879f, 10.8076f, 3.0879f, 11.5713f)
                curveTo(3.0879f, 12.3239f, 3.2262f, 13.0295f, 3.5029f, 13.688f)
                curveTo(3.7852f, 14.341f, 4.1725f, 14.9165f, 4.665f, 15.4146f)
                curveTo(5.1631f, 15.9126f, 5.7386f, 16.3027f, 6.3916f, 16.585f)
                curveTo(7.0501f, 16.8617f, 7.7557f, 17.0f, 8.5083f, 17.0f)
                curveTo(9.2554f, 17.0f, 9.9554f, 16.8617f, 10.6084f, 16.585f)
                curveTo(11.2669f, 16.3027f, 11.8424f, 15.9126f, 12.335f, 15.4146f)
                curveTo(12.833f, 14.9165f, 13.2231f, 14.341f, 13.5054f, 13.688f)
                curveTo(13.7876f, 13.0295f, 13.9287f, 12.3239f, 13.9287f, 11.5713f)
                curveTo(13.9287f, 11.2503f, 14.0256f, 10.9875f, 14.2192f, 10.7827f)
                curveTo(14.4129f, 10.578f, 14.6647f, 10.4756f, 14.9746f, 10.4756f)
                curveTo(15.29f, 10.4756f, 15.5474f, 10.578f, 15.7466f, 10.7827f)
                curveTo(15.9513f, 10.9875f, 16.0537f, 11.2503f, 16.0537f, 11.5713f)
                curveTo(16.0537f, 12.6227f, 15.86f, 13.605f, 15.4727f, 14.5181f)
                curveTo(15.0853f, 15.4312f, 14.543f, 16.2363f, 13.8457f, 16.9336f)
                curveTo(13.154f, 17.6253f, 12.3516f, 18.1649f, 11.4385f, 18.5522f)
                curveTo(10.5254f, 18.9451f, 9.5487f, 19.1416f, 8.5083f, 19.1416f)
                curveTo(7.4624f, 19.1416f, 6.4801f, 18.9451f, 5.5615f, 18.5522f)
                curveTo(4.6484f, 18.1649f, 3.846f, 17.6253f, 3.1543f, 16.9336f)
                curveTo(2.4681f, 16.2363f, 1.9286f, 15.4312f, 1.5356f, 14.5181f)
                curveTo(1.1427f, 13.605f, 0.9463f, 12.6227f, 0.9463f, 11.5713f)
                // Closes back to the start point (0.9463, 11.5713); the last curve already ends
                // there, so the closing segment has zero length.
                close()
            }.nodes, PathFillType.NonZero, "", SolidColor(Color(0xFFB70034)), 1.0f, null, 1.0f, 0.0f, StrokeCap.Butt, StrokeJoin.Miter, 4.0f, 0.0f, 1.0f, 0.0f)
        // Stored before returning, so the next read takes the cached branch.
        _Error = builder.build()
        return _Error!!
    }

/**
 * Stops the naming inspection from flagging the underscore-prefixed backing property.
 */
@Suppress("ObjectPropertyName")
private var _Error: ImageVector? = null
