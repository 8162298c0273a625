/*
 * Gathers the state, callbacks and styling of one text field into a single immutable value and
 * gives it a shorter alias; only label, value and onValueChange must be supplied, and every other
 * property defaults to no error, no focus handling, default keyboard behaviour, untransformed text
 * and no icon.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.VisualTransformation

data class SwiftlyTextFieldDescriptor(
    val label: String,
    val value: String,
    val onValueChange: (String) -> Unit,
    val isError: Boolean = false,
    val errorMessage: String = "",
    val focusRequester: FocusRequester? = null,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val keyboardActions: KeyboardActions = KeyboardActions.Default,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val trailingIcon: @Composable (() -> Unit)? = null,
)

/** The name the form screens use. */
typealias TextFieldDescriptor = SwiftlyTextFieldDescriptor
