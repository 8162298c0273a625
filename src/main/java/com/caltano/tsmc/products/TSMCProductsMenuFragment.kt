/*
 * Shows the taxonomy menu as a recycler of inflated item views, each with the node's icon and
 * name. It replaces the list's item spacing and opens the merchandized category screen with the
 * node's id and rendering template.
 */
package com.caltano.tsmc.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import databinding.AdListBinding
import model2.getBaseTaxonomyId
import model2.getProductRootNodeId
import app.ui.setImageFromResources
import app.products.view.BaseScreenFragment
import sysnify.com.luckyrelationshop.R
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import viewutils.addItemSpacing

class TSMCProductsMenuFragment : BaseScreenFragment() {
    /**
     * The raw node id is passed as categoryId, and the category fragment prefixes it when needed.
     */
    override fun onTaxonomySelected(nodeId: String, renderingTemplate: String) {
        ProductMenuDirections.actionToMerchandizedCategory(
            categoryId = nodeId,
            initialRenderingTemplate = renderingTemplate
        ).navigateWithPreviousScreen()
    }

    override fun bindItemView(view: View, node: TaxonomyNode) {
        // The !! throws if the inflated layout lacks this view.
        val icon = view.findViewById<ImageView>(R.id.tsmc_taxonomy_node_item_icon)!!
        // A spinner shows while the icon loads, and the default taxonomy icon is used as the
        // fallback.
        icon.setImageFromResources(
            node = node,
            loadingIconResId = R.drawable.swiftly_theme_loading_spinner_animated,
            fallbackIconResId = R.drawable.swiftly_taxonomy_default_icon,
            zoom = true
        )
        val text = view.findViewById<TextView>(R.id.tsmc_taxonomy_node_item_text)!!
        text.text = node.name
    }

    override val taxonomyType: String
        get() = getString(R.string.swiftly_ads_network_id)
    override val taxonomyId: String
        get() = getString(R.string.swiftly_ads_site_id)
    /**
     * The base taxonomy id and the product root node id are joined with "/".
     */
    val categoryPath: String
        get() = "${Taxonomy.getBaseTaxonomyId()}/${TaxonomyNode.getProductRootNodeId()}"

    override fun onBindingCreated(binding: AdListBinding) {
        // The base setup runs first, and the decorations it may have added are then replaced.
        super.onBindingCreated(binding)
        with(binding.adFeedView.recyclerView) {
            // Index 0 is removed each time because the remaining decorations shift down.
            while (itemDecorationCount > 0)
                removeItemDecorationAt(0)

            addItemSpacing(
                this,
                context.resources.getDimensionPixelSize(R.dimen.tsmc_taxonomy_node_item_spacing),
                false, false
            )
        }
    }

    override fun inflateItemView(parent: ViewGroup): View {
        // attachToRoot is false because the parent is passed only for layout params, and the
        // recycler attaches the view itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.tsmc_taxonomy_node_item, parent, false)
    }
}
