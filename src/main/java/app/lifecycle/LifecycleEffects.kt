/*
 * Binds a screen's composition to its view model: when the effect starts it passes in the
 * arguments, sends external events to the navigation host, and forwards the owner's resume and
 * pause events to activate and deactivate. On disposal the observer is removed and the view model
 * is reloaded.
 */
package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.NavigationHost
import mvi.DelegatingViewModel
import mvi.ExternalEvent
import mvi.ModelArgs

/**
 * Wires up compose destination to viewModel lifecycle and external events.
 */
@Composable
public fun <T : ModelArgs, E : ExternalEvent> rememberLifecycle(
	navigationController: NavigationHost,
	viewModel: DelegatingViewModel<T, *, *, E>,
	arguments: T,
	lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
	// The updated-state holders let the observer, created once per lifecycleOwner, call the latest
	// activate and deactivate references after recomposition.
	val currentOnResume by rememberUpdatedState(viewModel::activate)
	val currentOnPause by rememberUpdatedState(viewModel::deactivate)
	DisposableEffect(lifecycleOwner) {
		viewModel.setArgs(arguments)
		viewModel.subscribeExternalEvents(
			onExternalEvent = navigationController::dispatchEvent,
		)
		val observer = LifecycleEventObserver { _, event ->
			when (event) {
				Lifecycle.Event.ON_RESUME -> currentOnResume()
				Lifecycle.Event.ON_PAUSE -> currentOnPause()
				else -> Unit
			}
		}
		lifecycleOwner.lifecycle.addObserver(observer)
		// Cleanup when the effect leaves the composition.
		object : DisposableEffectResult {
			override fun dispose() {
				lifecycleOwner.lifecycle.removeObserver(observer)
				// Runs after removeObserver, so the lifecycle stops delivering resume and pause
				// events to this observer before reload is called.
				viewModel.reload()
			}
		}
	}
}
