/*
 * Error-display flag that can be marked as handled.
 */
package app.net

data class NetworkErrorUpdate(
    val showError: Boolean,
    val consumed: Boolean = false
) {
    /**
     * Returns a copy; the receiver stays unchanged.
     */
    fun markConsumed(): NetworkErrorUpdate = copy(consumed = true)
}
