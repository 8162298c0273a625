/*
 * Contract for types that expose a string identifier.
 */
package app.navigation

interface ScreenIdentifier {
    val identifier: String
}
