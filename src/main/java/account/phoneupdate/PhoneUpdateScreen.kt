package account.phoneupdate

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sysnify.com.luckyrelationshop.R

@Composable
fun PhoneUpdateScreen(
  vm: PhoneUpdateViewModel,
  nav: Navigator,
) {
  // isSaved is never reset, so once saved this call repeats on every recomposition.
  if (vm.isSaved.value) {
    nav.onPhoneUpdated()
  }
  // Called on each composition; the view model ignores every call after the first.
  vm.onReady()
  phoneUpdateScreenContent(
    pageTitle = stringResource(R.string.tsmc_phone_update_title),
    pageDescription = stringResource(R.string.tsmc_phone_update_description),
    checkBoxHelpText = stringResource(R.string.tsmc_phone_update_checkbox_help_text),
    saveBtnLabel = stringResource(R.string.tsmc_phone_update_save),
    declaimer = stringResource(R.string.tsmc_phone_update_declaimer),
    invalidNumberError = stringResource(R.string.tsmc_phone_update_error_invalid_phone),
    numberInUseError = stringResource(R.string.tsmc_phone_update_error_phone_in_use),
    isLoading = vm.isSaving.value,
    showInvalidNumberError = vm.showInvalidPhoneError.value,
    showNumberInUseError = vm.showPhoneInUseError.value,
    onFormUpdated = vm::userRequestedFormUpdate,
    onCheckBoxChanged = {},
    onSaveNumber = vm::userRequestedSaveNumber,
  )
}
