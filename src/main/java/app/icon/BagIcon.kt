/*
 * Builds the 147 by 147 Bag vector image once, from a single opaque gray even-odd path, and keeps
 * it in the private _bag field so later reads return the same object. The getter checks _bag,
 * builds only when it is null, assigns the result, then returns it. The five subpaths inside the
 * one path block decide together which areas are painted, through how they nest.
 */
package app.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

// Built on first access and cached afterwards
public val Bag: ImageVector
    get() {
        // A non-null _bag means an earlier read already built the image, so the builder is skipped
        // entirely.
        if (_bag != null) {
            // The !! is needed because _bag is a mutable top-level var, which Kotlin will not
            // smart-cast after the null check.
            return _bag!!
        }
        // Viewport and default size are both 147, so one path unit maps to one dp when drawn at
        // the default size.
        _bag = ImageVector.Builder(name = "Bag", defaultWidth = 147.0.dp, defaultHeight =
                147.0.dp, viewportWidth = 147.0f, viewportHeight = 147.0f).apply {
            // Stroke is null, so the stroke settings draw nothing and only the fill shows. EvenOdd
            // paints a point only when it lies inside an odd number of the subpaths below, so
            // nesting, not winding direction, decides what is filled.
            path(fill = SolidColor(Color(0xFF565856)), fillAlpha = 1.0f, stroke = null,
                    strokeAlpha = 1.0f, strokeLineWidth = 0.0f, strokeLineCap =
                    StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter =
                    4.0f, pathFillType = PathFillType.EvenOdd) {
                // Outer outline, spanning roughly x 20.5 to 125.1 and y 7.7 to 135.4. Every later
                // subpath lies within it, so each one starts one nesting level deep.
                moveTo(57.092f, 18.084f)
                curveTo(56.164f, 19.856f, 55.509f, 21.754f, 55.146f, 23.713f)
                lineTo(36.86f, 25.874f)
                curveTo(34.777f, 26.122f, 33.288f, 28.01f, 33.534f, 30.094f)
                lineTo(35.634f, 48.916f)
                horizontalLineTo(28.317f)
                curveTo(26.294f, 48.916f, 24.626f, 50.5f, 24.522f, 52.52f)
                lineTo(20.477f, 131.397f)
                curveTo(20.423f, 132.437f, 20.799f, 133.454f, 21.517f, 134.209f)
                lineTo(21.518f, 134.211f)
                curveTo(22.234f, 134.962f, 23.229f, 135.391f, 24.272f, 135.391f)
                horizontalLineTo(121.349f)
                curveTo(122.391f, 135.391f, 123.385f, 134.963f, 124.102f,
                        134.213f)
                lineTo(124.107f, 134.208f)
                curveTo(124.823f, 133.453f, 125.198f, 132.438f, 125.146f,
                        131.398f)
                lineTo(125.146f, 131.397f)
                lineTo(121.101f, 52.521f)
                lineTo(121.101f, 52.52f)
                curveTo(120.996f, 50.501f, 119.329f, 48.916f, 117.305f,
                        48.916f)
                horizontalLineTo(113.392f)
                curveTo(113.79f, 46.686f, 114.31f, 43.958f, 114.891f, 41.401f)
                curveTo(115.234f, 39.89f, 114.608f, 38.818f, 114.42f, 38.531f)
                curveTo(113.888f, 37.674f, 113.037f, 37.064f, 112.056f, 36.835f)
                lineTo(94.024f, 32.618f)
                curveTo(94.479f, 30.954f, 94.718f, 29.235f, 94.732f, 27.502f)
                curveTo(94.732f, 27.423f, 94.732f, 27.343f, 94.732f, 27.264f)
                curveTo(94.72f, 24.322f, 94.057f, 21.418f, 92.792f, 18.762f)
                curveTo(91.526f, 16.105f, 89.688f, 13.761f, 87.411f, 11.898f)
                curveTo(85.133f, 10.035f, 82.472f, 8.698f, 79.617f, 7.984f)
                curveTo(76.763f, 7.269f, 73.785f, 7.195f, 70.899f, 7.766f)
                curveTo(68.012f, 8.337f, 65.287f, 9.54f, 62.92f, 11.287f)
                curveTo(60.552f, 13.035f, 58.6f, 15.284f, 57.204f, 17.874f)
                curveTo(57.166f, 17.944f, 57.129f, 18.014f, 57.092f, 18.084f)
                close()
                // This loop lies inside the outer outline only, which is one level of nesting, so
                // it becomes a cut-out.
                moveTo(86.011f, 27.3f)
                curveTo(86.015f, 28.431f, 85.849f, 29.553f, 85.521f, 30.629f)
                lineTo(84.487f, 30.387f)
                curveTo(83.503f, 30.156f, 82.472f, 30.329f, 81.619f, 30.857f)
                lineTo(81.615f, 30.859f)
                curveTo(80.775f, 31.382f, 80.171f, 32.211f, 79.933f, 33.172f)
                lineTo(77.14f, 42.915f)
                lineTo(74.907f, 25.205f)
                curveTo(74.789f, 24.204f, 74.278f, 23.289f, 73.484f, 22.665f)
                curveTo(72.695f, 22.044f, 71.693f, 21.758f, 70.689f, 21.876f)
                lineTo(64.587f, 22.597f)
                curveTo(64.679f, 22.4f, 64.777f, 22.205f, 64.88f, 22.013f)
                curveTo(65.667f, 20.555f, 66.766f, 19.288f, 68.099f, 18.304f)
                curveTo(69.432f, 17.32f, 70.966f, 16.643f, 72.591f, 16.322f)
                curveTo(74.217f, 16.0f, 75.893f, 16.042f, 77.5f, 16.444f)
                curveTo(79.108f, 16.846f, 80.606f, 17.599f, 81.889f, 18.648f)
                curveTo(83.171f, 19.697f, 84.205f, 21.017f, 84.918f, 22.513f)
                curveTo(85.631f, 24.008f, 86.004f, 25.643f, 86.011f, 27.3f)
                close()
                // Four-sided cut-out between x 41.5 and 70.2 whose lower edge runs along y 48.916.
                moveTo(43.285f, 48.916f)
                lineTo(41.527f, 32.975f)
                lineTo(67.806f, 29.869f)
                lineTo(70.231f, 48.916f)
                horizontalLineTo(43.285f)
                close()
                // Another cut-out, between x 83.3 and 106.6, that also closes along y 48.916.
                moveTo(83.314f, 48.916f)
                horizontalLineTo(105.701f)
                lineTo(106.626f, 43.37f)
                lineTo(86.359f, 38.63f)
                lineTo(83.314f, 48.916f)
                close()
                // Wide four-sided cut-out from y 56.516 down to 127.791. It is narrower at the top
                // (x 31.9 to 113.7) than at the bottom (x 28.3 to 117.3).
                moveTo(28.271f, 127.791f)
                horizontalLineTo(117.349f)
                lineTo(113.694f, 56.516f)
                horizontalLineTo(31.927f)
                lineTo(28.271f, 127.791f)
                close()
                // This shape lies inside the previous loop, so a point here is inside three
                // subpaths: the outer outline, the previous loop and this one. Three is odd, so
                // this shape is painted again as a solid island.
                moveTo(49.797f, 69.59f)
                curveTo(49.797f, 65.263f, 53.315f, 61.745f, 57.642f, 61.745f)
                curveTo(61.97f, 61.745f, 65.487f, 65.263f, 65.487f, 69.59f)
                curveTo(65.487f, 72.54f, 63.853f, 75.113f, 61.442f, 76.453f)
                verticalLineTo(82.736f)
                curveTo(61.442f, 89.003f, 66.544f, 94.104f, 72.811f, 94.104f)
                curveTo(79.078f, 94.104f, 84.179f, 89.002f, 84.179f, 82.736f)
                verticalLineTo(76.453f)
                curveTo(81.768f, 75.113f, 80.134f, 72.54f, 80.134f, 69.59f)
                curveTo(80.134f, 65.263f, 83.651f, 61.745f, 87.979f, 61.745f)
                curveTo(92.307f, 61.745f, 95.824f, 65.263f, 95.824f, 69.59f)
                curveTo(95.824f, 72.54f, 94.19f, 75.113f, 91.779f, 76.453f)
                verticalLineTo(82.736f)
                curveTo(91.779f, 93.197f, 83.271f, 101.704f, 72.811f, 101.704f)
                curveTo(62.35f, 101.704f, 53.842f, 93.197f, 53.842f, 82.736f)
                verticalLineTo(76.453f)
                curveTo(51.431f, 75.113f, 49.797f, 72.54f, 49.797f, 69.59f)
                close()
            }
        }.build()
        // Returns the instance just stored, so this first call and every later one hand back the
        // same object.
        return _bag!!
    }

/**
 * Null until the getter's first read. Only that getter assigns it.
 */
private var _bag: ImageVector? = null
