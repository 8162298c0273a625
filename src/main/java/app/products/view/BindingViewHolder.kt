package app.products.view

import androidx.recyclerview.widget.RecyclerView
import app.products.databinding.ItemBinding

/**
 * Holds only the binding's root view. The binding itself is not kept.
 */
class BindingViewHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
