/*
 * Connects the cashback settings model to a stateless email form. It collects the model's view
 * state and maps it, along with string resources and icon painters, onto the form's parameters.
 * Email edits go back to the model as intents, and the model's next state refills the field.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import app.cashback.viewmodel.CashbackSettingsViewModelHost
import app.cashback3.CashbackEmailEvent
import app.cashback3.NoEmailEffect
import app.icons3.Error
import app.icons4.ClaimedCtaIcon
import app.navigation.NavigationHost
import lifecycle.rememberLifecycle
import sysnify.com.luckyrelationshop.R

/**
 * The cashback email form (app.cashback.email.CashbackEmailScreen) over the model's state: the email, a save button that is
 * enabled for a valid email and sends it, and the saved or failed alert.
 */
@Composable
fun CashbackEmailScreen(
    viewModel: CashbackSettingsViewModelHost,
    navigationController: NavigationHost,
    navigationEffect: NoEmailEffect,
) {
    rememberLifecycle(navigationController, viewModel, navigationEffect)
    // Starts from the model's current viewState, so the first frame shows real data instead of
    // waiting for the flow's first emission.
    val state = viewModel.viewStateFlow.collectAsState(initial = viewModel.viewState).value
    // The save button is enabled only for a valid email that is not already being saved. For
    // example, a valid email during a save gives saveEnabled false and saveLoading true. The
    // success and error texts also serve as their icons' content descriptions.
    app.cashback.email.CashbackEmailScreen(
        isLoading = state.isInitialLoadOngoing,
        descriptionText = stringResource(R.string.tsmc_cashback_email_title),
        emailInputText = state.email,
        emailInputHintText = stringResource(R.string.tsmc_account_item_cashback_email_placeholder),
        saveButtonText = stringResource(R.string.tsmc_cashback_email_save),
        saveEnabled = state.isValidEmail && !state.isSavingEmail,
        saveLoading = state.isSavingEmail,
        isSuccess = state.showSuccess,
        successText = stringResource(R.string.tsmc_cashback_email_saved),
        successIconPainter = rememberVectorPainter(ClaimedCtaIcon),
        successIconContentDescription = stringResource(R.string.tsmc_cashback_email_saved),
        isError = state.showSaveError,
        saveErrorText = stringResource(R.string.tsmc_cashback_email_save_error),
        errorIconPainter = rememberVectorPainter(Error),
        errorIconContentDescription = stringResource(R.string.tsmc_cashback_email_save_error),
        onEmailChange = { viewModel.sendIntent(CashbackEmailEvent.OnEmailChanged(it)) },
        onSaveClick = { viewModel.sendIntent(CashbackEmailEvent.OnSuccessDismissed) },
    )
}
