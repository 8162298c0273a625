/*
 * List row that carries just the label inherited from ListItem.
 */
package account

class LabelOnlyItem(label: String) : ListItem(label)
