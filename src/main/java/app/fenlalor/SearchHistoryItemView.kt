/*
 * Shows one search history entry as a row whose query text has every occurrence of the looked-up
 * term drawn bold in the highlight color. Taps on the row and on its delete button are forwarded
 * to interactionListener. The listener is read when the tap happens, so it can be set before or
 * after bind.
 */
package app.fenlalor

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.products2.SearchHistoryMatch
import extensions.getColorCompat
import extensions.setOnSafeClickListener
import sysnify.com.luckyrelationshop.R

class SearchHistoryItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
  interface SearchHistoryItemListener {
    fun onItemClicked(match: SearchHistoryMatch)
    fun onItemDeleted(match: SearchHistoryMatch)
  }

  var interactionListener: SearchHistoryItemListener? = null

  private val icon: ImageView
  private val textView: TextView
  private val deleteButton: ImageView

  init {
    LayoutInflater.from(context).inflate(R.layout.search_history_item_view, this, true)
    // The !! make a layout without these ids fail as soon as the view is built.
    icon = findViewById<ImageView>(R.id.search_history_item_search_again_icon)!!
    textView = findViewById<TextView>(R.id.search_history_item_text)!!
    deleteButton = findViewById<ImageView>(R.id.search_history_item_delete_button)!!
  }

  fun bind(match: SearchHistoryMatch) {
    val text = SpannableString(match.matchedQuery)
    // Each start index spans lookup.length characters: query "red shoes" with lookup "sho" and
    // index 4 spans 4 to 7. Each index plus that length must stay within the query, since setSpan
    // rejects ranges outside the text.
    match.matchStartIndices.forEach {
      text.setSpan(
        ForegroundColorSpan(
          context.getColorCompat(R.color.search_history_match_highlight)
        ),
        it, it + match.lookup.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      text.setSpan(
        StyleSpan(Typeface.BOLD),
        it, it + match.lookup.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }

    textView.setText(text, TextView.BufferType.SPANNABLE)

    // bind replaces both click listeners each time, so a rebound view reports the match it
    // currently shows.
    setOnSafeClickListener {
      interactionListener?.onItemClicked(match)
    }

    deleteButton.setOnSafeClickListener {
      interactionListener?.onItemDeleted(match)
    }
  }
}
