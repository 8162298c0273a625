/*
 * Binds a header row that shows a pluralized offer count and, when allowed, a sort control that
 * calls back on debounced clicks.
 */
package app.offerdetails

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SortByWithCountBinding
import sysnify.com.luckyrelationshop.R
import extensions.hide
import extensions.show
import app.android.setOnDebouncedClickListener

internal class OffersCountViewHolder(
  private val binding: SortByWithCountBinding
) : RecyclerView.ViewHolder(binding.root) {
  /**
   * showSortBy defaults to offersCount > 1, so 1 offer hides the control and 2 offers show it.
   */
  fun bindOffersCount(offersCount: Int,
                      showSortBy: Boolean = offersCount > 1,
                      sortClickListener: () -> Unit) {
    binding.offersCount.text = itemView.resources.getQuantityString(
      R.plurals.swiftly_offers_coupons_count,
      offersCount,
      offersCount
    )
    if (showSortBy) {
      binding.sortContainer.show()
      binding.sortContainer.setOnDebouncedClickListener { sortClickListener.invoke() }
    } else {
      // The listener is removed before hiding, so a recycled holder keeps no earlier callback.
      binding.sortContainer.setOnClickListener(null)
      binding.sortContainer.hide()
    }
  }
}
