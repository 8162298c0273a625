/*
 * Shows a read-only-looking outlined text field that opens a platform DatePickerDialog when
 * tapped, and reports the chosen date through onDateChanged. The field is drawn inside a Box, and
 * a transparent clickable Column of the same height sits on top of it to catch taps. The field's
 * measured height is kept in composition state, and both the overlay and the optional error text
 * below the field depend on it. The dialog is built during composition from the year, month, day
 * and maxDateMillis arguments, and it is only shown from the overlay's click handler.
 */
package app.composables

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import theme.AppTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OutlinedTextFieldClickableDatePicker(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    labelTextStyle:TextStyle,
    onDateChanged: (Int, Int, Int) -> Unit = {day, month, year ->  },
    onValueChanged:(input:String) -> Unit = {},
    isError: Boolean = false,
    supportingText: String = "",
    focusRequester: FocusRequester? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle,
    labelColor: Color,
    textColor: Color = AppTheme.colors.textPrimary,
    unfocusedBorderColor: Color,
    focusedBorderColor: Color,
    errorBorderColor: Color,
    errorLabelColor: Color,
    containerColor: Color,
    maxDateMillis: Long,
    year: Int,
    month:Int,
    day:Int
) {
    val context = LocalContext.current
    // The callback receives the values in the order year, month, day of month; month follows
    // DatePickerDialog's zero-based numbering (0 to 11).
    val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        onDateChanged(year,month,dayOfMonth)
    }
    // The year, month and day arguments only set the date preselected when the dialog opens; month
    // here is zero-based too.
    val datePickerDialog = DatePickerDialog(
        context,
        dateSetListener,
        year,
        month,
        day
    )
    // Dates after this epoch-millisecond limit cannot be picked in the dialog.
    datePickerDialog.datePicker.maxDate = maxDateMillis

    // Starts at 0.dp, so until the first layout pass the overlay has no height and the error text
    // has no top offset.
    var textFieldHeight by remember { mutableStateOf(0.dp) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Box(modifier = modifier.wrapContentHeight()) {
        val density = LocalDensity.current
        // Converts the measured pixel height to dp with the current density, e.g. 168 px at
        // density 3.0 gives 56.dp.
        var textFieldModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onGloballyPositioned { coordinates ->
                textFieldHeight = with(density) { coordinates.size.height.toDp() }
            }
        // The focus requester is only chained when a caller supplies one.
        if (focusRequester != null) {
            textFieldModifier = textFieldModifier.focusRequester(focusRequester)
        }
        // Text that reaches the field goes to onValueChanged, while a picked date goes to
        // onDateChanged, so the caller decides how value is updated.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = textFieldModifier,
            textStyle = textStyle.copy(color = textColor),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = textColor,
                backgroundColor = containerColor,
                focusedBorderColor = focusedBorderColor,
                unfocusedBorderColor = unfocusedBorderColor,
                errorBorderColor = errorBorderColor,
                errorLabelColor = errorLabelColor
            ),
            label = {
                Text(text = label, color = labelColor, style = labelTextStyle)
            },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true
        )
        // Box stacks its children at the top, so padding the error text by the field's height
        // places it just below the field.
        if (isError && supportingText.isNotBlank()) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(top = textFieldHeight).padding(horizontal = 16.dp),
                color = errorLabelColor,
                style = labelTextStyle
            )
        }
        // Transparent overlay of the text field's height that opens the date picker on click
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(textFieldHeight)
                .background(Color.Transparent)
                .clickable {
                    // Focus is cleared with force=true and the keyboard is hidden before the
                    // dialog opens, so an editing session does not stay active behind the dialog.
                    focusManager.clearFocus(true)
                    keyboardController?.hide()
                    datePickerDialog.show()
                }
        ) {}
    }

}
