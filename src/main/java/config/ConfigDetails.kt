package config

/**
 * The lists and title are non-null; label, subtitle and description may be null.
 */
interface ConfigDetails {
    val items: List<ConfigOption>
    val features: List<ConfigOption>
    val options: List<ConfigOption>
    val tags: List<ConfigOption>
    val label: String?
    val title: String
    val subtitle: String?
    val description: String?
}
