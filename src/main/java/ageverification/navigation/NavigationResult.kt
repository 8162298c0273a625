/*
 * Outcomes reported when the age-restriction flow pops; Success holds a boolean flag.
 */
package ageverification.navigation

sealed class NavigationResult : app.navigation.NavigationResult {
    object Error : NavigationResult()
    object Cancelled : NavigationResult()
    data class Success(val shouldShowSuccess: Boolean) : NavigationResult()
}
