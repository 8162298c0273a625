/*
 * Renders NotificationsSettingsScreen with the fragment's viewModel and the fragment itself,
 * reading viewModel from the fragment each time Content composes.
 */
package com.caltano.tsmc.account.notifications

import androidx.compose.runtime.Composable
import app.notifications.NotificationsSettingsScreen

internal class NotificationContent(private val fragment: TSMCNotificationSettingsFragment) {

    @Composable
    operator fun invoke() {
        Content()
    }

    @Composable
    private fun Content() {
        NotificationsSettingsScreen(
            fragment.viewModel,
            fragment
        )
    }
}
