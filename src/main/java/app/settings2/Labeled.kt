/*
 * Declares a single read-only text label for implementing types.
 */
package app.settings2

interface Labeled {
    val label: String
}
