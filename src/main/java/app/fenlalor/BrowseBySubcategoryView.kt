/*
 * Shows a row of subcategory tiles on top of AdCollectionView, each with a name, an image and a
 * tap callback, and acts as its own adapter helper. setItems wraps each TaxonomyNode in a
 * BrowseBySubcategoryItem and passes the list to update. The base view then calls createView and
 * handleBind for each row, and handleBind reports taps through browseBySubcategoryClickListener.
 */
package app.fenlalor

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SubcategoryBinding
import app.extensions.getDensity
import app.extensions.getLocale
import app.extensions.getThemeColor
import app.extensions.setDebouncedClick
import app.image.resolveImageDef
import app.imageloader.ImageLoader
import coil.dispose
import com.caltano.framework.ads.ui.android.AdCollectionView
import com.caltano.framework.ads.ui.android.StableIdProvider
import taxonomy.TaxonomyNode

open class BrowseBySubcategoryView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AdCollectionView(context, attrs, defStyleAttr), AdCollectionView.AdapterHelper {

    init {
        updateText(context.getString(R.string.product_detail), "")
        setMaxItems(0)
        // Registering itself routes the base view's view type, creation and binding calls to the
        // overrides below.
        adapterHelper = this
        background = ColorDrawable(context.getThemeColor(R.color.browse_by_subcategory_background))
    }

    /**
     * Read when a tap happens, not at bind time, so it can be set or replaced after rows are
     * bound; while null, taps do nothing.
     */
    var browseBySubcategoryClickListener: OnSubcategoryClickListener? = null

    fun setItems(nodes: List<TaxonomyNode>){
        update(dataUpdate = nodes.map { BrowseBySubcategoryItem(it) })
    }

    override fun handleBind(
        holder: RecyclerView.ViewHolder,
        position: Int,
        elements: List<StableIdProvider>
    ): Boolean {
        // The cast holds only while every element comes from setItems; any other StableIdProvider
        // would throw ClassCastException here.
        val item: TaxonomyNode  = (elements[position] as BrowseBySubcategoryItem).value
        holder as SubcategoryViewHolder
        holder.binding.categoryName.text = item.name
        val imageDefinition = item.resolveImageDef("Detail", context.getLocale(), context.getDensity())
        if (imageDefinition != null) {
            ImageLoader.loadFromUrl(holder.binding.categoryImage, imageDefinition.url) {
                placeholder(ResourcesCompat.getDrawable(resources, R.drawable.subcategory_image_placeholder, context.theme))
                error(ResourcesCompat.getDrawable(resources, R.drawable.subcategory_image_error, context.theme))
            }
            holder.binding.categoryImage.contentDescription= imageDefinition.altText
        }else{
            // With no image definition, dispose cancels any Coil request still running for this
            // recycled holder, so a late result cannot overwrite the fallback set next.
            holder.binding.categoryImage.dispose()
            holder.binding.categoryImage.setImageResource(R.drawable.subcategory_image_fallback)
            holder.binding.categoryImage.contentDescription = null
        }
        // The listener is replaced on every bind, so a recycled row reports its current node and
        // not the one it showed before.
        holder.binding.root.setDebouncedClick {
            browseBySubcategoryClickListener?.onSubcategoryClick(item)
        }
        return true
    }


    override fun onViewAttached(holder: RecyclerView.ViewHolder) {

    }

    // All items share a single view type.
    override fun getViewType(
        position: Int,
        elements: List<StableIdProvider>
    ): Int? {
        return BrowseBySubcategoryView::class.hashCode()
    }

    override fun createView(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = SubcategoryBinding.inflate(LayoutInflater.from(parent.context))
        return SubcategoryViewHolder(binding)
    }

    class SubcategoryViewHolder(val binding: SubcategoryBinding) : RecyclerView.ViewHolder(binding.root)

    fun interface OnSubcategoryClickListener {
        fun onSubcategoryClick(item: TaxonomyNode)
    }

    @JvmInline
    value class BrowseBySubcategoryItem(val value: TaxonomyNode): StableIdProvider {
        /**
         * Built from the hashCode of the node id, widened to Long, so equal ids give the same
         * stable id on every update.
         */
        override val stableId: Long
            get() = value.id.hashCode().toLong()
    }
}
