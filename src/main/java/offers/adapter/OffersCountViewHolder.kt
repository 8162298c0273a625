/*
 * Shows the offer count as a plural string, passing count both to pick the plural form and to fill
 * the text.
 */
package offers.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.OfferItemBinding

class OffersCountViewHolder(private val binding: OfferItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindCount(count: Int) {
        binding.countText.text = itemView.resources.getQuantityString(R.plurals.n_offers, count, count)
    }
}
