/*
 * Holds one environment's values and reports the extras map as its attributes. Equality and
 * hashing cover all five fields, extras included, so two instances with the same strings but
 * different extras are unequal and may hash differently.
 */
package app.core2

internal class EnvDataImpl(
    override val baseUrl: String,
    override val chainId: String,
    override val id: String,
    override val type: String,
    private val extensibleProperties: Map<String, Any?>
) : EnvData {
    override val attributes: Map<String, Any?> get() = extensibleProperties

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another EnvDataImpl can be equal, so a different EnvData implementation holding the
        // same values compares unequal.
        if (other !is EnvDataImpl) return false

        if (baseUrl != other.baseUrl) return false
        if (chainId != other.chainId) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (extensibleProperties != other.extensibleProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = baseUrl.hashCode()
        result = 31 * result + chainId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + extensibleProperties.hashCode()
        return result
    }

    override fun toString(): String =
        "SwiftlyEnvData(baseUrl=$baseUrl, chainId=$chainId, id=$id, type=$type, extensibleProperties=$extensibleProperties)"
}
