/*
 * Draws the notification settings screen from the view model's Compose state and navigates back
 * once a toggle change arrives.
 */
package app.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import sysnify.com.luckyrelationshop.R

@Composable
internal fun NotificationsSettingsScreen(
    vm: NotificationsSettingsViewModel,
    nav: SettingsNavigator,
) {
    val notificationsEnabled = vm.notificationsEnabledState.value
    val notificationsEmailEnabled = vm.emailUpdatesEnabledState.value
    // The wrapper is consumed on first read so the navigation happens only once
    val hasNotificationToggleChanged = vm.toggleChangedState.value
        ?.takeUnless { it.recompositionPerformed }
        ?.also { it.recompositionPerformed = true }
        ?.data

    if (hasNotificationToggleChanged == true) {
        nav.navigateBack()
    }

    // Runs on every recomposition, but the view model's started flag lets only the first call
    // subscribe and load.
    vm.onResume()

    NotificationsSettingsScreenContent(
        colorResource(id = R.color.swiftly_theme_surface_high),
        colorResource(id = R.color.swiftly_theme_text_primary),
        content = listOf(
            notificationsSection(notificationsEnabled, vm)
        )
    )
}

/**
 * Maps the nullable push state to the switch, so null before the first load shows as unchecked;
 * flipping it only tells the presenter that the toggle changed.
 */
@Composable
private fun notificationsSection(enabled: Boolean?, vm: NotificationsSettingsViewModel) =
    ToggleSettingItem(
        stringResource(id = R.string.tsmc_notification_settings_item_push_title),
        stringResource(id = R.string.tsmc_notification_settings_item_push_description),
        checked = enabled == true,
        onCheckedChange = { vm.onNotificationToggleChanged(it) }
    )
