package config

/**
 * items and entries share ConfigTag. schedule and defaults share ConfigTime, and neither is
 * nullable.
 */
interface ConfigGroup {
    val name: String
    val kind: String
    val items: List<ConfigTag>
    val entries: List<ConfigTag>
    val overrides: List<ConfigLabel>
    val ranges: List<ConfigRange>
    val rules: List<ConfigSchedule>
    val schedule: ConfigTime
    val defaults: ConfigTime
}
