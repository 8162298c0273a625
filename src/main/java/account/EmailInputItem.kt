package account

/**
 * Unlike TextInputItem, the email value and click handler are required.
 */
class EmailInputItem(label: String, val currentEmail: String, val placeholderText: String, val onClick: (email: String) -> Unit) : ListItem(label)
