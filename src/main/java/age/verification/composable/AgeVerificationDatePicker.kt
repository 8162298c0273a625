/*
 * Shows the date-of-birth field for the age verification details form by handing everything to the
 * shared OutlinedTextFieldClickableDatePicker. Callers pass a starting year, month and day and an
 * upper limit in milliseconds. They get the picked date back through onDateChanged.
 */
package age.verification.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.composables.OutlinedTextFieldClickableDatePicker

/**
 * Wraps the shared clickable date field with this screen's fixed padding (8dp end, 16dp bottom)
 * and renames parameters for it: unFocusedColor goes to unfocusedBorderColor, borderColor to labelColor
 * and backgroundColor to containerColor.
 */
@Composable
internal fun DatePicker(
    value: String,
    hint: String,
    hintTextStyle: TextStyle,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    focusedColor: Color,
    errorColor: Color,
    unFocusedColor: Color,
    textStyle: TextStyle,
    onDateChanged: (year: Int, month: Int, dayOfMonth: Int) -> Unit,
    maxDate: Long,
    minYear: Int,
    minMonth: Int,
    minDay: Int
) {
    // minYear, minMonth and minDay go to the field's plain year, month and day parameters, not to
    // any minimum-date parameter. maxDate goes to maxDateMillis. errorColor sets both the error
    // border colour and the error label colour.
    OutlinedTextFieldClickableDatePicker(
        modifier = Modifier
            .padding(
                end = 8.dp,
                bottom = 16.dp
            ),
        value = value,
        label = hint,
        labelTextStyle = hintTextStyle,
        onDateChanged = onDateChanged,
        maxDateMillis = maxDate,
        year = minYear,
        month = minMonth,
        day = minDay,
        textColor = textColor,
        textStyle = textStyle,
        errorBorderColor = errorColor,
        errorLabelColor = errorColor,
        focusedBorderColor = focusedColor,
        unfocusedBorderColor = unFocusedColor,
        labelColor = borderColor,
        containerColor = backgroundColor,
    )
}
