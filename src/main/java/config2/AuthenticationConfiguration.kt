/*
 * Authentication settings: authenticationMode is required, and the reload flag defaults to false.
 */
package config2

data class AuthenticationConfiguration(
    val forceReloadZalteVo: Boolean = false,
    val authenticationMode: AuthenticationMode
)
