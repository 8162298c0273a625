/*
 * Binds the age verification details form to its view model. State arrives through viewStateFlow,
 * and each edit or tap goes back as an AgeVerificationDetailsAction passed to sendIntent, so the
 * view model owns the data, validation and navigation. Two remembered flags copy parts of the view
 * state: one for the loading indicator and one for the help carousel dialog. The top bar, six
 * editable text fields, a read-only phone field, the date-of-birth picker, the continue button and
 * the error snackbar are all rebuilt from the latest view state on each composition.
 */
package age.verification.composable

import ageverification.AgeVerificationDetailsAction
import ageverification.AgeVerificationDetailsContract
import ageverification.AgeVerificationDetailsFieldConfig
import ageverification.AgeVerificationDetailsScreen
import ageverification.AgeVerificationDetailsViewState.ValidationError
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.carousel.AgeVerificationCarouselContract
import ageverification2.AgeVerificationTheme
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import app.composables.ScaffoldWithTopBar
import app.resources.R
import app.snackbar.TopBar
import theme.AppTheme
import theme.SwiftlyTheme
import java.util.Calendar
import java.util.Date

/**
 * Composes the whole screen. appName is used only by the carousel and screenTitle only by the top
 * bar. Until viewStateFlow emits, collectAsState returns initialViewState, so the form always has
 * a state to read.
 */
