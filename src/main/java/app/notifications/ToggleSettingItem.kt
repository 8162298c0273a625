package app.notifications

/**
 * Icon is always null, and the checked state is fixed when the item is built.
 */
internal class ToggleSettingItem(
    label: String,
    description: String,
    private val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
) : TextPair(
    label = label,
    description = description,
    icon = null,
) {
    val isChecked: Boolean get() = checked
}
