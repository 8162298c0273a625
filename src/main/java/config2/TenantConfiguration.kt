/*
 * Tenant, network, site and ad-context override identifiers, each blank by default.
 */
package config2

data class TenantConfiguration(
    val tenantId: String = "",
    val networkId: String = "",
    val siteId: String = "",
    val adContextOverride: String = ""
)
