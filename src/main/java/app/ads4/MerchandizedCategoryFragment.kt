/*
 * Shows a category screen as one RecyclerView list whose rows are derived from a single category
 * data object: optional hero ads, category and subcategory browse rows, merchandised previews, an
 * item-count row, a two-column product grid and any extra rows a subclass adds. The fragment
 * subscribes to the presenter's event stream in onStart. render turns each event into refresh
 * state, error dialogs, navigation callbacks or new adapter data, then passes the event back to
 * the presenter. The adapter recomputes every row position on demand from which blocks are
 * non-empty, so positions, view types, stable ids and span sizes always agree with the current
 * data without a stored layout. Call order matters: onAttach builds the ad reporter and screen
 * names, onCreateView sets the grid before the adapter, onStart subscribes and requests data, and
 * onStop drops subscriptions and the back handler.
 */
package app.ads4

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pricing.PriceViewFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltano.feature.products.ui.android.ProductCompactView
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import app.productdetail.ProductCategoryContract
import app.android.dpToPx
import rx.addTo
import analytics.AnalyticsClient
import kotlin.math.roundToInt
import app.fenlalor.BrowseBySubcategoryView
import app.fenlalor.CompactFenlaLor
import app.fenlalor.FilterViewHolder
import app.fenlalor.ProductCategoryPreviewViewHolder
import app.fenlalor.ProductListView
import app.fenlalor.ScenarioPriceFormatter
import databinding.ProductsFragmentBinding
import ads2.ResolvableAd
import ads2.isEmpty
import app.banner.AndroidProductCompactViewHolder
import app.banner.DefaultComposeProductCompactViewHolder
import app.banner.ProductCompactViewHolder
import app.banner.ComposeViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import analytics2.AdEventReporter
import analytics2.create
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode
import app.taxonomy.getCategoryIdAttribute
import app.session4.BaseApplication
import app.session4.BaseFragment
import sysnify.com.luckyrelationshop.R
import app.analytics2.logCategoryView
import taxonomy.view.TaxonomyPreviewItemView
import model2.CategoryPreview
import model2.PreviewProduct
import model2.ProductFeed

/**
 * Base for merchandised category screens. Subclasses supply titles, category ids, the retry dialog
 * and navigation through the abstract members. Product and subcategory clicks arrive through the
 * listener interfaces this class implements.
 */
