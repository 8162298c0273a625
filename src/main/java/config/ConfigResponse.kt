/*
 * Pairs optional branding settings with details that are always present.
 */
package config

interface ConfigResponse {
    val settings: ConfigBranding?
    val metadata: ConfigDetails
}
