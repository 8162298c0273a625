/*
 * Declares an empty interface whose only member is an empty companion object.
 */
package app.composables

interface TypographyHolder {
    companion object
}
