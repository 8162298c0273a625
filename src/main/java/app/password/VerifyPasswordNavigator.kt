/*
 * Declares the two navigation actions the password verification screen can request.
 */
package app.password

interface VerifyPasswordNavigator {
    fun navigateBack()
    fun navigateToRoute(route: String)
}
