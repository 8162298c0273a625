/*
 * Callback contract with a single click hook that takes no arguments.
 */
package ui.profile

interface ClickListener {
    fun onClick()
}
