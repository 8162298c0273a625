/*
 * List row with label, subtext, placeholder and a callback given an email string.
 */
package account

class EmailInputItem(label: String, val subtext: String, val placeholder: String, val onClickItem: (email: String) -> Unit) : ListItem(label)
