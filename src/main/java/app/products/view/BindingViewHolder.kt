/*
 * Wraps any view binding as a list row holder whose item view is the binding's root.
 */
package app.products.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder<T : ViewBinding>(binding: T) : RecyclerView.ViewHolder(binding.root)
