/*
 * Binds a header row that shows the offer count and, when sorting is allowed, a clickable sort
 * label.
 */
package offers.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.SortBarBinding
import extensions.hide
import extensions.setClickListener

class SortHeaderViewHolder(private val binding: SortBarBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * showSort defaults to true only for two or more offers, so a count of 1 hides the label.
     */
    fun bindSort(count: Int, showSort: Boolean = count > 1, sortClickListener: () -> Unit) {
        binding.countText.text = itemView.resources.getQuantityString(R.plurals.n_offers, count, count)
        if (showSort) {
            binding.sortByText.visibility = View.VISIBLE
            binding.sortByText.setClickListener { sortClickListener() }
        } else {
            // Clearing the listener on hide keeps a recycled row from invoking a previous sort
            // callback.
            binding.sortByText.setOnClickListener(null)
            binding.sortByText.hide()
        }
    }
}
