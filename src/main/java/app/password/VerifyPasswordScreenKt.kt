/*
 * Draws the password verification screen from view-model state and routes its actions back to the
 * view model and navigator. The typed password and its visibility live in local remembered state,
 * and each text change is passed to vm.showTitle. Both the keyboard Done action and the continue
 * button call vm.showErrorMessage with the password, workflow and continueEnabled. Error flags
 * read at the top decide whether an alert is shown, and a one-shot route or the navigate-back flag
 * moves the user off the screen.
 */
package app.password

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.compose.SwiftlyAlertDialog
import app.ui.compose.SwiftlyButtonDescriptor
import app.ui.compose.TextFieldDescriptor
import sysnify.com.luckyrelationshop.R

/**
 * Reads view-model state on each recomposition. Route navigation and setContinueEnabled run in the
 * composition body, not in an effect.
 */
@Composable
fun VerifyPasswordScreen(
    vm: VerifyPasswordViewModel,
    nav: VerifyPasswordNavigator,
    workflow: Int,
    continueEnabled: Boolean,
) {
    // All three flags are read once at the top, so the dialog check below and its title and
    // message choice use the same values.
    val hasGenericError = vm.hasGenericError().value
    val hasNoInternetError = vm.hasNoInternetError().value
    val hasPasswordError = vm.hasPasswordError().value

    // remember keeps these only across recompositions; they reset when the composable leaves and
    // re-enters composition.
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }

    // The route event is consumed only once
    val successActionRoute = vm.getSuccessActionRoute().value
        ?.let { event -> if (event.handled) null else event.also { it.handled = true } }
        ?.content
    val navigateBack = vm.getNavigateBack().value

    // Called during composition. The handled flag set above stops later recompositions from
    // navigating to the same route again.
    if (successActionRoute != null) {
        nav.navigateToRoute(successActionRoute)
    }
    // navigateBack has no handled flag, so it runs in an effect keyed on the value and fires once
    // when it becomes true.
    LaunchedEffect(navigateBack) {
        if (navigateBack) {
            nav.navigateBack()
        }
    }

    // A visible password shows the show icon; a hidden one shows the hide icon.
    val eyeIcon =
        if (passwordVisible) painterResource(R.drawable.ic_pwd_toggle_show) else painterResource(R.drawable.ic_pwd_toggle_hide)

    // Characters are masked with PasswordVisualTransformation unless the user has toggled
    // visibility on.
    val visualTransformation =
        if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

    vm.setContinueEnabled(continueEnabled)

    // isLoading and canContinue are read as state here, so the loading state and the button's
    // enabled state follow the view model on each recomposition.
    CategoryViewState(
            isLoading = vm.isLoading().value,
            title = stringResource(R.string.tsmc_verify_password_title),
            subtitle = stringResource(R.string.tsmc_verify_password_subtitle),
            textFieldDescriptor = TextFieldDescriptor(
                    label = stringResource(R.string.tsmc_verify_password_title),
                    value = password,
                    onValueChange = { input ->
                        password = input
                        vm.showTitle(password)
                    },
                    visualTransformation = visualTransformation,
                    trailingIcon = {
                        IconButton(
                                onClick = { passwordVisible = !passwordVisible },
                                content = { Icon(painter = eyeIcon, contentDescription = null) }
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                            onDone = {
                                vm.showErrorMessage(password, workflow, continueEnabled)
                            }
                    )
            ),
            buttonDescriptor = SwiftlyButtonDescriptor(
                    continueCtaLabel = stringResource(R.string.tsmc_verify_password_cta),
                    isContinueCtaEnabled = vm.canContinue().value,
                    onContinueCtaClick = { vm.showErrorMessage(password, workflow, continueEnabled) }
            )
    )

    // Any one flag shows the dialog, and both confirm and outside dismissal go to
    // vm.dismissDialog.
    if (hasGenericError || hasPasswordError || hasNoInternetError) {
        SwiftlyAlertDialog(
                title = stringResource(
                        when {
                            // Title and message use the same order: password error first, then no
                            // internet, then generic. For example, if the password and no-internet
                            // flags are both true, the failed-password title and message are
                            // shown.
                            hasPasswordError -> R.string.tsmc_verify_password_failed_title
                            hasNoInternetError -> R.string.swiftly_framework_no_internet_title
                            else -> R.string.swiftly_identity_generic_error_title
                        }
                ),
                message = stringResource(
                        when {
                            hasPasswordError -> R.string.tsmc_verify_password_failed_message
                            hasNoInternetError -> R.string.swiftly_framework_no_internet
                            else -> R.string.swiftly_identity_generic_error_message
                        }
                ),
                onConfirmClick = vm::dismissDialog,
                onDismissRequest = vm::dismissDialog
        )
    }
}
