/*
 * Known deeplinks plus an event-logging flag that defaults to off.
 */
package config2

data class DeeplinkConfiguration(
    val deeplinks: List<Deeplink>,
    val logDeeplinkEvents: Boolean = false
)
