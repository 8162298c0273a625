/*
 * Supplies the back navigation that the settings screen calls after a toggle change.
 */
package app.notifications

internal interface SettingsNavigator {
    fun navigateBack()
}
