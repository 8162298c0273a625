/*
 * Callback contract with a single action hook that takes no arguments.
 */
package ui.profile

interface ActionListener {
    fun onAction()
}