@Composable
internal fun AndroidAgeVerificationDetailsScreen(
    viewModel: AgeVerificationDetailsContract,
    provideAgeVerificationCarouselViewModel: @Composable () -> AgeVerificationCarouselContract,
    appName: String,
    screenTitle: String,
) {
    // region View state
    val viewState = viewModel.viewStateFlow.collectAsState(initial = viewModel.initialViewState)
    // Holds a copy of shouldShowLoadingIndicator. The line right after this one overwrites it on
    // every composition, so its starting value of false is replaced at once and the view model's
    // flag stays the source of truth.
    val showLoadingIndicatorState = remember {
        mutableStateOf(false)
    }
    // Feeds showLoadingIndicator further down.
    showLoadingIndicatorState.value = viewState.value
        .shouldShowLoadingIndicator
    // Decides whether the help carousel dialog is composed. It starts as false, so the dialog does
    // not appear on the first pass even if the initial view state already asks for it.
    val showHelpCarouselState = remember {
        mutableStateOf(false)
    }
    // This check reads the flag before it is refreshed from the view state further down, so it
    // sees the value stored on the previous pass. Writing a new value afterwards changes
    // remembered state and causes another composition, in which the dialog appears or goes away.
    if (showHelpCarouselState.value) {
        // Back press and outside taps cannot dismiss the dialog. Closing always goes through
        // DismissAction, and the dialog only goes away once the view model clears showHelpCarousel.
        // usePlatformDefaultWidth = false lets the carousel set its own width.
        Dialog(
            onDismissRequest = { viewModel.sendIntent(AgeVerificationDetailsAction.DismissAction) },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // provideAgeVerificationCarouselViewModel is called inside the dialog's content, so
            // the carousel gets its view model only while the dialog is composed. The carousel's
            // close button sends the same DismissAction as the dialog's own dismiss request.
            AgeVerificationCarousel(
                appName = appName,
                viewModel = provideAgeVerificationCarouselViewModel(),
                onCloseClick = { viewModel.sendIntent(AgeVerificationDetailsAction.DismissAction) }
            )
        }
    }
    // Refreshed after the dialog check, so the dialog follows showHelpCarousel one pass later.
    // Nothing else in this function sets this flag after its initial false.
    showHelpCarouselState.value = viewState.value
        .showHelpCarousel
    // endregion

    // region TopBar
    ScaffoldWithTopBar(
        topBar = {
            TopBar(
                title = screenTitle,
                navigationContentDescription = stringResource(id = R.string.back),
                onNavigation = { viewModel.sendIntent(AgeVerificationDetailsAction.BackAction) },
                actionIcon = rememberVectorPainter(
                    image = Icons.Default.Info,
                ),
                actionContentDescription = stringResource(id = R.string.help),
                onAction = { viewModel.sendIntent(AgeVerificationDetailsAction.SubmitAction) }
            )
        }
    ) {
        // In the DatePicker slot, a saved dateOfBirth supplies the picker's year, month and day.
        // With no saved date, the picker starts 21 years before today, on today's month and day.
        // Calendar months count from 0 while monthNumber counts from 1: a saved month 7 is passed
        // as 6, and a picked month index 6 is sent back as 7 in DateOfBirthUpdated. Each editable
        // field sends its own update action and is paired with one ValidationError and its
        // message. The phone field is read-only and its callback does nothing. The error snackbar
        // shows while shouldShowErrorToast is set.
        AgeVerificationDetailsScreen(
            outlinedTextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = AppTheme.colors.textPrimary,
                backgroundColor = AppTheme.colors.surface,
                focusedBorderColor = SwiftlyTheme.colors.primary,
                unfocusedBorderColor = AppTheme.colors.textSecondary,
                errorBorderColor = AppTheme.colors.error,
            ),
            backgroundColor = AppTheme.colors.background,
            contactDetailsEditTextConfigs = listOf(
                AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.first_name_hint),
                    text = viewState.value.name,
                    onEditTextChanged = {
                        viewModel.sendIntent(AgeVerificationDetailsAction.FirstNameUpdated(it))
                    },
                    errorState = ValidationError.FIRST_NAME_TOO_LONG,
                    errorText = stringResource(R.string.first_name_error),
                ),
                AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.last_name_hint),
                    text = viewState.value.surname,
                    onEditTextChanged = {
                        viewModel.sendIntent(AgeVerificationDetailsAction.LastNameUpdated(it))
                    },
                    errorState = ValidationError.LAST_NAME_TOO_LONG,
                    errorText = stringResource(R.string.last_name_error),
                ),
                AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.phone_number_hint),
                    text = viewState.value.phone,
                    isEditable = false,
                    onEditTextChanged = {},
                    keyboardType = KeyboardType.Phone,
                )
            ),
            homeAddressEditTextConfigs = listOf(
                AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.street_address_hint),
                    text = viewState.value.streetAddress,
                    onEditTextChanged = {
                        viewModel.sendIntent(AgeVerificationDetailsAction.StreetAddressUpdated(it))
                    },
                    errorState = ValidationError.STREET_REQUIRED,
                    errorText = stringResource(R.string.street_address_error),
                ),
                AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.city_hint),
                    text = viewState.value.city,
                    onEditTextChanged = {
                        viewModel.sendIntent(AgeVerificationDetailsAction.CityUpdated(it))
                    },
                    errorState = ValidationError.CITY_REQUIRED,
                    errorText = stringResource(R.string.city_error),
                ),
                AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.state_hint),
                    text = viewState.value.state,
                    onEditTextChanged = {
                        viewModel.sendIntent(AgeVerificationDetailsAction.StateUpdated(it))
                    },
                    errorState = ValidationError.STATE_REQUIRED,
                    errorText = stringResource(R.string.state_error),
                ), AgeVerificationDetailsFieldConfig(
                    hint = stringResource(R.string.zip_code_hint),
                    text = viewState.value.zipCode,
                    onEditTextChanged = {
                        viewModel.sendIntent(AgeVerificationDetailsAction.ZipCodeUpdated(it))
                    },
                    errorState = ValidationError.ZIP_INVALID_FORMAT,
                    errorText = stringResource(R.string.zip_code_error),
                )
            ),
            errorTextStyle = AgeVerificationTheme.typography.userDetailsFootnoteError,
            errorSnackbarTextStyle = AgeVerificationTheme.typography.userDetailsSnackbarError,
            DatePicker = {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val dateOfBirth = viewState.value.dateOfBirth
                val minYear: Int =
                    dateOfBirth?.year ?: (calendar.get(Calendar.YEAR) - 21)
                val minMonth: Int =
                    (dateOfBirth?.monthNumber?.minus(1))
                        ?: calendar.get(Calendar.MONTH) // MONTH is 0 based field
                val minDay: Int = dateOfBirth?.dayOfMonth ?: calendar.get(Calendar.DATE)

                DatePicker(
                    value = viewState.value
                        .dateOfBirthDisplayString,
                    hint = stringResource(R.string.date_of_birth_hint),
                    hintTextStyle = AgeVerificationTheme.typography.userDetailsBody,
                    textColor = AppTheme.colors.textPrimary,
                    backgroundColor = AppTheme.colors.surface,
                    borderColor = SwiftlyTheme.colors.primary,
                    focusedColor = SwiftlyTheme.colors.primary,
                    errorColor = AppTheme.colors.error,
                    unFocusedColor = AppTheme.colors.textSecondary,
                    textStyle = AgeVerificationTheme.typography.userDetailsBody,
                    onDateChanged = { year, month, dayOfMonth ->
                        viewModel.sendIntent(
                            AgeVerificationDetailsAction.DateOfBirthUpdated(
                                year,
                                month + 1,
                                dayOfMonth
                            )
                        )
                    },
                    maxDate = viewState.value.maxDate,
                    minYear = minYear,
                    minMonth = minMonth,
                    minDay = minDay
                )
            },
            ctaEnabled = viewState.value.submitButtonEnabled,
            onCtaClicked = { viewModel.sendIntent(AgeVerificationDetailsAction.ContinueAction) },
            ctaText = stringResource(R.string.continue_button),
            ctaStyle = ButtonDefaults.buttonColors(backgroundColor = SwiftlyTheme.colors.primary, contentColor = SwiftlyTheme.colors.onPrimary),
            ctaTextStyle = AgeVerificationTheme.typography.ctaTextLabel,
            validationErrors = viewState.value.validationErrors,
            showErrorSnackbar = viewState.value
                .shouldShowErrorToast,
            errorSnackbarIcon = Icons.Default.Warning,
            errorSnackbarIconDesc = stringResource(R.string.try_again),
            errorSnackbarText = stringResource(R.string.error_toast_message),
            errorSnackbarTextColor = AppTheme.colors.error,
            errorSnackbarBackgroundColor = AppTheme.colors.surface,
            // Once shown, RetryAction starts the snackbar's hide timer.
            onErrorSnackbarShown = { viewModel.sendIntent(AgeVerificationDetailsAction.RetryAction) },
            showLoadingIndicator = showLoadingIndicatorState.value,
            loadingColor = SwiftlyTheme.colors.primary,
        )
    }
    // endregion
}
