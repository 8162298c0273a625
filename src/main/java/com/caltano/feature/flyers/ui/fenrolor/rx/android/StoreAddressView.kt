/*
 * Inflates an image-pair layout into this frame and, on bind, shows a store's street address and
 * sets the click handling and right icon. Taps are passed to an optional callback.
 */
package com.caltano.feature.flyers.ui.fenrolor.rx.android

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindings.ImagePairBinding
import app.model.StoreSummary
import app.android.setOnDebouncedClickListener

class StoreAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: ImagePairBinding = ImagePairBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    var clickListener: ((summary: StoreSummary) -> Unit)? = null

    fun bind(store: StoreSummary, overridePrefixIcon: Int? = null) {
        binding.labelText.text = store.streetAddress
        // The lambda reads clickListener only when tapped, so a callback assigned after bind is
        // still used.
        binding.root.setOnDebouncedClickListener { v ->
            clickListener?.invoke(store)
        }
        binding.root.contentDescription = store.streetAddress
        // An override icon always shows the right image. Without one, the image shows only for the
        // user's store and keeps whatever drawable it already had.
        if (overridePrefixIcon == null) {
            binding.rightImage.visibility = if (store.isUserStore) VISIBLE else GONE
        } else {
            binding.rightImage.visibility = VISIBLE
            binding.rightImage.setImageResource(overridePrefixIcon)
        }
    }
}
