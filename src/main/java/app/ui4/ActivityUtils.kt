/*
 * Soft-keyboard helpers that target the focused view, or the decor view when nothing has focus,
 * and return the input method manager's result.
 */
package app.ui4

import android.app.Activity

/**
 * Hide the soft-input keyboard.
 */
fun Activity.hideKeyboard(): Boolean {
  return inputMethodManager.hideSoftInputFromWindow(
      (currentFocus ?: window.decorView).windowToken, 0
  )
}

fun Activity.showKeyboard(): Boolean {
  return inputMethodManager.showSoftInput(currentFocus ?: window.decorView, 0)
}
