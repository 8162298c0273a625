/*
 * A settings row whose onClick callback receives a String.
 */
package app.settings

class PermissionItem(
    label: String,
    description: String,
    val onClick: (String) -> Unit
) : SettingsItem(label, description)
