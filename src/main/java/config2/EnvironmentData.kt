/*
 * Describes a service environment through its identifiers and URLs, with extra attributes supplied
 * via AttributeHolder.
 */
package config2

import app.util.AttributeHolder

interface EnvironmentData : AttributeHolder<EnvironmentData> {

    val id: String
    val chainId: String
    val baseUrl: String
    val analyticsBaseUrl: String
    val type: String

    /**
     * Passes the fields by position in the constructor's order; the attributes are not carried
     * over.
     */
    fun toEnvironmentConfiguration(): ServiceEnvironmentConfiguration =
        ServiceEnvironmentConfiguration(
            baseUrl,
            analyticsBaseUrl,
            chainId,
            id,
            type
        )
}
