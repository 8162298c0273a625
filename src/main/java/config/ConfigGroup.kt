package config

/**
 * items and entries share ConfigTag. schedule and defaults share ConfigTime; schedule may be
 * null, defaults may not.
 */
interface ConfigGroup {
    val name: String
    val kind: String
    val items: List<ConfigTag>
    val entries: List<ConfigTag>
    val overrides: List<ConfigLabel>
    val ranges: List<ConfigRange>
    val rules: List<ConfigSchedule>
    val schedule: ConfigTime?
    val defaults: ConfigTime
}
