package offerlist

import androidx.recyclerview.widget.RecyclerView
import offerviews.OffersHeaderBinding
import sysnify.com.luckyrelationshop.R

/** The offers section's header of a list screen: how many offers it holds. */
class OffersHeaderViewHolder(private val binding: OffersHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindCount(count: Int) {
        binding.offersHeaderCount.text = itemView.resources.getQuantityString(R.plurals.swiftly_offers_coupons_count, count, count)
    }
}
