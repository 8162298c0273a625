/*
 * Builds a vertical search history list whose first child comes from the inflated layout and
 * carries the clear history button. After it come one item view per match and a divider view
 * between neighbouring items. setMatches rebinds the item views already present, removes leftovers
 * and appends new ones, so rows are reused instead of rebuilt. Each item copies
 * interactionListener when it is created, so the listener must be set before matches are added for
 * them to use it.
 */
package app.fenlalor

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import app.products2.SearchHistoryMatch
import extensions.getColorCompat
import extensions.setOnSafeClickListener
import sysnify.com.luckyrelationshop.R

class SearchHistoryView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  interface SearchHistoryListener : SearchHistoryItemView.SearchHistoryItemListener {
    fun onClearHistoryClicked()
  }

  private val itemMargin = resources.getDimensionPixelSize(R.dimen.search_history_divider_margin)
  private val dividerHeight = resources.getDimensionPixelSize(R.dimen.search_history_divider_height)

  var interactionListener: SearchHistoryListener? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.search_history_view, this, true).apply {
      findViewById<Button>(R.id.search_history_clear_button)!!.setOnSafeClickListener {
        interactionListener?.onClearHistoryClicked()
      }
    }

    orientation = VERTICAL
  }

  /**
   * The outer frame paints a full-width strip in the divider background color. The inner view is
   * inset by itemMargin on each side and paints the line, so the margins show the background
   * color.
   */
  private fun createDividerView() = FrameLayout(context).apply {
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      dividerHeight
    )
    background = ColorDrawable(context.getColorCompat(R.color.search_history_divider_background))

    addView(View(this@SearchHistoryView.context).apply {
      layoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
      ).apply {
        setMargins(itemMargin, 0, itemMargin, 0)
      }
      background = ColorDrawable(context.getColorCompat(R.color.search_history_divider))
    })
  }

  fun addMatch(match: SearchHistoryMatch) {
    // A divider goes only between items. With just the header (childCount 1) the first match gets
    // none; the second is preceded by one, giving header, item, divider, item.
    if (childCount > 1) addView(createDividerView())

    addView(
      SearchHistoryItemView(context).apply {
        interactionListener = this@SearchHistoryView.interactionListener
        bind(match)
      }
    )
  }

  fun setMatches(newMatches: List<SearchHistoryMatch>) {
    if (newMatches.isEmpty()) {
      clearMatches()
      return
    }

    val updatedMatches = newMatches.toMutableList()
    val viewsToRemove = mutableListOf<View>()

    // ignore i = 0 because the clear history view lives in the first view
    children.forEachIndexed { i, view ->
      if (i == 0) return@forEachIndexed

      // While matches remain, dividers are passed over and each item is rebound to the next match.
      // Once the matches run out, every later child, item or divider, is queued for removal.
      // Example: header, three items and two dividers with two matches keep header, item, divider,
      // item and drop the last divider and item.
      if (updatedMatches.isEmpty()) {
        viewsToRemove += view
      }
      else if (view is SearchHistoryItemView) {
        // Rebinding keeps the listener the item copied when it was created.
        view.bind(updatedMatches.removeFirst())
      }
    }

    // remove extra history item and/or divider
    viewsToRemove.forEach { view -> removeView(view) }

    // add remaining matches after the existing ones
    while (updatedMatches.isNotEmpty()) addMatch(updatedMatches.removeFirst())
  }

  /**
   * Child 0 must exist. It is removed with the rest and added back, so the header stays while
   * every item and divider goes.
   */
  fun clearMatches() {
    // first child is clear history header
    val clearHistory = getChildAt(0)
    removeAllViews()
    addView(clearHistory)
  }
}
