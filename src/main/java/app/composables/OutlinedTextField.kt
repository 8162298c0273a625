/*
 * Wraps Material's OutlinedTextField with theme defaults and a placeholder helper. The text lives
 * in a caller-supplied MutableState that the field reads and writes, and each edit is passed on to
 * an optional callback. Whether the field is enabled comes from a local flag, not straight from
 * the enabled parameter. While the flag is false the field is disabled and clickable, and a click
 * copies enabled into the flag and asks for focus.
 */
package app.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.outlineTextFieldColors

/**
 * Shows the placeholder string in the given style, which defaults to the theme's body typography.
 */
@Composable
fun placeholderText(
    modifier: Modifier = Modifier,
    placeholderText: String,
    textStyle: TextStyle = AppTheme.typography.body,
){
    Text(
        text = placeholderText,
        modifier = modifier,
        style = textStyle,
    )
}

@Composable
fun outlinedTextField(
    modifier: Modifier = Modifier,
    value: MutableState<String> = remember { mutableStateOf("") },
    textStyle: TextStyle = AppTheme.typography.body,
    colors: TextFieldColors = AppTheme.colors.outlineTextFieldColors(),
    shape: Shape = AppTheme.shapes.textField,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String = "",
    maxLines: Int = 1,
    singleLine: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: ((String) -> Unit)? = null,
){
    // Reading the state through the delegate during composition subscribes to it, so writes from
    // anywhere recompose the field.
    val textFieldValue by value
    // The field starts disabled when read-only; a click enables it and requests focus.
    var isFocused by remember { mutableStateOf(value = !readOnly && enabled) }
    OutlinedTextField(
        label = label?.let {
            {
                // Built only for a non-null label; a null label passes null, so the field shows no
                // label at all.
                Text(
                    text = it
                )
            }
        },
        value = textFieldValue,
        onValueChange = remember(value, onValueChange) {
            {
                // The shared state is written first so the field shows the new text, then the
                // optional callback is notified.
                value.value = it
                onValueChange?.invoke(it)
            }
        },
        modifier = modifier
            .padding(horizontal = 32.dp)
            .then(
                other = if (isFocused) {
                    // Once the flag is true, the click handler and focus requester are dropped,
                    // leaving only full width.
                    Modifier
                        .fillMaxWidth()
                } else {
                    // For example, with readOnly true and enabled true, the field starts disabled;
                    // a click sets the flag true and the next recomposition enables it. With
                    // enabled false, a click leaves the flag false.
                    val focusRequester = remember { FocusRequester() }
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            enabled = !isFocused,
                            onClick = {
                                isFocused = enabled
                                focusRequester.requestFocus()
                            }
                        )
                        .focusRequester(focusRequester)
                }
            ),
        enabled = isFocused,
        textStyle = textStyle,
        placeholder = {
            placeholderText(
                placeholderText = placeholder,
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = shape,
        colors = colors
    )
}
