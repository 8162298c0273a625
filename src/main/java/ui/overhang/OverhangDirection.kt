/*
 * Corner that OverhangShape rounds off, or NONE for a plain circle.
 */
package ui.overhang

enum class OverhangDirection {
    TOP_TRAILING,
    BOTTOM_TRAILING,
    BOTTOM_LEADING,
    TOP_LEADING,
    NONE
}
