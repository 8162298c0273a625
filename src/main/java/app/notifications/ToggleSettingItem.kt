package app.notifications

/**
 * The checked state is fixed when the item is built.
 */
class ToggleSettingItem(
    val label: String,
    val description: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
) : TextPair(
    secondaryText = label,
    primaryText = description,
) {
    val isChecked: Boolean get() = checked
}
