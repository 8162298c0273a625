/*
 * Builds an 18-by-18 dp vector icon from one filled path and keeps it in a file-level variable, so
 * calls after the first return the stored ImageVector. The path has four closed subpaths: a round
 * outer outline, a glyph outline drawn in the opposite direction, and two small shapes inside that
 * glyph. The NonZero fill rule turns these directions into filled and empty areas.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the first call to getPaypalDollarIcon; after that it holds the built icon for the
 * rest of the process.
 */
private var cachedIcon: ImageVector? = null

fun IconScope.getPaypalDollarIcon(): ImageVector {
  // cachedIcon is a mutable top-level var, so Kotlin cannot smart-cast it after the null check;
  // the !! reads it again as non-null, and the icon is returned without being rebuilt.
  if (cachedIcon != null) {
    val currentIcon = cachedIcon!!
    return currentIcon
  }
  // The viewport matches the default size, so one path unit is one dp at 18 dp; drawn at 36 dp,
  // the point (9, 9) lands at (18, 18).
  val newIcon = ImageVector.Builder(
      name = "PaypalDollarIcon",
      defaultWidth = 18.dp,
      defaultHeight = 18.dp,
      viewportWidth = 18f,
      viewportHeight = 18f,
    ).apply {
        // Under NonZero, a point is filled when the signed count of windings around it is not
        // zero, so direction matters and opposite subpaths cancel where they overlap. Stroke is
        // null, so the stroke width, cap, join and miter settings have no visible effect.
        addPath(
          pathData = PathBuilder().apply {
              // Outer outline: it starts at bottom centre (8.9526, 17.4736) and passes the left
              // edge (x 0.4858), the top (y 0.54) and the right edge (x 17.4194), which is
              // clockwise on screen, where y grows downward.
              moveTo(8.9526f, 17.4736f)
              curveTo(7.7961f, 17.4736f, 6.7059f, 17.2523f, 5.6821f, 16.8096f)
              curveTo(4.6639f, 16.3669f, 3.7647f, 15.7554f, 2.9844f, 14.9751f)
              curveTo(2.2041f, 14.1948f, 1.5926f, 13.2956f, 1.1499f, 12.2773f)
              curveTo(0.7072f, 11.2536f, 0.4858f, 10.1634f, 0.4858f, 9.0068f)
              curveTo(0.4858f, 7.8503f, 0.7072f, 6.7629f, 1.1499f, 5.7446f)
              curveTo(1.5926f, 4.7209f, 2.2013f, 3.8189f, 2.9761f, 3.0386f)
              curveTo(3.7564f, 2.2583f, 4.6556f, 1.6468f, 5.6738f, 1.2041f)
              curveTo(6.6976f, 0.7614f, 7.7878f, 0.54f, 8.9443f, 0.54f)
              curveTo(10.1009f, 0.54f, 11.1911f, 0.7614f, 12.2148f, 1.2041f)
              curveTo(13.2386f, 1.6468f, 14.1406f, 2.2583f, 14.9209f, 3.0386f)
              curveTo(15.7012f, 3.8189f, 16.3127f, 4.7209f, 16.7554f, 5.7446f)
              curveTo(17.1981f, 6.7629f, 17.4194f, 7.8503f, 17.4194f, 9.0068f)
              curveTo(17.4194f, 10.1634f, 17.1981f, 11.2536f, 16.7554f, 12.2773f)
              curveTo(16.3127f, 13.2956f, 15.7012f, 14.1948f, 14.9209f, 14.9751f)
              curveTo(14.1406f, 15.7554f, 13.2386f, 16.3669f, 12.2148f, 16.8096f)
              curveTo(11.1966f, 17.2523f, 10.1092f, 17.4736f, 8.9526f, 17.4736f)
              close()
              // Glyph outline: it starts at (8.9526, 13.896) and climbs the right side first,
              // which is counter-clockwise. Inside it the winding sums to zero against the outer
              // outline, so it shows as a hole spanning about x 6.16 to 11.72 and y 4.18 to 13.9.
              moveTo(8.9526f, 13.896f)
              curveTo(9.0688f, 13.896f, 9.1657f, 13.86f, 9.2432f, 13.7881f)
              curveTo(9.3206f, 13.7106f, 9.3594f, 13.611f, 9.3594f, 13.4893f)
              verticalLineTo(12.8916f)
              curveTo(10.0234f, 12.8252f, 10.5824f, 12.6066f, 11.0361f, 12.2358f)
              curveTo(11.4899f, 11.8595f, 11.7168f, 11.3477f, 11.7168f, 10.7002f)
              curveTo(11.7168f, 10.1191f, 11.5286f, 9.6515f, 11.1523f, 9.2974f)
              curveTo(10.776f, 8.9432f, 10.2171f, 8.6997f, 9.4756f, 8.5669f)
              lineTo(9.3594f, 8.542f)
              verticalLineTo(6.1597f)
              curveTo(9.6637f, 6.215f, 9.9183f, 6.3312f, 10.123f, 6.5083f)
              curveTo(10.3333f, 6.6854f, 10.4827f, 6.9178f, 10.5713f, 7.2056f)
              curveTo(10.6654f, 7.4878f, 10.8397f, 7.6289f, 11.0942f, 7.6289f)
              curveTo(11.2437f, 7.6289f, 11.3654f, 7.5819f, 11.4595f, 7.4878f)
              curveTo(11.5535f, 7.3937f, 11.6006f, 7.272f, 11.6006f, 7.1226f)
              curveTo(11.6006f, 7.0783f, 11.5951f, 7.034f, 11.584f, 6.9897f)
              curveTo(11.5785f, 6.9455f, 11.5701f, 6.9012f, 11.5591f, 6.8569f)
              curveTo(11.4429f, 6.3976f, 11.1828f, 6.0185f, 10.7788f, 5.7197f)
              curveTo(10.3804f, 5.4154f, 9.9072f, 5.2327f, 9.3594f, 5.1719f)
              verticalLineTo(4.5825f)
              curveTo(9.3594f, 4.4608f, 9.3206f, 4.3639f, 9.2432f, 4.292f)
              curveTo(9.1657f, 4.2145f, 9.0688f, 4.1758f, 8.9526f, 4.1758f)
              curveTo(8.8364f, 4.1758f, 8.7396f, 4.2145f, 8.6621f, 4.292f)
              curveTo(8.5846f, 4.3639f, 8.5459f, 4.4608f, 8.5459f, 4.5825f)
              verticalLineTo(5.1719f)
              curveTo(7.8984f, 5.2438f, 7.3644f, 5.4707f, 6.9439f, 5.8525f)
              curveTo(6.5288f, 6.2288f, 6.3213f, 6.7103f, 6.3213f, 7.2969f)
              curveTo(6.3213f, 7.8392f, 6.5039f, 8.2791f, 6.8691f, 8.6167f)
              curveTo(7.2344f, 8.9487f, 7.7739f, 9.2005f, 8.4878f, 9.3721f)
              lineTo(8.5459f, 9.3887f)
              verticalLineTo(11.9121f)
              curveTo(8.1641f, 11.8568f, 7.8597f, 11.7295f, 7.6328f, 11.5303f)
              curveTo(7.4115f, 11.3311f, 7.2648f, 11.0903f, 7.1929f, 10.8081f)
              curveTo(7.1431f, 10.6587f, 7.0739f, 10.5508f, 6.9854f, 10.4844f)
              curveTo(6.8968f, 10.4124f, 6.7889f, 10.3765f, 6.6616f, 10.3765f)
              curveTo(6.5177f, 10.3765f, 6.3988f, 10.4235f, 6.3047f, 10.5176f)
              curveTo(6.2106f, 10.6117f, 6.1636f, 10.7334f, 6.1636f, 10.8828f)
              curveTo(6.1636f, 10.9271f, 6.1663f, 10.9714f, 6.1719f, 11.0156f)
              curveTo(6.1829f, 11.0599f, 6.194f, 11.1042f, 6.2051f, 11.1484f)
              curveTo(6.3268f, 11.6465f, 6.6035f, 12.0449f, 7.0352f, 12.3438f)
              curveTo(7.4668f, 12.6426f, 7.9704f, 12.8197f, 8.5459f, 12.875f)
              verticalLineTo(13.4893f)
              curveTo(8.5459f, 13.611f, 8.5846f, 13.7106f, 8.6621f, 13.7881f)
              curveTo(8.7396f, 13.86f, 8.8364f, 13.896f, 8.9526f, 13.896f)
              close()
              // Small shape left of x 8.5459, between y 6.1597 and 8.3262, traced clockwise;
              // inside the glyph the windings sum to one again, so it is filled.
              moveTo(8.5459f, 8.3262f)
              lineTo(8.4878f, 8.3096f)
              curveTo(8.106f, 8.1934f, 7.8265f, 8.0495f, 7.6494f, 7.8779f)
              curveTo(7.4723f, 7.7064f, 7.3838f, 7.4933f, 7.3838f, 7.2388f)
              curveTo(7.3838f, 6.9787f, 7.4862f, 6.749f, 7.6909f, 6.5498f)
              curveTo(7.9012f, 6.3506f, 8.1862f, 6.2205f, 8.5459f, 6.1597f)
              verticalLineTo(8.3262f)
              close()
              // Shape right of x 9.3594, between y 9.5879 and 11.9121, also clockwise and so also
              // filled.
              moveTo(9.3594f, 9.5879f)
              lineTo(9.542f, 9.6377f)
              curveTo(9.957f, 9.7484f, 10.2448f, 9.895f, 10.4053f, 10.0776f)
              curveTo(10.5713f, 10.2603f, 10.6543f, 10.4871f, 10.6543f, 10.7583f)
              curveTo(10.6543f, 11.0571f, 10.5464f, 11.3117f, 10.3306f, 11.522f)
              curveTo(10.1203f, 11.7323f, 9.7965f, 11.8623f, 9.3594f, 11.9121f)
              verticalLineTo(9.5879f)
              close()
            }.nodes,
          pathFillType = PathFillType.NonZero,
          name = "",
          fill = SolidColor(Color(0xFF005E8E)),
          fillAlpha = 1f,
          stroke = null,
          strokeAlpha = 1f,
          strokeLineWidth = 0f,
          strokeLineCap = StrokeCap.Butt,
          strokeLineJoin = StrokeJoin.Miter,
          strokeLineMiter = 4f,
        )
      }.build()
  // Stored before returning, so the next call takes the early return above.
  cachedIcon = newIcon
  return newIcon
}
