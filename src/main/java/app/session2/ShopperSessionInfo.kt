/*
 * Read-only session settings: region, token, and debug and enabled flags.
 */
package app.session2

interface ShopperSessionInfo {
    val region: String
    val token: String
    val isDebugMode: Boolean
    val isEnabled: Boolean
}
