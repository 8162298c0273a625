/*
 * A collection of timed items shown according to a rotation mode.
 */
package app.ads5

interface RotatingItems : AdCollection<TimedItem> {
    val rotationMode: RotationMode
}
