/*
 * Builds the app settings screen from Compose state in AppSettingsViewModel. It navigates on a
 * one-shot pending event, then lists the settings rows: zero or one biometrics toggle, followed by
 * one permission row. At most one alert dialog appears, chosen by the dialog type, and every
 * dialog button calls back into the view model.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.settings.AppSettings.BiometricsDetailsDismissed
import app.settings.AppSettings.BiometricsDetailsHidden
import app.settings.AppSettings.BiometricsDetailsShown
import app.ui.compose.SwiftlyAlertDialog
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

@Composable
fun AppSettingsScreen(
    vm: AppSettingsViewModel,
    nav: SettingsNavigator,
) {
    // Reading each state's value here subscribes this composable to it, so any change in the view
    // model recomposes the screen.
    val biometricsAvailable = vm.biometricsAvailable.value
    val biometricsEnabled = vm.biometricsEnabled.value
    val biometricsDialogType = vm.dialogType.value
    // A pending event is consumed only once
    val externalDataType = vm.pendingEvent.value
        ?.takeUnless { it.recompositionPerformed }
        ?.also { it.recompositionPerformed = true }
        ?.data

    // Event type 2 opens biometrics and type 1 opens password; null or any other type navigates
    // nowhere.
    when (externalDataType?.type) {
        2 -> nav.navigateToBiometrics()
        1 -> nav.navigateToPassword()
    }

    // Runs on every composition; the view model's started flag makes only the first call subscribe
    // and resume the presenter.
    vm.onResume()

    // The rows are the biometrics list followed by the permission list, so the screen gets one
    // row, or two when biometrics are available.
    AppSettingsScreenContent(
        backgroundColor = colorResource(id = R.color.swiftly_theme_surface_high),
        textColor = colorResource(id = R.color.swiftly_theme_text_primary),
        iconTint = SwiftlyTheme.colors.secondaryText,
        chevronIcon = painterResource(id = R.drawable.swiftly_theme_ic_chevron),
        content = biometricsSection(biometricsAvailable, biometricsEnabled, vm) +
                permissionSection(vm)
    )

    // In each dialog, both the dismiss request and the dismiss button call onResetRequested; only
    // the confirm action differs.
    when (biometricsDialogType) {
        BiometricsDetailsShown -> {
            SwiftlyAlertDialog(
                title = stringResource(id = R.string.tsmc_settings_biometrics_override_required_title),
                message = stringResource(id = R.string.tsmc_settings_biometrics_override_required_message),
                onConfirmClick = { vm.onDismissBiometricsDetails() },
                onDismissRequest = { vm.onResetRequested() },
                onDismissClick = { vm.onResetRequested() }
            )
        }

        BiometricsDetailsHidden -> {
            SwiftlyAlertDialog(
                title = stringResource(id = R.string.tsmc_settings_confirm_biometrics_disabled_title),
                message = stringResource(id = R.string.tsmc_settings_confirm_biometrics_disabled_desc),
                confirmText = stringResource(id = R.string.tsmc_settings_confirm_biometrics_disabled_cta),
                onConfirmClick = { vm.onUserConfirmed() },
                onDismissRequest = { vm.onResetRequested() },
                onDismissClick = { vm.onResetRequested() }
            )
        }

        BiometricsDetailsDismissed -> {
            SwiftlyAlertDialog(
                title = stringResource(id = R.string.tsmc_settings_password_required_title),
                message = stringResource(id = R.string.tsmc_settings_password_required_message),
                onConfirmClick = { vm.onHideExternalData() },
                onDismissRequest = { vm.onResetRequested() },
                onDismissClick = { vm.onResetRequested() }
            )
        }

        // When no dialog type is set, no dialog is shown.
        null -> Unit
    }
}

/**
 * Yields one toggle only when availability is exactly true; false and the initial null both give
 * an empty list, and an unknown enabled state shows as unchecked.
 */
@Composable
private fun biometricsSection(
    biometricsAvailable: Boolean?,
    biometricsEnabled: Boolean?,
    viewModel: AppSettingsViewModel
) = when (biometricsAvailable) {
    true -> listOf(
        ToggleItem(
            label = stringResource(id = R.string.tsmc_settings_item_biometric),
            description = stringResource(id = R.string.tsmc_settings_item_biometric_description),
            checked = biometricsEnabled ?: false,
            onCheckedChange = { enabled -> viewModel.onBiometricsToggled(enabled) }
        )
    )

    false, null -> listOf()
}

/**
 * Always one permission row; its click ignores the String argument and asks the view model to show
 * external data.
 */
@Composable
private fun permissionSection(
    viewModel: AppSettingsViewModel,
) = listOf(
    PermissionItem(
        label = stringResource(id = R.string.tsmc_settings_item_permissions),
        description = stringResource(id = R.string.tsmc_settings_item_permissions_description),
        onClick = { viewModel.onShowExternalData() }
    )
)
