package account

/**
 * Defaults give a row with no subtext, icon or handler.
 */
class TextInputItem(label: String, val subtext: String? = null, val hasIcon: Boolean = false, val onRemove: ((text: String) -> Unit)? = null) : ListItem(label)
