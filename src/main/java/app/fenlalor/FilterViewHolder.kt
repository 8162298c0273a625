/*
 * Binds the header row of a product list: a refine button styled active or inactive, a match count
 * taken from string or plural resources, an overflow icon and an optional row click. The caller
 * passes resource ids and flags on each bind call. The holder caches only the count text and the
 * overflow icon, which it looks up once at construction.
 */
package app.fenlalor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dv.hide
import extensions.getColorCompat
import extensions.setOnSafeClickListener
import extensions.visible
import sysnify.com.luckyrelationshop.R
import com.google.android.material.button.MaterialButton

internal class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction throw if the layout lacks this id.
     */
    private val countText: TextView = itemView.findViewById<TextView>(R.id.products_item_count_text)!!
    private val overflowIcon: ImageView = itemView.findViewById<ImageView>(R.id.item_count_overflow_icon)!!

    // Count value for which the plain string resource is shown instead of the plural.
    private val countNotAvailable = -1

    fun bind(
        totalMatches: Int,
        total: Int,
        totalMax: Int,
        listener: (() -> Unit)?,
        filterClickListener: () -> Unit,
        chipsEnabled: Boolean,
        overflowIconEnabled: Boolean,
        showRefine: Boolean
    ) {
        val refineButton: MaterialButton = itemView.findViewById<MaterialButton>(R.id.products_filter_button)!!
        // showRefine chooses between the active and the default colour sets for background, text,
        // stroke and icon.
        if (showRefine) {
            refineButton.backgroundTintList = ContextCompat.getColorStateList(itemView.context, R.color.filter_button_active_background)
            refineButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.filter_button_active_text))
            refineButton.strokeColor= (ContextCompat.getColorStateList(itemView.context, R.color.filter_button_active_stroke))
            refineButton.iconTint = ContextCompat.getColorStateList(itemView.context, R.color.filter_button_active_icon)
        }else{
            refineButton.backgroundTintList = ContextCompat.getColorStateList(itemView.context, R.color.filter_button_background)
            refineButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.filter_button_text))
            refineButton.strokeColor= (ContextCompat.getColorStateList(itemView.context, R.color.filter_button_stroke))
            refineButton.iconTint = ContextCompat.getColorStateList(itemView.context, R.color.filter_button_icon)
        }

        if(chipsEnabled){
            refineButton.visible()
        }else{
            refineButton.hide()
        }
        refineButton.setOnSafeClickListener { filterClickListener() }

        // total is a plain string resource id and totalMax is a plurals resource id; with
        // totalMatches 3, getQuantityString picks the plural form for 3 and formats 3 into it.
        countText.text = if (totalMatches == countNotAvailable) itemView.context.getString(total)
                        else itemView.context.resources.getQuantityString(totalMax, totalMatches, totalMatches)
        // Zero matches get a separate colour; the -1 sentinel keeps the normal colour.
        countText.setTextColor(if (totalMatches == 0) itemView.context.getColorCompat(R.color.item_count_empty_text) else itemView.context.getColorCompat(R.color.item_count_text))
        overflowIcon.isVisible = overflowIconEnabled

        // Clearing the listener when none is given stops a recycled row from keeping the click
        // action of an earlier bind.
        if (listener == null) {
            itemView.setOnClickListener(null)
        } else {
            itemView.setOnSafeClickListener { listener() }
        }
    }
}
