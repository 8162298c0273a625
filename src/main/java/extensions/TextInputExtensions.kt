package extensions

import com.google.android.material.textfield.TextInputLayout

/** Removes the field's error message and the space kept for it. */
fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}

/** Empties the field. */
fun android.widget.EditText.clearText() {
    text?.clear()
}
