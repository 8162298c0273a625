/*
 * Shows one product as a carousel of images with page-indicator tabs, then name, brand, price,
 * description and notices, inside a MotionLayout. It can be filled once from XML attributes when
 * inflated, or from a Product through bindProduct, which later calls may repeat. Images flow
 * through setImageList into CarouselAdapter, which repeats the list over a near-endless page
 * range. A page change is folded back to a real index to select the matching tab. Each
 * CarouselViewHolder loads its image and retries on click after a failure. Image clicks and share
 * clicks go to the ProductClickListener.
 */
package app.fenlalor

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.util.CoilUtils
import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import app.image.selectVariant
import app.imageloader.ImageLoader
import app.pricing.PriceViewFactory
import app.device.ContextUtils
import databinding.DetailedPriceBinding
import databinding.ProductCarouselBinding
import model2.Product
import util.ViewUtils
import sysnify.com.luckyrelationshop.R

class ProductCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MotionLayout(context, attrs, defStyle) {

    /**
     * Declared before binding and the init block, so the init block can attach it to the pager and
     * fill it from XML attributes.
     */
    private val adapter = CarouselAdapter()
    private val binding = ProductCarouselBinding.inflate(LayoutInflater.from(context), this, true)
    private val tabLayout = binding.productsCarouselTabLayout
    private val viewPager = binding.productsCarouselViewPager2

    var name: String
        get() = binding.productsProductName.text?.toString() ?: ""
        set(value) {
            binding.productsProductName.setText(value)
        }

    var brand: String
        get() = binding.productsProductBrand.text?.toString() ?: ""
        set(value) {
            binding.productsProductBrand.setText(value)
        }

    /**
     * An empty value only hides the title and body and leaves their previous text in place. A
     * non-empty value shows both again.
     */
    var description: String
        get() = binding.productsDetailsSub.text?.toString() ?: ""
        set(value) {
            if (value.isEmpty()) {
                ViewUtils.hide(binding.productsDetailsTitle)
                ViewUtils.hide(binding.productsDetailsSub)
            } else {
                ViewUtils.show(binding.productsDetailsTitle)
                ViewUtils.show(binding.productsDetailsSub)
                binding.productsDetailsSub.text = value
            }
        }

    var notices: String
        get() = binding.productsNotices.text?.toString() ?: ""
        set(value) {
            binding.productsNotices.setText(value)
        }

    init {
        viewPager.adapter = adapter
        viewPager.setPageTransformer(createPageTransformer(Build.VERSION.SDK_INT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With no images the modulo below would divide by zero, so page changes are
                // ignored.
                if (adapter.realCount == 0) return
                // Folds the virtual page back onto a real index. With 3 images, page 1073741824
                // selects tab 1.
                tabLayout.selectTab(tabLayout.getTabAt(position % adapter.realCount))
            }
        })
        // Keeps two pages on each side of the current one built, so neighbouring images are loaded
        // before they are swiped in.
        viewPager.offscreenPageLimit = 2

        ViewUtils.onClick(binding.productsProductShare) {
            // The share callback fires only once a non-null product has been bound.
            product?.let { clickListener?.onShareClick(it) }
        }

