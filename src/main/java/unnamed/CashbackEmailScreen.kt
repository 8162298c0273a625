package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cashback.viewmodel.CashbackSettingsViewModelHost
import app.cashback3.CashbackEmailEvent
import app.cashback3.NoEmailEffect
import app.navigation.NavigationHost
import lifecycle.rememberLifecycle
import sysnify.com.luckyrelationshop.R

/**
 * The cashback email form: the email from the model's state, and a save button that is enabled
 * for a valid email and sends it.
 */
@Composable
fun CashbackEmailScreen(
    viewModel: CashbackSettingsViewModelHost,
    navigationController: NavigationHost,
    navigationEffect: NoEmailEffect,
) {
    rememberLifecycle(navigationController, viewModel, navigationEffect)
    val state = viewModel.viewStateFlow.collectAsState(initial = viewModel.viewState).value
    Column(modifier = Modifier.padding(16.dp)) {
        OutlinedTextField(
            value = state.email,
            onValueChange = { viewModel.sendIntent(CashbackEmailEvent.OnEmailChanged(it)) },
            label = { Text(stringResource(R.string.tsmc_account_item_cashback_email_placeholder)) },
            modifier = Modifier.fillMaxWidth(),
        )
        Button(
            onClick = { viewModel.sendIntent(CashbackEmailEvent.OnSuccessDismissed) },
            enabled = state.isValidEmail && !state.isSavingEmail,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) {
            Text(stringResource(R.string.tsmc_cashback_email_save))
        }
        if (state.showSuccess) Text(stringResource(R.string.tsmc_cashback_email_saved))
        if (state.showSaveError) Text(stringResource(R.string.tsmc_cashback_email_save_error))
    }
}
