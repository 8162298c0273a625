/*
 * Shows the cashback-sent confirmation screen by binding a view model's state to the stateless
 * CashbackSentScreen. rememberLifecycle is called first with the navigation host, the view model
 * and the arguments. The view state is then collected, starting from initialViewState. Its load
 * state drives the spinner and its email fills the subtitle. Tapping the button sends
 * CashbackSentAction.Done back to the same view model.
 */
package app.cashback.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.cashback.sent.CashbackSentAction
import app.cashback.sent.CashbackSentIntent
import app.cashback.sent.CashbackSentViewState
import app.cashback.ui.CashbackSentScreen
import app.cashback.viewmodel.CashbackPreviewViewModelHost
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import app.resources.R
import mvi.DataLoadState

@Composable
internal fun AndroidCashbackSentScreen(
    appController: NavigationHost,
    arguments: CashbackSentIntent,
    viewModel: CashbackPreviewViewModelHost,
) {
    rememberLifecycle(
        navigationController = appController,
        viewModel = viewModel,
        arguments = arguments,
    )

    // collectAsState yields initialViewState until the flow emits, so the first frame has a state
    // to draw.
    val viewState: CashbackSentViewState by viewModel.viewStateFlow.collectAsState(
        initial = viewModel.initialViewState,
    )

    CashbackSentScreen(
        showLoading = viewState.commonViewState.dataLoadState is DataLoadState.Inactive ||
            viewState.commonViewState.dataLoadState is DataLoadState.Active,
        descriptionText = stringResource(
            R.string.cashback_sent_subtitle,
            viewState.cashbackEmail,
        ),
        findMoreDealsButtonText = stringResource(R.string.done),
        onFindMoreDealsClick = {
             viewModel.sendIntent(CashbackSentAction.Done)
        },
        iconContentDescription = stringResource(R.string.cashback_sent_title),
        iconPainter = painterResource(R.drawable.ic_cashback_sent),
    )
}