        // The TypedArray must be recycled whether or not reading it throws, hence the try/finally
        // around every read.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ProductCarouselView, 0, 0)
        try {
            val painterName = array.getResourceId(R.styleable.ProductCarouselView_bannerImage, 0)
            // Falls back to the raw text value when the attribute cannot be read as a plain
            // string, and to empty text when there is neither.
            val guaranteeCode = array.getString(R.styleable.ProductCarouselView_bannerText)
                ?: array.getText(R.styleable.ProductCarouselView_bannerText) as? String ?: ""
            val decoratorType = array.getInt(R.styleable.ProductCarouselView_decoratorType, 0)
            // Banner text is white unless the layout sets a colour.
            val primaryPriceTextColor = array.getColor(R.styleable.ProductCarouselView_bannerTextColor, Color.WHITE)
            // Builds the static price block from XML values. A later bindProduct call clears it
            // from the container.
            binding.productsPriceContainer.addView(createFenlaLor(
                painterName,
                guaranteeCode,
                primaryPriceTextColor,
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_pricePrefix1) ?: ""),
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_priceValue1) ?: ""),
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_pricePrefix2) ?: ""),
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_priceValue2) ?: ""),
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_pricePrefix3) ?: ""),
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_priceValue3) ?: ""),
                SpannableString.valueOf(array.getText(R.styleable.ProductCarouselView_priceTerms) ?: "")
        ))

        // Each text entry becomes an image whose single variant URL is that text. An absent or
        // empty array leaves the image state and adapter untouched.
        array.getTextArray(R.styleable.ProductCarouselView_images)?.map {
            ImageElement.Data(
                type = ImageType.Data("", 1000, "type", 1000),
                caption = "Caption",
                metadata = listOf(ImageVariant.Data("", "", it.toString())),
                altText = "",
            )
        }?.takeIf {
            it.isNotEmpty()
        }?.let { setImageList(it) }

            name = array.getString(R.styleable.ProductCarouselView_name) ?: ""
            brand = array.getString(R.styleable.ProductCarouselView_brand) ?: ""
            description = array.getText(R.styleable.ProductCarouselView_description)?.toString()?: ""
            notices = array.getText(R.styleable.ProductCarouselView_notices)?.toString() ?: ""

        // Uses the XML decorator type: 0 shows none, 1 shows featured, 2 shows coupon, and any
        // other value shows none.
        applyDecoratorStyle(binding.productsProductDecorator, decoratorType)

            // Fills sample text and shows the decorator only in the layout editor preview.
            if (isInEditMode) {
                binding.productsProductName.text = "Tide liquid soap"
                binding.productsProductDecorator.visibility = View.VISIBLE
                binding.productsProductDecorator.text = "Featured"
            }
        } finally {
            array.recycle()
        }
    }

    /**
     * Only bindProduct sets this. Image clicks and share clicks read it at the moment of the
     * click.
     */
    var product: Product? = null
        private set
    var decoratorType: Int = 0
    private var clickListener: ProductClickListener? = null

    fun setClickListener(clickListener: ProductClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Featured is tested first, so a product tagged both "Style/Featured" and "Style/Coupon" gets
     * type 1. A null product or null tags give 0.
     */
    private fun resolveDecoratorType(product: Product?): Int {
        return when {
            product?.tags?.any { t -> t.code == "Style/Featured" } == true -> 1

            product?.tags?.any { t -> t.code == "Style/Coupon" } == true -> 2

            else -> 0
        }
    }

    /**
     * Adds one tab per real image, at most 10. The tabs are made non-focusable and non-clickable,
     * so they act only as position indicators.
     */
    private fun rebuildTabs(tabLayout: TabLayout) {
        tabLayout.removeAllTabs()
        repeat(times = adapter.realCount) {
            tabLayout.addTab(tabLayout.newTab().apply {
                setText(null)
                view.isFocusable = false
                view.isClickable = false
            })
        }
    }

    /**
     * Inflates a detailed price layout and picks its empty or full banner state. A zero bannerRes
     * falls back to the default banner drawable.
     */
    private fun createFenlaLor(
        bannerRes: Int,
        bannerString: String,
        bannerTextColor: Int?,
        prefix1: SpannableString,
        value1: SpannableString,
        prefix2: SpannableString,
        value2: SpannableString,
        prefix3: SpannableString,
        value3: SpannableString,
        copy: SpannableString
    ): View {
        val binding = DetailedPriceBinding.inflate(LayoutInflater.from(context))

        // The banner counts as empty only if all the listed texts are empty and no banner drawable
        // is given. value1, the terms text and the colour take no part in this choice.
        val isEmpty = prefix1.isEmpty() &&
                prefix2.isEmpty() &&
                value2.isEmpty() &&
                prefix3.isEmpty() &&
                value3.isEmpty() &&
                bannerString.isEmpty() &&
                bannerRes == 0
        val set1 = if (isEmpty) {
            R.id.price_banner_empty
        } else {
            R.id.price_banner_full
        }

        binding.root.transitionToState(set1)
        binding.bannerText.setText(bannerString)
        if (bannerTextColor != null) {
            binding.bannerText.setTextColor(bannerTextColor)
        }

        if (bannerRes == 0) {
            binding.bannerImage.setImageResource(R.drawable.price_banner_default)
        } else {
            binding.bannerImage.setImageResource(bannerRes)
        }
        binding.prefix1.text = prefix1
        binding.value1.text = value1
        binding.prefix2.text = prefix2
        binding.value2.text = value2
        binding.prefix3.text = prefix3
        binding.value3.text = value3
        binding.terms.text = copy
        return binding.root
    }

    /**
     * Maps the decorator type to a background tint colour and an optional label. Types without a
     * label set the text to null.
     */
    private fun applyDecoratorStyle(view: TextView, decoratorType: Int) {
        val (backColorResource, lt) = when (decoratorType) {
            0 -> R.color.decorator_background_none to null
            1 -> R.color.decorator_background_featured to R.string.item_product_price_decoration_featured
            2 -> R.color.decorator_background_coupon to R.string.item_product_price_decoration_coupon
            else -> R.color.decorator_background_none to null
        }
        view.text = lt?.let { view.resources.getString(it) }
        ViewCompat.setBackgroundTintList(view, ResourcesCompat.getColorStateList(view.resources, backColorResource, view.context.theme))
    }

    /**
     * Zero images picks the no-image state, and one image or a null list picks the single state.
     * Two or more picks the multiple state.
     */
    private fun setImageList(list: List<ImageElement>?) {
        binding.productsImagesMotionLayout.transitionToState(when (list?.size) {
            0 -> R.id.images_none
            1, null -> R.id.images_single
            else -> R.id.images_multiple
        })
        adapter.setItems(list)
    }

    fun hideDetails() {
        ViewUtils.setVisibility(
            View.GONE,
            binding.productsDetailsBorder,
            binding.productsDetailsTitle,
            binding.productsDetailsSub
        )
    }

    fun hideNotices() {
        ViewUtils.setVisibility(
            View.GONE,
            binding.productsNotices,
            binding.productsNoticesBorder
        )
    }

    /**
     * Rebinds every section for a product, or clears them all when the product is null. Returns
     * whatever onBind returns, or null when no onBind is given.
     */
    fun bindProduct(
        product: Product?,
        priceScenarioRenderer: PriceViewFactory,
        isStoreSelected: Boolean,
        isShareCtaEnable: Boolean,
        onBind: ((View, Product?) -> Unit)?
    ): Unit? {
        this.product = product

        // Derives the decorator from the product's tags, replacing any type read from XML.
        applyDecoratorStyle(binding.productsProductDecorator, resolveDecoratorType(product))

        binding.productsProductShare.isVisible = isShareCtaEnable

        if (product == null) {
            setImageList(emptyList())
            // Removes the previous price view, including one built from XML attributes, so price
            // views never stack.
            binding.productsPriceContainer.removeAllViewsInLayout()
            name = ""
            brand = ""
            description = ""
            notices = ""
        } else {
            name = product.name
            brand = product.brand ?: ""
            // Joins the notice URLs with newlines. For ["a", "b"] this gives "a\nb". An empty list
            // gives null, which becomes "".
            val _notices: String? = product.notices.map { it.url }.reduceOrNull { acc, s -> "$acc\n$s" }
            notices = _notices ?: ""
            description = product.description
            setImageList(product.images)
            binding.productsPriceContainer.removeAllViewsInLayout()

            // A scenario takes precedence over a plain price. With neither, the factory is asked
            // for a view with no content and an empty scenario id.
            val priceView = when {
                product.scenario == null && product.price == null -> priceScenarioRenderer.createPriceView(
                    content = null,
                    scenarioId = "",
                    tags = emptyList(),
                    isStore = isStoreSelected
                )
                product.scenario != null -> product.scenario?.let {
                    priceScenarioRenderer.createPriceView(
                        content = it.detail,
                        scenarioId = it.scenarioId,
                        tags = it.tags,
                        isStore = isStoreSelected
                    )
                }
                else -> priceScenarioRenderer.createProductPriceView(product, isStoreSelected)
            }
            // A null view from the factory leaves the price container empty.
            priceView?.let { binding.productsPriceContainer.addView(it) }
        }

        return onBind?.invoke(binding.root, product)
    }

    /**
     * Presents the image list as an almost endless run of pages, so the user can swipe past either
     * end and wrap around.
     */
    inner class CarouselAdapter : RecyclerView.Adapter<CarouselViewHolder>() {

        private var items: List<ImageElement>? = null

        /**
         * Caps the images shown at 10. Every index and tab computation uses this value, not the
         * list size.
         */
        val realCount: Int get() = minOf(items?.size ?: 0, 10)

        override fun getItemCount(): Int {
            // Reports Int.MAX_VALUE pages whenever there is at least one image, and zero
            // otherwise.
            return if (realCount > 0) Int.MAX_VALUE else 0
        }

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Maps the virtual position onto a real image and binds the variant chosen for the current
         * locale and device. A missing variant binds an empty URL, which clears the image.
         */
        override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
            if (position % realCount < realCount) {
                items?.apply {
                    holder.bindImage(
                        this[position % realCount].selectVariant(
                            ContextUtils.localizedString(context),
                            ContextUtils.deviceString(context)
                        )?.url ?: ""
                    )
                }
            } else throw IllegalArgumentException("unknown position: $position")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
            // Each page is a full-size ImageView that scales its image down to fit without
            // cropping.
            return CarouselViewHolder(ImageView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundColor(context.resources.getColor(R.color.carousel_image_background))
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            })
        }

        /**
         * Tabs are rebuilt before the pager is moved, so the tab selected below exists.
         */
        fun setItems(list: List<ImageElement>?) {
            items = list
            rebuildTabs(tabLayout)

            if (realCount > 0) {
                // Start in the middle of the virtually endless page range so it can be scrolled both ways.
                val index = (Int.MAX_VALUE / realCount / 2) * realCount
                viewPager.setCurrentItem(index, false)
                tabLayout.selectTab(tabLayout.getTabAt(index % realCount))
            }
            notifyDataSetChanged()
        }
    }

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var imageUrl: String? = null

        /**
         * Rebinding the same URL returns early, keeping the current image, listener and retry
         * flag. An empty URL cancels any pending load and clears the image.
         */
        fun bindImage(url: String, listener: ImageErrorListener? = null) {
            if (imageUrl == url) return
            imageUrl = url
            this.listener = listener
            imageLoading = false

            if (url.isEmpty()) {
                CoilUtils.dispose(itemView as ImageView)
                (itemView as ImageView).setImageDrawable(null)
                return
            }
            loadImage()
        }

        /**
         * True only after a failed load. A click then triggers one retry.
         */
        private var imageLoading = false

        private var listener: ImageErrorListener? = null

        /**
         * Cancels this view's earlier request before starting a new one, so a slow old load cannot
         * overwrite the new image. The click handler is registered again on every load.
         */
        fun loadImage() {
            imageUrl?.let { url ->
                val view = itemView as ImageView
                CoilUtils.dispose(view)
                ImageLoader.loadFromUrl(view, url) {
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}

                        override fun onCancel(request: ImageRequest) {}

                        override fun onError(request: ImageRequest, result: ErrorResult) {}

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
                    })
                    // The placeholder shows while loading and the error drawable after a failure.
                    placeholder(ResourcesCompat.getDrawable(view.resources, R.drawable.product_image_placeholder, view.context.theme))
                    error(ResourcesCompat.getDrawable(view.resources, R.drawable.product_image_error, view.context.theme))
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}

                        override fun onCancel(request: ImageRequest) {}

                        // Set here and cleared in onSuccess, so that a click only retries while this flag
                        // holds.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            imageLoading = true
                            // Reports the URL that failed to the listener given in bindImage, if
                            // one was given.
                            listener?.onImageError(url)
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            imageLoading = false
                        }
                    })
                }
                ViewUtils.onClick(view) {
                    // The click is always reported, with the product currently bound to the
                    // carousel, whether or not a retry follows.
                    this@ProductCarouselView.clickListener?.onProductImageClick(product, view)
                    if (imageLoading) {
                        imageLoading = false
                        loadImage()
                    }
                }
            }
        }
    }

    companion object {
        private val transparentDrawable = ColorDrawable(0)
    }

    /**
     * Receives the URL of an image whose load has failed.
     */
    interface ImageErrorListener {
        fun onImageError(url: String)
    }

    interface ProductClickListener {

        /**
         * The image click may carry a null product. A share click is only sent with a non-null
         * product.
         */
        fun onProductImageClick(product: Product?, view: View)
        fun onShareClick(product: Product)
    }
}
