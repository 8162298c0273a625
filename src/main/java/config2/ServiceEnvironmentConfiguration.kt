/*
 * Core endpoint settings, built from EnvironmentData and held as AppConfiguration's default
 * environment.
 */
package config2

data class ServiceEnvironmentConfiguration(
    val baseUrl: String,
    val analyticsBaseUrl: String,
    val chainId: String,
    val id: String,
    val type: String
)
