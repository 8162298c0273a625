/*
 * Names the running platform and its operating-system version as plain strings.
 */
package config2

data class PlatformConfiguration(
    val platform: String,
    val osVersion: String
)
