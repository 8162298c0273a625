/*
 * A settings row with a checked state and a Boolean change callback.
 */
package app.settings

class ToggleItem(
    label: String,
    description: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit
) : SettingsItem(label, description)
