/*
 * A RecyclerView holder for a count badge. bindCount sets the count text, picks a text color for
 * zero, shows or hides the overflow icon, and sets or clears the click listener. Holders are
 * reused for other items, so every bind sets all four. This keeps an earlier item's text, color,
 * icon or callback from carrying over.
 */
package app.ui3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.setOnDebouncedClickListener
import sysnify.com.luckyrelationshop.R

internal class CountBadgeViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction fail at once if the inflated layout lacks this view.
     */
    private val countText: TextView = itemView.findViewById<TextView>(R.id.item_count_text)!!
    private val overflowIcon: ImageView = itemView.findViewById<ImageView>(R.id.item_count_overflow_icon)!!


    fun bindCount(
        count: Int,
        pluralId: Int,
        notRetrievedId: Int,
        onCountClicked: (() -> Unit)? = null,
        showOverflow: Boolean
    ) {
        // A count of -1 shows the not-retrieved string. Any other count picks the plural form and
        // is also its format argument; for example, 3 selects the "other" form filled with 3.
        countText.text = if (count == -1) itemView.context.getString(notRetrievedId)
        else itemView.context.resources.getQuantityString(pluralId, count, count)

        countText.setTextColor(itemView.context.getColor(if (count == 0) R.color.item_count_zero_text else R.color.item_count_text))
        overflowIcon.visibility = if (showOverflow) View.VISIBLE else View.GONE

        // Clearing the listener stops a reused view from calling an earlier item's callback.
        if (onCountClicked == null) {
            itemView.setOnClickListener(null)
        } else {
            itemView.setOnDebouncedClickListener {
                onCountClicked()
            }
        }
    }

    companion object
}
