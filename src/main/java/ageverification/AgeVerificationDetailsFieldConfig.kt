/*
 * Holds what one details form field needs: hint, text, editability, keyboard type, error state and
 * text, and a change callback. The defaults give an empty, editable text field with no error.
 */
package ageverification

import androidx.compose.ui.text.input.KeyboardType

data class AgeVerificationDetailsFieldConfig(
    val hint: String,
    val text: String = "",
    val isEditable: Boolean = true,
    val onEditTextChanged: (String) -> Unit,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val errorState: AgeVerificationDetailsViewState.ValidationError? = null,
    val errorText: String = "",
)
