/*
 * Binds the cashback balance view model to CashbackBalanceScreen. It starts the lifecycle hookup,
 * collects the view state, and turns that state into flags, localized texts and painters. User
 * actions go back the other way: each callback sends one CashbackEffect intent through sendIntent.
 * Loading and error flags come from two separate sources, dataLoadState for loading the balance
 * and cashoutProgress for the cashout submission.
 */
package app.cashback.balance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.cashback.viewmodel.CashbackViewModelHost
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import cashback.resources.CashbackColors
import cashback.resources.CashbackStrings
import cashback.theme.localOptionalInt
import cashback2.CashbackBalanceViewState
import cashback2.CashbackEffect
import cashback2.CashoutProgress
import cashback2.DeeplinkAction
import mvi.DataLoadState

@Composable
internal fun AndroidCashbackBalanceScreen(
  viewModel: CashbackViewModelHost,
  appController: NavigationHost,
  arguments: DeeplinkAction
) {
  // Called before the state is read, handing the deeplink arguments together with the view model
  // and navigation host to the lifecycle helper.
  rememberLifecycle(appController, viewModel, arguments = arguments)
  // initialViewState is the value until viewStateFlow emits, so the first frame already has a full
  // state; every later emission recomposes this function.
  val state: CashbackBalanceViewState by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)
  // Optional image resource provided through the composition, if any
  val headerImage = localOptionalInt.current?.let { painterResource(it) }

  // The three load flags overlap. With dataLoadState Active, isActiveState and isLoading are both
  // true and isLoadingState is false. Inactive makes only isActiveState true, and Loading makes
  // only isLoadingState true. isEmptyState is the negation of isWalletGreenColor, and the retry
  // callback sends CashbackEffectShowError. The seeDetails string feeds two labels, and
  // contactService also feeds two.
  CashbackBalanceScreen(
    isActiveState = state.commonViewState.dataLoadState is DataLoadState.Inactive
        || state.commonViewState.dataLoadState is DataLoadState.Active,
    isCashbackEnabled = state.isCashoutEnabled,
    onBackStatePressed = { viewModel.sendIntent(CashbackEffect.CashbackEffectDismiss) },
    isLoadingState = state.commonViewState.dataLoadState is DataLoadState.Loading,
    cashbackActiveText = stringResource(CashbackStrings.cashbackActive),
    youEarnedText = stringResource(CashbackStrings.youEarned),
    currentBalanceText = stringResource(CashbackStrings.currentBalance),
    expiringText = stringResource(CashbackStrings.expiringAmount, state.expiringSoonDisplay),
    availableBalanceText = state.cashbackDisplay,
    isLoading = state.commonViewState.dataLoadState is DataLoadState.Active,
    isRefreshing = state.isRefreshing,
    onCashbackDetailPressed = { viewModel.sendIntent(CashbackEffect.CashbackEffectOpenWallet) },
    seeDetailsText = stringResource(CashbackStrings.seeDetails),
    backgroundImage = painterResource(CashbackColors.cashbackBackground),
    seeDetailsButtonText = stringResource(CashbackStrings.seeDetails),
    onRetryPressed = { viewModel.sendIntent(CashbackEffect.CashbackEffectShowError) },
    headerImage = headerImage,
    cashbackDetailText = stringResource(CashbackStrings.cashbackDetail),
    expiringInText = stringResource(CashbackStrings.expiringIn),
    expiringOnText = stringResource(CashbackStrings.expiringOn),
    expiringItems = state.expiringSoonList,
    areCashbackItemsExpiringText = stringResource(CashbackStrings.cashbackItemsExpiring),
    areCashbackItemsExpiringVisible = state.isExpiringSoonGreenColor,
    isSubmitting = state.cashoutProgress is CashoutProgress.CashoutProgressInProgress,
    onContactPressed = { viewModel.sendIntent(CashbackEffect.CashbackEffectCopyEmail) },
    isEmptyState = !state.isWalletGreenColor,
    isErrorState = state.cashoutProgress is CashoutProgress.CashoutProgressError,
    somethingWentWrongText = stringResource(CashbackStrings.somethingWentWrong),
    errorBackgroundColor = painterResource(CashbackColors.errorBackground),
    unableToLoadText = stringResource(CashbackStrings.contactService),
    emptyStateText = stringResource(CashbackStrings.emptyState),
    emptyStateBackgroundColor = painterResource(CashbackColors.emptyStateBackground),
    contactServiceText = stringResource(CashbackStrings.contactService)
  )
}
