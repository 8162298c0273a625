/*
 * Renders a taxonomy menu: OfferScreenFragment decides when items are inflated and bound, and this
 * subclass supplies the item layout, the icon and name binding, and the list spacing. Selecting
 * any node opens the category details screen.
 */
package com.caltano.tsmc.offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import images.setImageFromResources
import databinding.AdListBinding
import app.offer.decoration.OfferScreenFragment
import spacing.applyItemSpacing
import sysnify.com.luckyrelationshop.R
import taxonomy.TaxonomyNode

class TSMCOffersTaxonomyFragment : OfferScreenFragment() {

    override val taxonomyType: String by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_network_id) }
    override val taxonomyId: String by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_site_id) }
    override val locale: String = "Mobile/P+C"

    /**
     * attachToRoot is false, so the parent, not the inflater, adds the returned view.
     */
    override fun inflateItemView(parent: ViewGroup): View = LayoutInflater.from(parent.context)
        .inflate(R.layout.tsmc_taxonomy_node_item, parent, false)

    override fun bindItemView(view: View, node: TaxonomyNode) {
        // The !! makes a layout without this view id fail at once with a NullPointerException.
        view.findViewById<ImageView>(R.id.tsmc_taxonomy_node_item_icon)!!.apply {
            setImageFromResources(this, node, R.drawable.swiftly_theme_loading_spinner_animated, R.drawable.swiftly_taxonomy_default_icon, true)
        }

        view.findViewById<TextView>(R.id.tsmc_taxonomy_node_item_text)!!.apply {
            text = node.name
        }
    }


    override fun onBindingCreated(binding: AdListBinding) {
        super.onBindingCreated(binding)

        binding.adFeedView.recyclerView.apply {
            // Removes every existing item decoration first, so the spacing added next is the only
            // decoration left.
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            applyItemSpacing(context.resources.getDimensionPixelSize(R.dimen.tsmc_taxonomy_node_item_spacing))
        }
    }

    override fun onTaxonomySelected(nodeId: String, renderingTemplate: String) {
        // nodeId and renderingTemplate are ignored, so every selection opens the same destination.
        navigate(TaxonomyMenuDirections.actionToCategoryDetails())
    }
}
