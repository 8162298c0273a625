package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import app.navigation.NavigationHost
import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.MviModel
import mvi.ViewState

/**
 * Keeps the model active while the calling composable is shown, and hands the model's external
 * events to the navigation host.
 */
@Composable
fun <TArgs : ModelArgs, TIntent : ModelIntent, TViewState : ViewState, TExternalEvent : ExternalEvent> rememberLifecycle(
    navigationFlow: NavigationHost,
    viewModel: MviModel<TArgs, TIntent, TViewState, TExternalEvent>,
    noEmailEffect: TArgs,
) {
    DisposableEffect(viewModel) {
        viewModel.setArgs(noEmailEffect)
        viewModel.activate()
        onDispose { viewModel.deactivate() }
    }
    LaunchedEffect(viewModel, navigationFlow) {
        viewModel.externalEventFlow.collect { navigationFlow.dispatchEvent(it) }
    }
}
