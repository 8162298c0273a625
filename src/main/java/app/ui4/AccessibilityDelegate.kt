package app.ui4

import android.text.TextUtils
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * Builds the node text from the field's text, hint and error.
 */
class AccessibilityDelegate(private val layout: TextInputLayout) : TextInputLayout.AccessibilityDelegate(layout) {

  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
    super.onInitializeAccessibilityNodeInfo(host, info)
    // Get reference to the TextInputLayout EditText
    val editText = layout.editText!!
    // Variable to hold the hint of the EditText
    val hint = layout.hint
    // Variable to hold the text of the EditText
    val text = editText.text
    val hasText = !TextUtils.isEmpty(text)
    val hasHint = !TextUtils.isEmpty(hint)

    // Text that is present takes precedence over the hint.
    if (hasText) {
      info.setText(text)
    } else if (hasHint) {
      // For accessibility purposes, use the hint as the main text when there is no other text in the
      // field.
      info.setText(hint)
    }

    if (hasHint) {
      info.setHintText(hint)
      // This is true only while the field is empty.
      val hintIncluded = !hasText && hasHint
      info.setShowingHintText(hintIncluded)
    }

    val error = layout.error
    // A blank error counts as no error.
    val showingError = !error.isNullOrBlank()
    if (showingError) {
      info.setError(error)
      info.setContentInvalid(true)
    }
  }
}
