/*
 * Public factory for the internal EnvironmentDataImpl; extensibleProperties, empty by default,
 * become the result's attributes.
 */
package config2

fun createEnvironmentData(
    baseUrl: String,
    chainId: String,
    id: String,
    type: String,
    analyticsBaseUrl: String,
    extensibleProperties: Map<String, Any> = emptyMap()
): EnvironmentData {
    return EnvironmentDataImpl(baseUrl, chainId, id, type, analyticsBaseUrl, extensibleProperties)
}
