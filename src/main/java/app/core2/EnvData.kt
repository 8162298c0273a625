/*
 * Models an environment as four required strings plus free-form extras exposed through
 * AttributeMap; the companion create passes all of them to the internal implementation, where the
 * extras become its attributes.
 */
package app.core2

import app.uri.AttributeMap

/**
 * Environment data: base URL, chain id, id and type, plus extra properties.
 */
interface EnvData: AttributeMap<EnvData> {
    companion object {
        fun create(
            baseUrl: String,
            chainId: String,
            id: String,
            type: String,
            extras: Map<String, Any?>
        ): EnvData =
            EnvDataImpl(
                baseUrl = baseUrl,
                chainId = chainId,
                id = id,
                type = type,
                extensibleProperties = extras
            )
    }

    val baseUrl: String
    val chainId: String
    val id: String
    val type: String
}
