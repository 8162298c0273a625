/*
 * Renders the age-verification details form as stateless Compose UI, with every value, style and
 * callback passed in. A scrolling column holds the contact fields, the caller's date picker, then
 * the home-address fields, with a full-width button below it. Loading and error-snackbar overlays
 * are stacked over the form. Field edits leave through each config's onEditTextChanged, and the
 * button and snackbar report back through onCtaClicked and onErrorSnackbarShown.
 */
package ageverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material.ButtonColors
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import app.composables.outlinedTextField
import app.divider.AppButton
import app.snackbar.SwiftlySnackbar
import app.snackbar.SnackbarParams
import compose.views.LoadingView

/**
 * Holds no state of its own, so showing the loader, the snackbar or field errors takes new
 * arguments and a recomposition.
 */
@Composable
@Suppress("LongParameterList")
fun AgeVerificationDetailsScreen(
    outlinedTextFieldColors: TextFieldColors,
    backgroundColor: Color,
    contactDetailsEditTextConfigs: List<AgeVerificationDetailsFieldConfig>,
    homeAddressEditTextConfigs: List<AgeVerificationDetailsFieldConfig>,
    errorTextStyle: TextStyle,
    errorSnackbarTextStyle: TextStyle,
    ctaText: String,
    ctaStyle: ButtonColors,
    ctaTextStyle: TextStyle,
    onCtaClicked: () -> Unit,
    ctaEnabled: Boolean,
    DatePicker: @Composable () -> Unit,
    validationErrors: Set<AgeVerificationDetailsViewState.ValidationError>,
    showErrorSnackbar: Boolean,
    errorSnackbarIcon: ImageVector,
    errorSnackbarIconDesc: String,
    errorSnackbarText: String,
    errorSnackbarTextColor: Color,
    errorSnackbarBackgroundColor: Color,
    onErrorSnackbarShown: () -> Unit,
    showLoadingIndicator: Boolean,
    loadingColor: Color,
) {
    // Box stacks its children, so the loader and snackbar below are drawn centered over the form,
    // not beside it.
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column {
            // weight(1f) gives the scrolling fields all the height left after the button, so the
            // button stays on screen however long the form is.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
            ) {
                // Both lists read the same validationErrors set, and each field shows an error
                // only if its own errorState is in that set.
                DetailsList(
                    contactDetailsEditTextConfigs,
                    outlinedTextFieldColors = outlinedTextFieldColors,
                    isHomeAddress = false,
                    errorTextStyle,
                    validationErrors,
                )

                // The caller's date picker sits between the contact and address fields in the same
                // scroll.
                DatePicker()

                // isHomeAddress set to true lets DetailsList shorten the gap under the last
                // address field, just above the button.
                DetailsList(
                    homeAddressEditTextConfigs,
                    outlinedTextFieldColors = outlinedTextFieldColors,
                    isHomeAddress = true,
                    errorTextStyle,
                    validationErrors,
                )
            }
            // Only ctaEnabled decides whether the button takes clicks; validationErrors is not
            // checked here.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 16.dp
                    ),
                enabled = ctaEnabled,
                onClick = { onCtaClicked() },
                colors = ctaStyle,
                textContent = {
                    Text(
                        text = ctaText,
                        style = ctaTextStyle
                    )
                }
            )
        }

        // Drawn after the form inside the Box, so the loader overlays it; this code does not
        // disable the fields underneath.
        if (showLoadingIndicator) {
            LoadingView(
                modifier = Modifier.fillMaxWidth(),
                color = loadingColor
            )
        }

        if (showErrorSnackbar) {
            SwiftlySnackbar(
                icon = errorSnackbarIcon,
                iconContentDescription = errorSnackbarIconDesc,
                product = errorSnackbarBackgroundColor,
                snackbarParams = SnackbarParams(
                    text = errorSnackbarText,
                    textColor = errorSnackbarTextColor,
                    textStyle = errorSnackbarTextStyle
                )
            )

            // Runs each time this block composes while showErrorSnackbar is true, right after the
            // snackbar is emitted.
            onErrorSnackbarShown()
        }
    }
}

/**
 * Draws one outlined field per config, in list order, with optional error text under each.
 */
@Composable
@Suppress("LongMethod")
fun DetailsList(
    editTextConfigs: List<AgeVerificationDetailsFieldConfig>,
    outlinedTextFieldColors: TextFieldColors,
    isHomeAddress: Boolean,
    errorTextStyle: TextStyle,
    validationErrors: Set<AgeVerificationDetailsViewState.ValidationError>,
) {
    editTextConfigs.forEachIndexed { index, it ->
        // Remembered per config text: the field restarts from the config's text only when that text changes.
        val text = remember(it.text) { mutableStateOf(it.text) }
        // A config with a null errorState never errs; otherwise it errs only if that error is in
        // the set. For example, errorState CITY_REQUIRED with the set {CITY_REQUIRED} gives true.
        val err = it.errorState?.let { error -> error in validationErrors } ?: false

        outlinedTextField(
            modifier = Modifier.padding(
                bottom = when {
                    // A field in error drops its bottom padding, so the error text with its own
                    // 8dp padding sits close under it.
                    err -> 0.dp
                    // Only the last home-address field gets 8dp; with four address configs that is
                    // index 3. All other fields get 16dp.
                    isHomeAddress && (index == editTextConfigs.lastIndex) -> 8.dp
                    else -> 16.dp
                }
            ),
            value = text,
            label = it.hint,
            placeholder = it.hint,
            enabled = it.isEditable,
            singleLine = true,
            isError = err,
            keyboardOptions = KeyboardOptions(
                keyboardType = it.keyboardType,
                imeAction = ImeAction.Next,
            ),
            colors = outlinedTextFieldColors,
            onValueChange = { updatedText: String ->
                text.value = updatedText
                it.onEditTextChanged(text.value)
            }
        )

        // Shows the config's errorText only when err is true, which pairs with the zero bottom
        // padding above.
        if (err) {
            Text(
                text = it.errorText,
                modifier = Modifier.padding(8.dp),
                style = errorTextStyle,
            )
        }
    }
}
