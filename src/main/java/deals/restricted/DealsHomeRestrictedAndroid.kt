/*
 * Wires the restricted deals screen's view model to its Compose content. It collects the view
 * state and calls rememberLifecycle with the navigation host, view model and arguments. It then
 * resolves strings, icon, colours and text style, and passes them to DealsHomeRestricted along
 * with a callback that sends Dismiss.
 */
package deals.restricted

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.composables.FrameworkTheme
import app.deals.restricted.DealsHomeRestrictedArguments
import app.deals.restricted.DealsHomeRestrictedEvent
import app.deals.restricted.DealsHomeRestrictedViewModelWrapper
import app.icon.successIcon
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import deals.theme.DealsTheme
import icons.AppIcons
import mvi.CommonDisplayError
import resources.DealsHomeRestrictedStrings

/**
 * The two title defaults call stringResource inside this composable, so callers that omit them get
 * text for the current resource configuration.
 */
@Composable
fun DealsHomeRestrictedAndroid(
    viewModel: DealsHomeRestrictedViewModelWrapper,
    arguments: DealsHomeRestrictedArguments,
    navigationController: NavigationHost,
    showPrompt: @Composable (CommonDisplayError) -> Unit,
    displayTitle: String = stringResource(DealsHomeRestrictedStrings.TITLE),
    title: String = stringResource(DealsHomeRestrictedStrings.SUBTITLE),
) {
    // initialViewState supplies the value until the flow first emits; each later emission
    // recomposes this function.
    val state by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)

    rememberLifecycle(navigationController, viewModel, arguments)

    val buttonTitle = stringResource(DealsHomeRestrictedStrings.BUTTON_TEXT)

    // The arguments are positional, and several share a type (String, colour). Reordering them
    // here or in DealsHomeRestricted would swap values without a compile error.
    DealsHomeRestricted(
        viewModel,
        showPrompt,
        title,
        displayTitle,
        buttonTitle,
        state.shouldShowVerificationSuccessToast,
        AppIcons.successIcon,
        stringResource(DealsHomeRestrictedStrings.INFO_TITLE),
        stringResource(DealsHomeRestrictedStrings.INFO_MESSAGE),
        FrameworkTheme.colors.primary,
        DealsTheme.typography.verificationSuccessTextStyle,
        DealsTheme.colors.verificationSuccessSnackbarTextColor,
    ) {
        // Once the verification snackbar shows, Dismiss hides it after its caption time. This is
        // the only event sent from here.
        viewModel.sendIntent(DealsHomeRestrictedEvent.Dismiss)
    }
}
