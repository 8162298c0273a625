/*
 * Composable that draws the phone update form from the view model's state and sends input and save
 * clicks back to it. Because it reads isSaved during composition, a successful save makes the next
 * composition call the navigator.
 */
package account.phoneupdate

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sysnify.com.luckyrelationshop.R

@Composable
fun PhoneUpdateScreen(
  vm: PhoneUpdateViewModel,
  nav: Navigator,
) {
  if (vm.isSaved.value) {
    // This runs on every composition while isSaved stays true, not just once.
    nav.onPhoneUpdated()
  }
  // Called on every composition, and the view model's started guard turns each repeat call into a
  // no-op.
  vm.onResume()
  PhoneUpdateScreenContent(
    title = stringResource(R.string.tsmc_phone_update_title),
    subtitle = stringResource(R.string.tsmc_phone_update_description),
    checkDescription = stringResource(R.string.tsmc_phone_update_checkbox_help_text),
    buttonText = stringResource(R.string.tsmc_phone_update_save),
    declaimerText = stringResource(R.string.tsmc_phone_update_declaimer),
    invalidPhoneError = stringResource(R.string.tsmc_phone_update_error_invalid_phone),
    phoneInUseError = stringResource(R.string.tsmc_phone_update_error_phone_in_use),
    isLoading = vm.isSaving.value,
    showInvalidPhoneError = vm.showInvalidPhoneError.value,
    showPhoneInUseError = vm.showPhoneInUseError.value,
    onValueChange = vm::userRequestedFormUpdate,
    onCheckedChange = {},
    onSaveClick = vm::userRequestedSaveNumber,
  )
}
