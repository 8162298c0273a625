/*
 * Wraps the notification settings screen in the app theme: invoking it calls NotificationContent
 * for the held fragment inside applyTsmcTheme.
 */
package com.caltano.tsmc.account.notifications

import androidx.compose.runtime.Composable
import theme.applyTsmcTheme

internal class ContentHost(private val fragment: TSMCNotificationSettingsFragment) {

    @Composable
    operator fun invoke() {
        ThemedContent()
    }

    @Composable
    private fun ThemedContent() {
        applyTsmcTheme {
            NotificationContent(fragment)()
        }
    }
}
