/*
 * Wraps an inflated row view so ValueListAdapter can bind it.
 */
package app.offer.decoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
