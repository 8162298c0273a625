package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

/**
 * Shows the string [textRes] as one link: a tap on it calls [onLink] with the view and the link's
 * start and end in the text.
 */
fun TextView.linkText(@StringRes textRes: Int, onLink: (View, Int, Int) -> Unit) {
    val label = context.getString(textRes)
    movementMethod = LinkMovementMethod.getInstance()
    text = SpannableString(label).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLink(widget, 0, label.length)
        }, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
