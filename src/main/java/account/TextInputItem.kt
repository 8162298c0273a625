package account

/**
 * Defaults give a disabled row with no text or handler.
 */
class TextInputItem(label: String, val text: String? = null, val enabled: Boolean = false, val onClick: ((text: String) -> Unit)? = null) : ListItem(label)
