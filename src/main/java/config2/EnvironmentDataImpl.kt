/*
 * Internal data-class implementation of EnvironmentData, created through createEnvironmentData.
 */
package config2

internal data class EnvironmentDataImpl(
    override val baseUrl: String,
    override val chainId: String,
    override val id: String,
    override val type: String,
    override val analyticsBaseUrl: String,
    val extensibleProperties: Map<String, Any>
) : EnvironmentData {
    /**
     * Returns the constructor map itself, which also takes part in equals and hashCode.
     */
    override val attributes: Map<String, Any> get() = extensibleProperties


    /**
     * A fixed label replaces the class name, and all six fields are listed.
     */
    override fun toString(): String =
        "SwiftlyEnvData(baseUrl=" + baseUrl + ", chainId=" + chainId + ", id=" + id + ", type=" + type +
            ", analyticsBaseUrl=" + analyticsBaseUrl + ", extensibleProperties=" + extensibleProperties + ")"
}
