/*
 * Wraps a Material outlined text field in a column that can show an error line beneath it, and
 * maps a TextFieldDescriptor's properties onto that wrapper. The descriptor extension adds bottom
 * padding to the outer column and passes every other property through unchanged. The field always
 * fills the column's width and stays on one line.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * The field displays only `value`, so typed text reaches the caller through onValueChange and
 * appears once the caller passes it back as `value`.
 */
@Composable
fun AppOutlinedTextField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    onValueChange: ((String) -> Unit),
    isError: Boolean = false,
    errorMessage: String = "",
    focusRequester: FocusRequester? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier shapes this column, not the field, so padding applied by the caller
    // surrounds both the field and the error line.
    Column(
        modifier = modifier
            .wrapContentHeight(),
    ) {
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .let { modifier0 ->
                    focusRequester?.let {
                        modifier0
                            .focusRequester(it)
                    } ?: modifier0
                },
            value = value,
            onValueChange = onValueChange,
            label = {
                Text(
                    text = label,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
            },
            trailingIcon = trailingIcon,
            isError = isError,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
        )
        // The error line needs both conditions, so isError with an empty or whitespace-only
        // message marks the field without adding any text below it.
        if (isError && errorMessage.isNotBlank()) {
            // The 16dp horizontal inset lines the message up inside the field's outline rather
            // than at the column's edge.
            Text(
                text = errorMessage,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
    }
}


@Composable
fun TextFieldDescriptor.compose() {
    // The bottom gap is 16dp normally and 0dp while isError holds, including when errorMessage
    // is blank.
    AppOutlinedTextField(
        modifier = Modifier
            .padding(
                bottom = if (isError) {
                    0.dp
                } else {
                    16.dp
                },
            ),
        label = label,
        value = value,
        onValueChange = onValueChange,
        isError = isError,
        errorMessage = errorMessage,
        focusRequester = focusRequester,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
    )
}
