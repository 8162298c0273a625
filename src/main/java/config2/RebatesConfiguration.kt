/*
 * Base URL for the rebates service, with a built-in default when none is given.
 */
package config2

data class RebatesConfiguration(val baseUrl: String = "https://rebates-api.example")
