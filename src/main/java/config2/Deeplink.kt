/*
 * Links a deeplink URI and its path arguments to a target DeeplinkScreen.
 */
package config2

data class Deeplink(
    val uri: String,
    val pathArguments: List<String>,
    val screen: DeeplinkScreen
)
