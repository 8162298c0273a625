package config

/**
 * Nothing here is nullable, so absent data needs empty lists or strings.
 */
interface ConfigDetails {
    val items: List<ConfigOption>
    val features: List<ConfigOption>
    val options: List<ConfigOption>
    val tags: List<ConfigOption>
    val label: String
    val title: String
    val subtitle: String
    val description: String
}
