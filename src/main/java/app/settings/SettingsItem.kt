package app.settings

/**
 * Sealed, so a when over rows needs no else branch.
 */
sealed class SettingsItem(val label: String, val description: String)

/** [SettingsItem] under the name that the settings list uses for its rows. */
typealias SettingsEntry = SettingsItem
