/*
 * Ways rotating items can be ordered, plus an unknown fallback.
 */
package app.ads5

enum class RotationMode {
    FIXED,
    LAST_FIXED,
    RANDOM,
    UNKNOWN
}