abstract class MerchandizedCategoryFragment : BaseFragment(),
    BrowseBySubcategoryView.OnSubcategoryClickListener,
    TaxonomyPreviewItemView.InteractionListener, ProductCompactViewCollection.InteractionListener,
    ProductCompactViewCollection.CustomizeComposeHolder {

    /**
     * Presenter that drives loading, navigation and events. It is lateinit and this class never
     * assigns it, so it must be set before onStart, render or the refresh listener run; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AdsPresenter
    /**
     * Built on first access without locking, so it is meant for main-thread use. Stable ids are
     * switched on before the adapter is attached, which RecyclerView requires, so rows keep their
     * identity across notifyDataSetChanged.
     */
    protected val adapter: CategoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter().apply { setHasStableIds(true) }
    }

    /**
     * Hook for subclasses that add rows. They return a CategoryAdapter subclass that overrides the
     * getExtra* methods and getBaseOffset.
     */
    protected open fun createAdapter(): CategoryAdapter = CategoryAdapter()

    /**
     * columnCount only widens the bit shift used for stable ids. The grid itself stays at two
     * spans.
     */
    protected open inner class CategoryAdapter(private val columnCount: Int = 0) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // The single data source. Every block, count and position is read from this on each call,
        // so replacing it and calling notifyDataSetChanged is enough to lay the list out again.
        private var categoryData: ProductCategoryContract.CategoryData? = null
        private val expandedIds: MutableMap<String, Int> = mutableMapOf()

        // Each position getter returns the row of its block, or -1 when the block is absent. An
        // equality test against a missing block therefore never matches a real row.
        private val itemListPosition
            get() = when {
                hasCategoryNodes -> resolveViewTypeOffset(ITEM_LIST_BLOCK)
                else -> -1
            }

        private val heroBottomPosition
            get() = when {
                hasHeroBottom -> resolveViewTypeOffset(HERO_BOTTOM_BLOCK)
                else -> -1
            }

        private val menuPosition
            get() = when {
                hasSubcategories -> resolveViewTypeOffset(MENU_X_BLOCK)
                else -> -1
            }

        private val merchandizedPosition
            get() = when {
                hasMerchandised -> resolveViewTypeOffset(MERCH_BLOCK)
                else -> -1
            }

        // The ITEM_COUNT offset from resolveViewTypeOffset counts the merchandised block as one
        // row, so the remaining size - 1 rows are added here. Example: previews starting at row 1
        // with 3 items give a resolved offset of 2, plus 2, so the count sits at row 4, right
        // after the last preview.
        private val itemCountPosition
            get() = when {
                hasItemCount -> resolveViewTypeOffset(ITEM_COUNT_BLOCK) + when {
                    hasMerchandised -> merchandisedItems.size - 1
                    else -> 0
                }
                else -> -1
            }

        private val productPosition
            get() = when {
                hasProductItems -> resolveViewTypeOffset(PRODUCT_BLOCK)
                else -> -1
            }

        private val heroTopPosition
            get() = when {
                hasHeroTop -> resolveViewTypeOffset(HERO_TOP_BLOCK)
                else -> -1
            }

        // A stable id keeps the block tag (0..6, which fits in 3 bits) in the low bits and the
        // item hash above it. With the default columnCount of 0 the shift is 3, so the tag never
        // overlaps the hash.
        private val idShift get() = columnCount + 3

        // Each block is placed right after the blocks that come before it.
        private fun resolveViewTypeOffset(viewType: Int): Int = when (viewType) {
            // The recursion runs hero top, item list, menu, merch, item count, product, hero
            // bottom, starting from getBaseOffset. Each step adds rows only when its own block is
            // present. For a one-row block the result is that block's row, or the last row already
            // used when the block is absent. Example with hero top, 3 previews, item count and 4
            // products, base -1: hero 0, item list 0, menu 0, merch 1, item count 2 (corrected to
            // 4 by itemCountPosition), products 2+3=5 (rows 5..8), hero bottom 5+4=9.
            ITEM_LIST_BLOCK -> {
                when {
                    hasCategoryNodes -> resolveViewTypeOffset(HERO_TOP_BLOCK) + 1
                    else -> resolveViewTypeOffset(HERO_TOP_BLOCK)
                }
            }
            MENU_X_BLOCK -> {
                when {
                    hasSubcategories -> resolveViewTypeOffset(ITEM_LIST_BLOCK) + 1
                    else -> resolveViewTypeOffset(ITEM_LIST_BLOCK)
                }
            }
            MERCH_BLOCK -> {
                when {
                    hasMerchandised -> resolveViewTypeOffset(MENU_X_BLOCK) + 1
                    else -> resolveViewTypeOffset(MENU_X_BLOCK)
                }
            }
            ITEM_COUNT_BLOCK -> {
                when {
                    hasItemCount -> resolveViewTypeOffset(MERCH_BLOCK) + 1
                    else -> resolveViewTypeOffset(MERCH_BLOCK)
                }
            }
            // With previews present, the item-count offset is still one past the first preview
            // when a count row exists. Adding the preview count therefore lands on the first
            // product row in both cases. Without previews, +1 steps past the last used row. With
            // no products, the result is the last used row, which the hero-bottom step then builds
            // on.
            PRODUCT_BLOCK -> {
                when {
                    hasProductItems ->
                        resolveViewTypeOffset(ITEM_COUNT_BLOCK) + when {
                            hasMerchandised -> merchandisedItems.size
                            else -> 1
                        }

                    else -> resolveViewTypeOffset(ITEM_COUNT_BLOCK) + when {
                        hasMerchandised -> merchandisedItems.size - 1
                        else -> 0
                    }
                }
            }
            // The product count steps from the first product row past the whole grid. With no
            // products the product offset is already the last used row, so +1 is enough.
            HERO_BOTTOM_BLOCK -> {
                when {
                    hasHeroBottom -> resolveViewTypeOffset(PRODUCT_BLOCK) + when {
                        hasProductItems -> productItems.size
                        else -> 1
                    }

                    else -> resolveViewTypeOffset(PRODUCT_BLOCK) + when {
                        hasProductItems -> productItems.size - 1
                        else -> 0
                    }
                }
            }
            // getBaseOffset defaults to -1, which puts hero top on row 0. A subclass returning a
            // larger base pushes every block down, leaving the earlier rows to the getExtra*
            // hooks.
            HERO_TOP_BLOCK -> when {
                hasHeroTop -> getBaseOffset() + 1
                else -> getBaseOffset()
            }

            else -> throw IllegalArgumentException("unrecognized view type: $viewType")
        }

        // Picks the ad whose key is HeroBottom and whose id matches the feed's referenced id.
        // Returns null when the feed, its ads or a match is missing. It is re-filtered on every
        // call because hasHeroBottom keeps no cache.
        private fun getHeroBottom(): ResolvableAd? = categoryContent?.ads?.filter {
            it.key == "HeroBottom" &&
                    it.identity.adId == categoryContent?.heroBottomAdRef
        }?.firstOrNull()

        private fun getHeroTop(): ResolvableAd? = categoryContent?.ads?.filter {
            it.key == "HeroTop" &&
                    it.identity.adId == categoryContent?.heroTopAdRef
        }?.firstOrNull()

        // Indexes merchandisedItems relative to the block's first row. Callers check
        // isMerchandizedPosition first, because any other position would go out of range.
        private fun getMerchandizedId(position: Int): String? {
            val offset = merchandizedPosition
            if (offset == -1) return null
            return merchandisedItems[position - offset].itemId
        }

        // Same relative indexing for the product grid. It is only reached after isProductPosition
        // matched.
        private fun getProductAt(position: Int): PreviewProduct? {
            val offset = productPosition
            if (offset == -1) return null
            return productItems[position - offset]
        }

        // This sum must agree with the block offsets. For the worked example plus a hero bottom it
        // gives 1+0+0+3+1+4+1 = 10 rows (0..9), plus any subclass extras.
        final override fun getItemCount(): Int {
            return when {
                hasHeroTop -> 1 // hero top
                else -> 0
            } + when {
                hasCategoryNodes -> 1 // item list header
                else -> 0
            } + when {
                hasSubcategories -> 1 // menu header
                else -> 0
            } + when {
                hasMerchandised -> merchandisedItems.size
                else -> 0
            } + when {
                hasItemCount -> 1 // item count
                else -> 0
            } + when {
                hasProductItems -> productItems.size
                else -> 0
            } + when {
                hasHeroBottom -> 1 // hero bottom
                else -> 0
            } + getExtraItemCount()
        }

        // Checks run in row order and the first match wins. Merch and product ids shift the item
        // id's hashCode by idShift and add the block tag: hash 5, shift 3 and product tag 4 give
        // 44. A null id counts as hash 0. Extra rows get the subclass id shifted, with a zero tag.
        final override fun getItemId(position: Int): Long {
            return when {
                position == heroTopPosition -> HEADER_HERO_TOP
                position == itemListPosition -> HEADER_ITEM_LIST
                position == menuPosition -> HEADER_MENU
                isMerchandizedPosition(position) -> {
                    val id = getMerchandizedId(position)
                    ((id?.hashCode()?.toLong() ?: 0L) shl idShift) + HEADER_MERCH
                }

                position == itemCountPosition -> HEADER_ITEM_COUNT
                isProductPosition(position) -> {
                    ((getProductAt(position)?.id?.hashCode()?.toLong()
                        ?: 0L) shl idShift) + HEADER_ITEM
                }

                position == heroBottomPosition -> HEADER_HERO_BOTTOM
                else -> {
                    getExtraItemId(position) shl idShift
                }
            }
        }

        // Uses the same row order as getItemId. Any row not claimed by a built-in block goes to
        // the subclass, whose default throws IllegalStateException.
        final override fun getItemViewType(position: Int): Int = when {
            position == heroTopPosition -> HERO_TOP_BLOCK
            position == itemListPosition -> ITEM_LIST_BLOCK
            position == menuPosition -> MENU_X_BLOCK
            isMerchandizedPosition(position) -> MERCH_BLOCK
            position == itemCountPosition -> ITEM_COUNT_BLOCK
            isProductPosition(position) -> PRODUCT_BLOCK
            position == heroBottomPosition -> HERO_BOTTOM_BLOCK
            else -> getExtraItemViewType(position)
        }

        // The range is half-open: 3 previews starting at row 1 cover rows 1, 2 and 3.
        fun isMerchandizedPosition(position: Int): Boolean {
            val offset = merchandizedPosition
            if (offset == -1) return false
            return position in offset until offset + merchandisedItems.size
        }

        fun isProductPosition(position: Int): Boolean {
            val offset = productPosition
            if (offset == -1) return false
            return position in offset until offset + productItems.size
        }

        // Data equal to the current data is ignored, which avoids a full rebind. Otherwise the
        // state is reset and every row is rebound.
        fun setCategoryData(categoryData: ProductCategoryContract.CategoryData) {
            if (this.categoryData == categoryData) return
            expandedIds.clear()
            this.categoryData = categoryData
            notifyDataSetChanged()
        }

        // Called when render reports stale data. With no data every block is empty, so only
        // subclass extra rows remain.
        fun clearCategory() {
            expandedIds.clear()
            categoryData = null
            notifyDataSetChanged()
        }

        // Runs when the adapter is set on the RecyclerView, so onCreateView must install the
        // GridLayoutManager first. Products take one of the two spans, so two cards share a row;
        // every other row spans the full width. Both decorations are added on each attach.
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            (recyclerView.layoutManager as? GridLayoutManager)
                ?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = when {
                        isProductPosition(position) -> 1
                        else -> 2
                    }
                }
            // Passed to GridSpacingDecoration as its sidePadding.
            val smallProductWidth = recyclerView.context.resources
                .getDimensionPixelSize(R.dimen.swiftly_products_compact_width)
            val spacing = recyclerView.context.dpToPx(16)
            val lm = recyclerView.layoutManager
            // Grid spacing applies only to the two-column layout that onCreateView builds.
            if (lm is GridLayoutManager && lm.spanCount == 2) {
                recyclerView.addItemDecoration(
                    GridSpacingDecoration(
                        spacing, spacing, this,
                        this,
                        this,
                        this,
                        smallProductWidth
                    )
                )
            }

            val vSpacing = recyclerView.resources
                .getDimensionPixelSize(R.dimen.swiftly_products_preview_vertical_spacing)
            recyclerView.addItemDecoration(PreviewSpacingDecoration(vSpacing))
        }

        // Each view type gets its own holder class, and onBindViewHolder dispatches on that class.
        // A new type therefore needs both a holder here and a matching bind branch.
        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                MERCH_BLOCK -> {
                    val preview = ProductListView(parent.context)
                    preview.interactionListener = this@MerchandizedCategoryFragment
                    preview.productInteractionListener = this@MerchandizedCategoryFragment
                    preview.productViewCustomizer = this@MerchandizedCategoryFragment
                    preview.setBackgroundColor(preview.resources.getColor(R.color.swiftly_theme_surface_high))
                    // The icon and title are looked up by id and adjusted only if the preview's
                    // layout contains them.
                    preview.findViewById<ImageView>(R.id.swiftly_taxonomy_preview_item_view_icon)?.let {
                        it.scaleType = ImageView.ScaleType.CENTER
                        it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 2)
                        it.setImageDrawable(
                            ContextCompat.getDrawable(parent.context, R.drawable.ic_taxonomy_category_arrow)
                        )
                    }
                    preview.findViewById<TextView>(R.id.swiftly_taxonomy_preview_item_title)?.let {
                        it.gravity = Gravity.CENTER_VERTICAL
                    }
                    return ProductCategoryPreviewViewHolder(preview)
                }

                // Both hero blocks share an empty full-width container. The ad content is bound in
                // onBindViewHolder.
                HERO_TOP_BLOCK, HERO_BOTTOM_BLOCK -> {
                    val container = FrameLayout(parent.context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }

                    return AdViewHolder(container)
                }

                // The category and subcategory rows share one view. bindNodes picks the node list
                // by position.
                ITEM_LIST_BLOCK, MENU_X_BLOCK -> {
                    val subCategoryView =
                        BrowseBySubcategoryView(parent.context).apply {
                            browseBySubcategoryClickListener =
                                this@MerchandizedCategoryFragment
                        }

                    return SubcategoryViewHolder(subCategoryView)
                }

                ITEM_COUNT_BLOCK -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.swiftly_products_item_count, parent, false)
                    return FilterViewHolder(view)
                }

                PRODUCT_BLOCK -> {
                    // Product cards come from createComposeHolder so subclasses can choose the
                    // holder type. The bind branches must cover whatever type it returns.
                    return createComposeHolder(parent.context, parent)
                }

                else -> return createExtraViewHolder(parent, viewType)
            }
        }


        // The default extra hooks throw. With getExtraItemCount at 0, no unmatched position should
        // reach them.
        protected open fun getExtraItemViewType(position: Int): Int {
            throw IllegalStateException("no view type for position: $position")
        }

        protected open fun getExtraItemId(position: Int): Long {
            throw IllegalStateException("no id for position: $position")
        }

        protected open fun getExtraItemCount(): Int = 0

        protected open fun bindExtraViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            throw IllegalArgumentException("Cannot bind unknown view holder: $holder; position = $position")
        }

        protected open fun getBaseOffset(): Int = -1

        protected open fun createExtraViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            throw IllegalArgumentException("No view holder for viewType: $viewType")
        }


        // Holder classes are tested in order and the first match wins. A holder that matches more
        // than one branch is bound by the earliest one.
        final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is AdViewHolder -> {
                    when (position) {
                        // checkNotNull holds because heroTopPosition is -1 unless hasHeroTop found
                        // the ad. A position other than the two hero rows leaves the holder
                        // unbound.
                        heroTopPosition -> {
                            holder.bindAd(checkNotNull(getHeroTop()), adLoggingDelegate)
                        }

                        heroBottomPosition -> {
                            holder.bindAd(checkNotNull(getHeroBottom()), adLoggingDelegate)
                        }
                    }
                }

                is SubcategoryViewHolder -> {
                    when (position) {
                        itemListPosition -> holder.bindNodes(categoryNodes)
                        menuPosition -> holder.bindNodes(subcategoryNodes)
                    }
                }

                is ProductCategoryPreviewViewHolder -> {
                    // The cast throws ClassCastException if the feed holds a TaxonomyItem that is
                    // not a CategoryPreview.
                    val categoryPreview = merchandisedItems[position - merchandizedPosition]
                            as CategoryPreview
                    holder.bind(
                        categoryPreview,
                        categoryData?.hasStoreNumber() ?: false,
                        adLoggingDelegate
                    )
                }

                is FilterViewHolder -> {
                    // Shows the number of products currently loaded. Its click callback asks the
                    // presenter to show a message for the category name.
                    val quantity = productItems.size
                    holder.bind(
                        quantity,
                        R.plurals.swiftly_products_merchandizing_category_product_result_count,
                        R.string.swiftly_products_searching_products,
                        null,
                        { viewModel.showMessage(getCategoryName()) },
                        viewModel.enabled,
                        false,
                        viewModel.fullyLoaded
                    )

                }

                is DefaultComposeProductCompactViewHolder -> {
                    // Each product branch indexes the list from the grid's first row. It wires
                    // clicks to onProductClick and selection to onProductSelectionChange, and
                    // expands cards when the data has a store number. It then lets the fragment
                    // customize and inspect the view before binding the product.
                    val productPreview = productItems[position - productPosition]
                    holder.setOnClick { onProductClick(it.id.orEmpty(), it) }
                    holder.setOnSelectionChanged(this@MerchandizedCategoryFragment::onProductSelectionChange)
                    holder.setExpanded(categoryData?.hasStoreNumber() ?: false)
                    this@MerchandizedCategoryFragment.customize(
                        holder,
                        productPreview
                    )
                    this@MerchandizedCategoryFragment.onProductBind(
                        holder.composeView,
                        productPreview
                    )
                    holder.bindViewHolder(productPreview)
                }

                is ProductCompactViewHolder -> {
                    val productPreview = productItems[position - productPosition]
                    holder.onClick = { onProductClick(it.id.orEmpty(), it) }
                    holder.onSelectionChanged = this@MerchandizedCategoryFragment::onProductSelectionChange
                    holder.isExpanded = categoryData?.hasStoreNumber() ?: false
                    this@MerchandizedCategoryFragment.customize(
                        holder,
                        productPreview
                    )
                    this@MerchandizedCategoryFragment.onProductBind(
                        holder.composeView,
                        productPreview
                    )
                    holder.bindViewHolder(productPreview)
                }

                is AndroidProductCompactViewHolder -> {
                    val productPreview = productItems[position - productPosition]
                    holder.onClick = { onProductClick(it.id.orEmpty(), it) }
                    holder.onToggle = this@MerchandizedCategoryFragment::onProductSelectionChange
                    holder.expanded = categoryData?.hasStoreNumber() ?: false
                    this@MerchandizedCategoryFragment.customize(
                        holder,
                        productPreview
                    )
                    this@MerchandizedCategoryFragment.onProductBind(
                        holder.composeView,
                        productPreview
                    )
                    holder.bindViewHolder(productPreview)
                }

                is ProductCompactHolder -> {
                    // A view-based holder: the price factory, bind hook and click callback are
                    // handed to the view itself.
                    val productPreview = productItems[position - productPosition]
                    holder.bindProduct(
                        productPreview,
                        categoryData?.hasStoreNumber() ?: false
                    )
                }

                else -> bindExtraViewHolder(holder, position)
            }
        }

        private val hasProductItems get() = productItems.isNotEmpty()

        private val hasCategoryNodes get() = categoryNodes.isNotEmpty()

        // Present only when a matching ad exists and its identity is not empty.
        private val hasHeroBottom: Boolean
            get() {
                val hasContent = getHeroBottom() != null
                val headerIsEmpty = getHeroBottom()?.identity?.isEmpty() ?: false
                return hasContent && headerIsEmpty.not()
            }

        private val hasHeroTop: Boolean
            get() {
                val hasContent = getHeroTop() != null
                val headerIsEmpty = getHeroTop()?.identity?.isEmpty() ?: false
                return hasContent && headerIsEmpty.not()
            }

        private val hasMerchandised get() = merchandisedItems.isNotEmpty()

        private val hasSubcategories get() = subcategoryNodes.isNotEmpty()

        private val categoryNodes: List<TaxonomyNode>
            get() = categoryContent?.rootNodes ?: emptyList()

        private val merchandisedItems: List<TaxonomyItem<*>>
            get() = categoryContent?.categoryPreviews ?: emptyList()

        // Elvis binds tighter than &&, so this is true only when the data marks an item list and
        // at least one product is loaded.
        private val hasItemCount get() = categoryData?.isItemList() ?: false && productItems.isNotEmpty()

        private val categoryContent: ProductFeed?
            get() = categoryData?.merchandizedProductCategoryInfo

        private val subcategoryNodes: List<TaxonomyNode>
            get() = categoryContent?.taxonomyNodes ?: emptyList()

        private val productItems: List<PreviewProduct>
            get() = categoryContent?.previewProducts ?: emptyList()

        // Gives each product card insets that space the two columns evenly. All four delegate
        // parameters receive the same adapter.
        inner class GridSpacingDecoration(
            private val topSpacing: Int, private val bottomSpacing: Int,
            private val productCompactDelegate: CategoryAdapter,
            private val productSmallDelegate: CategoryAdapter,
            private val productMediumDelegate: CategoryAdapter,
            private val productLargeDelegate: CategoryAdapter,
            private val sidePadding: Int
        ) : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Rows that are not products get no offset.
                if (productCompactDelegate.isProductPosition(position).not()) return
                val firstProductIndex = when {
                    productSmallDelegate.hasProductItems ->
                        productMediumDelegate.productPosition

                    else -> -1
                }
                val lastProductIndex = when {
                    productSmallDelegate.hasProductItems ->
                        productLargeDelegate.productItems.size + firstProductIndex - 1

                    else -> -1
                }
                val sidePadding = when {
                    productSmallDelegate.hasProductItems -> this.sidePadding

                    else -> 0
                }

                // Spacing is skipped when there are no products or the side padding is zero or
                // less.
                if (firstProductIndex < 0 || lastProductIndex < 0 || sidePadding <= 0) return
                // True when the number of products is odd. Products at rows 5..9 give 9-5=4, so
                // only row 9 is in the last row. Products at rows 5..8 give 3, so rows 7 and 8
                // share the last row.
                val oddCount = (lastProductIndex - firstProductIndex).rem(2) == 0
                // An even distance from the first product means the left column.
                val left = (position - firstProductIndex).rem(2) == 0

                // horizontal inset is a third of the width left after the side padding
                val i = ((parent.width - sidePadding * 2) / 3f).roundToInt()
                val firstRow = position == firstProductIndex || position == firstProductIndex + 1
                val lastRow = position == lastProductIndex || (oddCount.not()
                        && position == lastProductIndex - 1)
                // Outer rows get the full top or bottom spacing and inner edges get half, so two
                // adjacent rows add up to one full spacing.
                outRect.top = when {
                    firstRow -> topSpacing
                    else -> topSpacing / 2
                }
                outRect.bottom = when {
                    lastRow -> bottomSpacing
                    else -> bottomSpacing / 2
                }
                // Example: width 1080 and side padding 300 give (1080-600)/3 = 160. A left card
                // gets 160 left and 80 right; a right card gets 80 left and 160 right.
                outRect.left = when {
                    left -> i
                    else -> i / 2
                }
                outRect.right = when {
                    left -> i / 2
                    else -> i
                }
            }
        }

        inner class PreviewSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only merchandised previews and the item-count row get vertical spacing. An extra
                // view type that reused one of those values would get the same spacing.
                val viewType = parent.getChildViewHolder(view).itemViewType
                when (viewType) {
                    MERCH_BLOCK -> outRect.set(0, spacing, 0, spacing)
                    ITEM_COUNT_BLOCK -> outRect.set(0, spacing, 0, 0)
                }
            }

        }

        // Holder shared by the item-list and menu rows. It replaces the view's nodes on every
        // bind.
        private inner class SubcategoryViewHolder(
            collectionView: BrowseBySubcategoryView
        ) : RecyclerView.ViewHolder(collectionView) {
            fun bindNodes(nodes: List<TaxonomyNode>) {
                (itemView as BrowseBySubcategoryView).setItems(nodes)
            }
        }


    }

    /**
     * Binds through ProductCompactView itself, passing a new price factory each time it binds.
     */
    private inner class ProductCompactHolder(view: ProductCompactView) : RecyclerView.ViewHolder(view) {
        fun bindProduct(product: PreviewProduct, expanded: Boolean) =
            (itemView as ProductCompactView).bindProduct(
                product, priceViewFactory(), expanded,
                this@MerchandizedCategoryFragment::onProductBind
            ) { productId, productSummary ->
                onProductClick(productId, productSummary)
            }

    }

    /**
     * Builds a new factory on each call. requireContext throws if the fragment is detached.
     */
    protected open fun priceViewFactory(): PriceViewFactory = CompactFenlaLor(
        requireContext(), ScenarioPriceFormatter(requireContext())
    )

    /**
     * Always false here. Subclasses change ad behaviour by overriding isAdsEnabled.
     */
    private val adsEnabled = false

    protected open fun isAdsEnabled() = adsEnabled

    /**
     * Holds the event subscription from onStart. It is cleared in onStop, so events are rendered
     * only while the fragment is started.
     */
    private val disposables = CompositeDisposable()
    private var backCallback: OnBackPressedCallback? = null
    /**
     * If a category id is already known (from held data or the fallback), the view is logged here.
     * firstLoad is cleared so render does not log it a second time.
     */
    override fun onStart() {
        if (resolveCategoryId() != null) {
            firstLoad = false
            reportPreviousScreen()
            AnalyticsClient.logCategoryView(getCategoryName(), screenName)
        }
        viewModel.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render).addTo(disposables)
        viewModel.addToCart(
            getTitle(),
            getSubtitle(),
            getCategoryIdArg(),
            getCategoryName(),
            resolveCategoryId(),
            isAdsEnabled()
        )
        // Restores the last data the presenter kept, so a restart shows content before new events
        // arrive. setCategoryData skips data that is equal to the current data.
        viewModel.adsState?.let { adapter.setCategoryData(it) }
        // The previous handler is removed first so handlers do not stack across restarts. The new
        // one is tied to this fragment's lifecycle. It handles one back press by asking the
        // presenter to show the category title, then disables itself so the next press gets the
        // default handling.
        backCallback?.remove()
        backCallback = requireActivity()
            .onBackPressedDispatcher.addCallback(this) {
                viewModel.showCategoryTitle(getCategoryName())
                isEnabled = false
            }
        super.onStart()
    }

    /**
     * Reverses onStart: ad logging state, presenter state, subscriptions and the back handler are
     * all dropped.
     */
    override fun onStop() {
        adLoggingDelegate.clear()
        viewModel.clear()
        disposables.clear()
        backCallback?.remove()
        backCallback = null
        super.onStop()
    }

    protected abstract fun onProductSelected(summary: PreviewProduct)

    /**
     * Both dialog buttons go back through the presenter rather than reloading. The parameters only
     * satisfy the click listener signature.
     */
    private fun onNoInternetRetry(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        viewModel.onBack()
    }

    private fun onErrorRetry(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        viewModel.onBack()
    }

    /**
     * Only dismisses. The field keeps the old dialog until render replaces it.
     */
    fun dismissDialog() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    protected abstract fun onCategoryPairClicked(id: String, template: String)
    /**
     * Private and never set to true, so shouldTrackPreviousScreen is always false.
     */
    private var headerEnabled = false
    override val shouldTrackPreviousScreen get() = headerEnabled
    /**
     * resolveCategoryId prefers the loaded feed's template and uses this only when no data is
     * held.
     */
    protected abstract fun getFallbackCategoryId(): String?
    protected fun resolveCategoryId(): String? = viewModel.adsState?.merchandizedProductCategoryInfo?.template ?: getFallbackCategoryId()
    protected abstract fun getCategoryIdArg(): String
    protected abstract fun getTitle(): String
    protected abstract fun getSubtitle(): String
    protected abstract fun getCategoryName(): String
    /**
     * The screen name follows the resolved id: "merchandised" maps to merchandizedScreenName, and
     * anything else, null included, maps to menuScreenName.
     */
    override val screenName get() = resolveScreenName(resolveCategoryId())
    protected open fun resolveScreenName(menuId: String?) = when (menuId) {
        "itemList" -> itemListScreenName
        "merchandised" -> merchandizedScreenName
        else -> menuScreenName
    }

    lateinit var adLoggingDelegate: AdEventReporter
    /**
     * Runs before the other lifecycle steps, so the reporter and screen names are ready when
     * onStart and render use them. The reporter's lambdas read the category name and screen name
     * at each event rather than once. The merchandised and menu screen names come from the same
     * string resource. The binder callback runs last and receives this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        adLoggingDelegate = create(
            getTitle(),
            { mapOf(AnalyticsClient.getCategoryIdAttribute() to getCategoryName()) },
            { screenName }
        )
        merchandizedScreenName = context.getString(
            R.string.swiftly_products_merchandized_categories_fragment_screen_name
        )
        itemListScreenName = "CategoryDetails"

        menuScreenName = context.getString(
            R.string.swiftly_products_merchandized_categories_fragment_screen_name
        )
        ((context.applicationContext) as BaseApplication).binder
            .toCallback(MerchandizedCategoryFragment::class).invoke(this)
    }

    override fun onSubcategoryClick(taxonomyNode: TaxonomyNode) {
        viewModel.navigateTo(taxonomyNode)
    }

    /**
     * Does nothing by default. It is called with each bound product's view.
     */
    open fun onProductBind(productView: View, productPreview: PreviewProduct?) {
    }

    /**
     * The default holder wraps a bare ComposeView and is handled by the
     * AndroidProductCompactViewHolder bind branch.
     */
    protected open fun createComposeHolder(context: Context, parent: ViewGroup): ComposeViewHolder<PreviewProduct> =
        AndroidProductCompactViewHolder(ComposeView(context))

    /**
     * Hands the summary to the presenter; the productId parameter is not used here.
     */
    override fun onProductClick(productId: String, summary: PreviewProduct) {
        viewModel.showSummaryInList(summary)
    }

    override fun onProductSelectionChange(product: PreviewProduct, selected: Boolean) {
        viewModel.showProductDetails(product)
    }

    private var dialog: AlertDialog? = null
    private var binding: ProductsFragmentBinding? = null

    /**
     * The layout manager is set before the adapter so that onAttachedToRecyclerView sees the
     * two-span grid. Pull-to-refresh calls refreshData.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductsFragmentBinding.inflate(inflater, container, false)
        binding?.recyclerView?.let {
            it.layoutManager = GridLayoutManager(context, 2)
            it.adapter = adapter
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            refreshData()
        }
        return requireBinding().root
    }

    /**
     * Each event flag is checked on its own in a fixed order, so one event can trigger several
     * actions. The event is always passed to the presenter last.
     */
    internal fun render(event: ProductCategoryContract.Event) {
        if (event.isActive()) {
            // checkNotNull throws if an active event carries no flag.
            requireBinding().swipeRefreshLayout
                .isRefreshing = checkNotNull(event.toNullableFlag())
        }
        if (event.isNone()) {
            requireBinding().swipeRefreshLayout.isRefreshing = false
        }
        if (event.isNetworkError()) {
            // Each error dismisses the current dialog before showing a new one, so at most one
            // dialog is tracked. A network error shows the no-internet dialog, an offline error
            // the generic error dialog, and an unknown error the subclass's retry dialog.
            dismissDialog()
            dialog = createNoInternetDialog()
        }
        if (event.isOfflineError()) {
            dismissDialog()
            dialog = createErrorDialog()
        }
        if (event.isUnknownError()) {
            dismissDialog()
            dialog = createRetryDialog()
        }
        if (event.hasCategoryDataUpdate()) {
            val categoryData = checkNotNull(event.categoryDataUpdate)
            // adsState is assigned before resolveCategoryId is read, so the new feed's template
            // decides whether the view gets logged. firstLoad limits that logging to once.
            viewModel.requestKey = categoryData.merchandizedProductCategoryInfo.feedId
            adapter.setCategoryData(categoryData)
            viewModel.adsState = categoryData
            if (resolveCategoryId() != null && firstLoad) {
                firstLoad = false
                reportPreviousScreen()
                AnalyticsClient.logCategoryView(getCategoryName(), screenName)
            }
        }

        if (event.hasSelectedFieldFacetsUpdate()) {
            // fullyLoaded is read as the last argument the next time the item-count row is bound.
            viewModel.fullyLoaded = event.hasSelectedFacetValues()
        }

        if (event.hasIdAndTemplate()) {
            val id = checkNotNull(event.getId())
            val template = checkNotNull(event.getRenderingTemplate())
            onCategoryPairClicked(id, template)
        }

        if (event.hasSummary()) {
            val summary = checkNotNull(event.getSummary())
            onProductSelected(summary)
        }

        if (event.hasMenuId()) {
            val menuId = checkNotNull(event.getMenuId())
            onCategoryLinkClicked(menuId)
        }

        // Stale data empties the list. The separate stale flag below reloads with the refresh
        // argument false; refreshData passes true.
        if (event.isDataStale()) {
            adapter.clearCategory()
        }
        if (event.hasStaleData()) {
            viewModel.addItemToCart(
                getTitle(),
                getSubtitle(),
                getCategoryName(),
                getCategoryIdArg(),
                resolveCategoryId(),
                false,
                isAdsEnabled()
            )
        }

        // There is no data to show, so the screen is left through the activity's back handling.
        if (event.hasNoExternalData()) {
            activity?.onBackPressed()
        }
        viewModel.dispatchEvent(event)
    }

    private var firstLoad = true
    override fun onItemSelected(node: TaxonomyNode) {
        viewModel.navigateTo(node)
    }

    /**
     * Drops the binding; requireBinding throws until the next onCreateView.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun requireBinding() = checkNotNull(binding) {
        "Must access between onCreateView and " +
                "onDestroyView"
    }

    /**
     * firstLoad stays true only if it was already true and no data is held, so refreshing loaded
     * content does not log the view again. Here the fallback id comes before the feed template,
     * the reverse of resolveCategoryId.
     */
    private fun refreshData() {
        firstLoad = firstLoad && viewModel.adsState == null
        viewModel.addItemToCart(
            getTitle(),
            getSubtitle(),
            getCategoryName(),
            getCategoryIdArg(),
            getFallbackCategoryId() ?: viewModel.adsState?.merchandizedProductCategoryInfo?.template,
            true,
            isAdsEnabled()
        )
    }

    protected abstract fun onCategoryLinkClicked(categoryMenuId: String)

    protected abstract fun createRetryDialog(): AlertDialog


    /**
     * Both builders create the dialog, show it at once and return it so render can keep it for
     * dismissal. The dialog is cancelable, and its OK button runs onErrorRetry.
     */
    protected open fun createErrorDialog(): AlertDialog {
        return MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.swiftly_products_generic_error_title)
            .setMessage(R.string.swiftly_products_pull_to_refresh_message)
            .setPositiveButton(R.string.swiftly_framework_button_ok, ::onErrorRetry)
            .setCancelable(true).create().apply {
                show()
            }
    }

    protected open fun createNoInternetDialog(): AlertDialog {
        return MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.swiftly_framework_no_internet_title)
            .setMessage(R.string.swiftly_framework_no_internet)
            .setPositiveButton(R.string.swiftly_framework_button_ok, ::onNoInternetRetry)
            .setCancelable(true).create().apply {
                show()
            }
    }

    /**
     * Assigned in onAttach and read through screenName, so any earlier access throws.
     */
    protected lateinit var menuScreenName: String
    protected lateinit var merchandizedScreenName: String
    protected lateinit var itemListScreenName: String
}

/**
 * View-type tags for the built-in blocks. The values are distinct, so no two built-in blocks share
 * a type.
 */
const val ITEM_LIST_BLOCK = 4029
const val MENU_X_BLOCK = 4030
const val PRODUCT_BLOCK = 4032
const val MERCH_BLOCK = 4031
const val ITEM_COUNT_BLOCK = 4034
/**
 * Block tags for stable ids. All are below 8, so they fit under the default 3-bit shift.
 */
const val HEADER_ITEM_LIST = 1L
const val HEADER_MENU = 2L
const val HEADER_MERCH = 3L
const val HEADER_ITEM = 4L
const val HERO_TOP_BLOCK = 4028
const val HERO_BOTTOM_BLOCK = 4033
const val HEADER_HERO_TOP = 0L
const val HEADER_HERO_BOTTOM = 5L
const val HEADER_ITEM_COUNT = 6L
