/*
 * Bundles the eight configuration sections into one immutable value, which AppConfigurationModule
 * registers as a single Koin instance.
 */
package config2

data class AppConfiguration(
    val packageConfiguration: PackageConfiguration,
    val platformConfiguration: PlatformConfiguration,
    val tenantConfiguration: TenantConfiguration,
    val productConfiguration: ProductsConfiguration,
    val defaultEnvironment: ServiceEnvironmentConfiguration,
    val authenticationConfiguration: AuthenticationConfiguration,
    val rebatesConfiguration: RebatesConfiguration,
    val deeplinkConfiguration: DeeplinkConfiguration
) {
    /**
     * Left empty so that companion-level extensions can be declared on AppConfiguration.
     */
    companion object
}
