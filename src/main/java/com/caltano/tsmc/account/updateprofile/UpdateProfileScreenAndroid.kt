/*
 * Renders the update-profile form from a view model's Compose state and sends every edit and
 * submit back to it. Each keystroke rebuilds a full ProfileData from the current field values and
 * passes it to showUpdatedProfile. The Done key and the continue button both send the same data to
 * showProfileForm. The view model's completed and saved flags trigger navigation and an
 * announcement, and a non-null profileState shows an alert dialog whose texts depend on the error
 * type.
 */
package com.caltano.tsmc.account.updateprofile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.ui.compose.SwiftlyAlertDialog
import app.ui.compose.SwiftlyButtonDescriptor
import app.ui.compose.TextFieldDescriptor
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorGeneral
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorNetwork
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorNone
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorUnknown
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import sysnify.com.luckyrelationshop.R
import ui.profile.ActionListener
import ui.profile.ClickListener
import ui.profile.UpdateProfileScreenContent

/**
 * Reading each .value in the body subscribes this composable to those states. As a result, the
 * completed and saved checks and the showProfile(profileData) call run again on every
 * recomposition.
 */
@Composable
internal fun UpdateProfileScreen(
    viewModel: UpdateProfileViewModel,
    nav: ClickListener,
    announcement: ActionListener,
    profileData: ProfileData?
) {
    // errorState drives the email field's error flag and message; when it is false, the message is
    // an empty string.
    val errorState = viewModel.error.value
    val profileState = viewModel.profileState.value
    // remember keeps the view model's MutableState objects themselves, so later reads of .value
    // see any update the view model makes to them.
    val firstName = remember { viewModel.firstName }
    val lastName = remember { viewModel.lastName }
    val email = remember { viewModel.email }
    // Remembered so the same requester survives recomposition and stays attached to its field.
    val lastNameFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }

    if (viewModel.completed.value) nav.onClick()
    if (viewModel.saved.value) announcement.onAction()
    viewModel.showProfile(profileData)
    // Each onValueChange replaces only its own field with the new text and reuses the other two
    // states' current values. The screen never writes these states itself, so a field shows new
    // text only after the view model updates its state. The continue button is enabled by
    // viewModel.loadingError.
    UpdateProfileScreenContent(
        loading = viewModel.loading.value,
        formFields = listOf(
            TextFieldDescriptor(
                label = stringResource(id = R.string.tsmc_update_profile_first_name_label),
                value = firstName.value,
                onValueChange = {
                    viewModel.showUpdatedProfile(createProfile(firstName, lastName, email, it, lastName.value, email.value))
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions()
            ),
            TextFieldDescriptor(
                label = stringResource(id = R.string.tsmc_update_profile_last_name_label),
                value = lastName.value,
                onValueChange = {
                    viewModel.showUpdatedProfile(createProfile(firstName, lastName, email, firstName.value, it, email.value))
                },
                focusRequester = lastNameFocusRequester,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions()
            ),
            TextFieldDescriptor(
                label = stringResource(id = R.string.tsmc_update_profile_email_label),
                value = email.value,
                onValueChange = {
                    viewModel.showUpdatedProfile(createProfile(firstName, lastName, email, firstName.value, lastName.value, it))
                },
                isError = errorState,
                errorMessage = if (errorState) stringResource(
                    id = R.string.tsmc_update_profile_invalid_email_message
                ) else "",
                focusRequester = emailFocusRequester,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel.showProfileForm(createProfile(firstName, lastName, email, firstName.value, lastName.value, email.value))
                })
            ),
        ),
        ctaDescriptor = SwiftlyButtonDescriptor(
            continueCtaLabel = stringResource(id = R.string.tsmc_update_profile_continue_cta),
            isContinueCtaEnabled = viewModel.loadingError.value,
            onContinueCtaClick = {
                viewModel.showProfileForm(createProfile(firstName, lastName, email, firstName.value, lastName.value, email.value))
            }
        )
    )
    // The dialog appears whenever profileState is non-null. ErrorUnknown and ErrorNetwork share a
    // title, and ErrorUnknown is the type the presenter picks when isEmailAlreadyInUse is true, so
    // an email already in use shows the duplicate-account message.
    profileState?.run {
        SwiftlyAlertDialog(
            title = stringResource(
                when (this) {
                    ErrorUnknown -> R.string.tsmc_update_profile_failed_dialog_title
                    ErrorNetwork -> R.string.tsmc_update_profile_failed_dialog_title
                    ErrorGeneral -> R.string.swiftly_framework_no_internet_title
                    ErrorNone -> R.string.swiftly_identity_generic_error_title
                }
            ),
            message = stringResource(
                when (this) {
                    ErrorUnknown -> R.string.tsmc_update_profile_failed_duplicate_account
                    ErrorNetwork -> R.string.tsmc_update_profile_failed_dialog_message
                    ErrorGeneral -> R.string.swiftly_framework_no_internet
                    ErrorNone -> R.string.swiftly_identity_generic_error_message
                }
            ),
            onConfirmClick = {
                viewModel.dismissError()
            },
            onDismissRequest = {
                viewModel.dismissError()
            }
        )
    }
}

/**
 * Builds ProfileData positionally as first name, last name, then email, the same order the
 * presenter uses when it wraps a loaded profile. Only the three new values reach the result.
 */
private fun createProfile(
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    email: MutableState<String>,
    newFirstName: String,
    newLastName: String,
    newEmail: String
): ProfileData {
    return ProfileData(newFirstName, newLastName, newEmail)
}
