/*
 * Routes from settings to the password or biometrics screen.
 */
package app.settings

interface SettingsNavigator {
    fun navigateToPassword()
    fun navigateToBiometrics()
}
