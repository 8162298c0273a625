/*
 * Direction of the dotted line, or of the axis joining a notch pair.
 */
package app.shapes

enum class Orientation {
    Horizontal, Vertical
}
