/*
 * Mutable 2D point; translate shifts it in place and returns the same instance.
 */
package ui.overhang

class Point2(
    x: Float,
    y: Float
) {
    var x = x
        private set
    var y = y
        private set

    fun translate(xOffset: Float, yOffset: Float): Point2 {
        x += xOffset
        y += yOffset
        return this
    }
}
