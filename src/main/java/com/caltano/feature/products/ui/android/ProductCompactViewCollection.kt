/*
 * Shows a list of product previews inside the ad collection view. Each product is wrapped with a
 * store-selection flag so that it carries a stable id. insertProducts hands the wrapped list to
 * the base class, which then calls back through this object, registered as its adapter helper, for
 * view type, holder creation and binding. Binding wires click and selection events to the
 * interaction listener and then runs the optional hooks. The hooks are read at bind time, so they
 * must be set before rows bind.
 */
package com.caltano.feature.products.ui.android

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder
import app.banner.DefaultComposeProductCompactViewHolder
import app.banner.ProductCompactViewHolder
import app.fenlalor.CompactFenlaLor
import app.fenlalor.ScenarioPriceFormatter
import fenlalor.SearchDimens
import app.pricing.PriceViewFactory
import com.caltano.framework.ads.ui.android.AdCollectionView
import com.caltano.framework.ads.ui.android.StableIdProvider
import model2.PreviewProduct

open class ProductCompactViewCollection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AdCollectionView(context, attrs, defStyleAttr), AdCollectionView.AdapterHelper {

    /**
     * Receives events forwarded from bound holders; a product with a null id reaches
     * onProductClick with an empty string.
     */
    interface InteractionListener {
        fun onProductClick(id: String, product: PreviewProduct)
        fun onProductSelectionChange(product: PreviewProduct, isSelected: Boolean)
    }

    interface CustomizeComposeHolder {
        fun customize(holder: ComposeViewHolder<PreviewProduct>, product: PreviewProduct)
    }

    /**
     * The stable id comes only from the product id's hash, so "abc" gives 96354 whatever
     * isStoreSelected is. Products with equal ids, or ids whose hashes collide, share one stable
     * id.
     */
    class IdentifiableProduct(val product: PreviewProduct, val isStoreSelected: Boolean) : StableIdProvider {
        override val stableId get() = product.id.hashCode().toLong()
    }

    /**
     * Optional holder factory; when it is null, createView falls back to a Compose-backed default
     * holder.
     */
    var viewHolder: ((ViewGroup, Int) -> RecyclerView.ViewHolder)? = null
    var interactionListener: InteractionListener? = null
    var customizeComposeHolder: CustomizeComposeHolder? = null
    var onBind: ((view: View, product: PreviewProduct) -> Unit)? = null
    var onBindCompose: ((product: PreviewProduct, isSelected: Boolean, holder: ComposeViewHolder<PreviewProduct>) -> Unit)? = null
    var priceRendererCreator: (Context) -> PriceViewFactory = { CompactFenlaLor(it, ScenarioPriceFormatter(it)) }

    /**
     * Registering this object as the adapter helper routes view type, creation and binding through
     * the overrides below; item spacing comes from a dimension resource.
     */
    init {
        adapterHelper = this
        setItemSpacing(context.resources.getDimensionPixelSize(SearchDimens.itemSpacing))
    }

    /**
     * One isStoreSelected value applies to every product in the call, and the horizontal offset is
     * read from resources on each call.
     */
    fun insertProducts(products: List<PreviewProduct>, title: String? = null, subtitle: String? = null, isStoreSelected: Boolean) =
        insertElements(
            products.map { IdentifiableProduct(it, isStoreSelected) },
            subtitle,
            title,
            horizontalOffset = resources.getDimensionPixelSize(SearchDimens.horizontalOffset)
        )

    /**
     * Compose-based holders build their composition as soon as they attach; other holder types are
     * left alone.
     */
    override fun onViewAttached(holder: RecyclerView.ViewHolder) {
        if (holder is ComposeViewHolder<*>) {
            holder.composeView.createComposition()
        }
    }

    // Every element shares a single view type keyed on this class.
    override fun getViewType(position: Int, elements: List<StableIdProvider>) = ProductCompactViewCollection::class.hashCode()

    override fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val customCreator = viewHolder
        if (null == customCreator) {
            val composeView = ComposeView(parent.context)
            return AndroidProductCompactViewHolder(composeView)
        }
        return customCreator.invoke(parent, viewType)
    }

    /**
     * The first branch whose type matches wins, so branch order decides which one a holder that
     * fits several types gets. A holder of none of these types stays unbound, yet true is still
     * returned. Each branch casts its element, which throws if the list holds anything but
     * IdentifiableProduct.
     */
    override fun handleBind(holder: RecyclerView.ViewHolder, position: Int, elements: List<StableIdProvider>): Boolean {

        when (holder) {
            is DefaultComposeProductCompactViewHolder -> {
                val product = elements[position] as IdentifiableProduct
                // The listener is looked up when the click fires, so replacing interactionListener
                // later also reaches rows that are already bound.
                holder.setOnClick { interactionListener?.onProductClick(it.id.orEmpty(), it) }
                holder.setOnSelectionChanged { p, s -> interactionListener?.onProductSelectionChange(p, s) }
                holder.setExpanded(product.isStoreSelected)
                // The hooks run in a fixed order: customize, onBindCompose, then onBind with the
                // holder's compose view, and bindViewHolder with the product comes last.
                customizeComposeHolder?.customize(holder, product.product)
                onBindCompose?.invoke(product.product, product.isStoreSelected, holder)
                onBind?.invoke(holder.composeView, product.product)
                holder.bindViewHolder(product.product)
            }
            is ProductCompactViewHolder -> {
                val product = elements[position] as IdentifiableProduct
                holder.onClick = { interactionListener?.onProductClick(it.id.orEmpty(), it) }
                holder.onSelectionChanged = { p, s -> interactionListener?.onProductSelectionChange(p, s) }
                holder.isExpanded = product.isStoreSelected
                customizeComposeHolder?.customize(holder, product.product)
                onBindCompose?.invoke(product.product, product.isStoreSelected, holder)
                onBind?.invoke(holder.composeView, product.product)
                holder.bindViewHolder(product.product)
            }
            is AndroidProductCompactViewHolder -> {
                val product = elements[position] as IdentifiableProduct
                holder.onClick = { interactionListener?.onProductClick(it.id.orEmpty(), it) }
                holder.onToggle = { p, s -> interactionListener?.onProductSelectionChange(p, s) }
                holder.expanded = product.isStoreSelected
                customizeComposeHolder?.customize(holder, product.product)
                onBindCompose?.invoke(product.product, product.isStoreSelected, holder)
                onBind?.invoke(holder.composeView, product.product)
                holder.bindViewHolder(product.product)
            }
        }
        return true
    }
}
