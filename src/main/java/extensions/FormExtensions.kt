package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Shows the string [textRes] with each of its capitalised phrases after "the" ("the Privacy Policy") as a link; a tap
 * on one calls [onLink] with the view, the link's index among them and its start in the text. A text with no such
 * phrase is one link.
 */
fun TextView.setLinkClickListener(@StringRes textRes: Int, onLink: (View, Int, Int) -> Unit) {
    val label = context.getString(textRes)
    val ranges = Regex("(?<=\\bthe )[A-Z]\\w*(?: [A-Z]\\w*| of [A-Z]\\w*)*").findAll(label).map { it.range }.toList()
        .ifEmpty { listOf(label.indices) }
    text = SpannableString(label).apply {
        ranges.forEachIndexed { index, range ->
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLink(widget, index, range.first)
            }, range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    movementMethod = LinkMovementMethod.getInstance()
}

/** Moves the focus to this view. */
fun View.focus() {
    requestFocus()
}

/** Shakes this view sideways a few times, to point at a field that needs another look. */
fun View.shake() {
    animate().translationX(24f).setInterpolator(CycleInterpolator(3f)).setDuration(400).withEndAction { translationX = 0f }.start()
}
