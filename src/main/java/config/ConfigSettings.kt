package config

/**
 * isActive and locale are the only nullable members. flags is a Set, so duplicates collapse there, unlike in
 * the lists.
 */
interface ConfigSettings {
    val keyword: String
    val mode: String
    val locale: String?
    val state: String
    val status: String
    val region: String
    val version: String
    val source: String
    val priority: Int
    val rate: Double
    val weight: Double
    val isActive: Boolean?
    val flags: Set<String>
    val warnings: List<String>
    val errors: List<String>
    val notes: List<String>
    val aliases: List<String>
    val codes: List<String>
    val groups: List<ConfigGroup>
    val owner: String
    val primaryGroup: ConfigGroup
}
