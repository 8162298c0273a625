package extensions

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

/** The colour of [colorRes] in this context's theme. */
@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The entry name of the resource [id] ("homeFragment" for R.id.homeFragment), or the number if it has none. */
fun Context.resourceName(@IdRes id: Int): String =
    runCatching { resources.getResourceEntryName(id) }.getOrDefault(id.toString())

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Runs [onClick] on a click unless the previous accepted click on this view came less than
 * [intervalMs] before, so a double tap opens a screen once.
 */
fun View.setOnSafeClickListener(intervalMs: Long = 500L, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            onClick(view)
        }
    }
}

/** Hides the soft keyboard from the window of this activity. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Shows the soft keyboard for the view that has the focus in this activity. */
fun Activity.showKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Moves the focus into this field, the cursor to its end, and shows the keyboard for it. */
fun EditText.focusAndShowKeyboard() {
    requestFocus()
    setSelection(text?.length ?: 0)
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
