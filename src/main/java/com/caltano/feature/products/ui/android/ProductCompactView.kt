/*
 * Shows a compact product card built on MotionLayout, with brand, name, image, a decorator badge
 * and a price banner. At construction it fills these parts from styled attributes and builds its
 * own banner. bindProduct later replaces them with a PreviewProduct's data: the price comes from a
 * PriceViewFactory, and a debounced click is wired to the interaction listener. setImage cancels
 * any pending load before starting a new one through ImageLoader and reports successful loads to
 * onImageLoadListener. The badge's text and tint come from an integer type code, taken either from
 * an attribute or from the product's tags.
 */
package com.caltano.feature.products.ui.android

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import coil.dispose
import databinding.CompactPriceBannerBinding
import databinding.ProductCompactBinding
import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import app.image.selectVariant
import app.imageloader.ImageLoader
import model2.Product
import model2.PreviewProduct
import app.pricing.PriceViewFactory
import resources.R
import util.density
import util.deviceClass
import util.setDebouncedClickListener

class ProductCompactView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private var imageLoaded = false
    var decoratorType = 0
    var onImageLoadListener: OnImageLoadListener? = null

    /**
     * Reads back an empty string when the TextView holds no text.
     */
    var brand: String
        get() = binding.productsBrand.text?.toString() ?: ""
        set(value) { binding.productsBrand.text = value }

    var name: String
        get() = binding.productsName.text?.toString() ?: ""
        set(value) {
           binding.productsName.text = value
        }

    /**
     * Must be declared above the init block, because initializers and init run in textual order
     * and init writes through binding via brand, name and setImage.
     */
    val binding: ProductCompactBinding = ProductCompactBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Read style attributes
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ProductCompactView, 0, 0)
        try {
            // A missing attribute falls back to an empty string.
            brand = ta.getString(R.styleable.ProductCompactView_products_brandText) ?: ""
            name = ta.getString(R.styleable.ProductCompactView_products_nameText) ?: ""
            val decoratorTypeAttr = ta.getInt(R.styleable.ProductCompactView_products_decoratorType, 0)
            // Wraps the products_image attribute as the single variant URL of one image element;
            // text that is not a plain String becomes an empty URL.
            setImage(listOf(ImageElement.Data(
                    altText = "",
                    caption = "Caption",
                    metadata = listOf(
                        ImageVariant.Data(
                            "",
                            "",
                            ta.getText(R.styleable.ProductCompactView_products_image) as? String ?: "")),
                    type = ImageType.Data("", 1000, "type", 1000)
                )))

            // Only apply a banner text color when one is set
            val bannerColorStyle = if (ta.hasValue(R.styleable.ProductCompactView_products_bannerTextColor)) {
                // The -1 default is never returned, since hasValue has already confirmed a color;
                // null means the layout's own text color is kept.
                ta.getColor(R.styleable.ProductCompactView_products_bannerTextColor, -1)
            } else {
                null
            }
            // This attribute-built banner only lasts until bindProduct clears the container.
            binding.productsPriceContainer.addView(
                createPriceView(
                    bannerImage = ta.getResourceId(R.styleable.ProductCompactView_products_bannerImage, 0),
                    bannerTextString = ta.getString(R.styleable.ProductCompactView_products_bannerText) ?: (ta.getText(R.styleable.ProductCompactView_products_bannerText) as? String).orEmpty(),
                    bannerTextColor = bannerColorStyle,
                    prefix1 = android.text.SpannableString.valueOf(ta.getText(R.styleable.ProductCompactView_products_prefix1) ?: ""),
                    value1 = android.text.SpannableString.valueOf(ta.getText(R.styleable.ProductCompactView_products_value1) ?: ""),
                    prefix2 = android.text.SpannableString.valueOf(ta.getText(R.styleable.ProductCompactView_products_prefix2) ?: ""),
                    value2 = android.text.SpannableString.valueOf(ta.getText(R.styleable.ProductCompactView_products_value2) ?: ""),
                    disclaimer = android.text.SpannableString.valueOf(ta.getText(R.styleable.ProductCompactView_products_disclaimer) ?: ""),
                )
            )
            // The attribute code maps 1 to featured, 2 to coupon and anything else to no
            // decorator.
            bindDecorator(binding.productsDecorator, decoratorTypeAttr)
        } finally {
            // In finally, so the TypedArray is recycled even if an attribute read throws.
            ta.recycle()
        }
    }

    private var product: PreviewProduct? = null

    fun getProduct(): PreviewProduct? {
        return product
    }

    companion object

    /**
     * Featured is checked first, so a product tagged both Style/Featured and Style/Coupon gets 1.
     * A null product has no tags and gets 0.
     */
    private fun resolveDecoratorType(product: PreviewProduct?): Int {
        val code = product?.tags.orEmpty()

        // Check for featured tag first, then for coupon tag
        return when {
        code.any { it.code == "Style/Featured" } -> 1
        code.any { it.code == "Style/Coupon" } -> 2
        else -> 0
        }
    }

    /**
     * Returns whatever onBind returns, or null when onBind is null.
     */
    fun bindProduct(
        product: PreviewProduct?,
        priceScenarioRenderer: PriceViewFactory,
        isStoreSelected: Boolean,
        onBind: ((View, PreviewProduct?) -> Unit)?,
        interactionListener: (unitId: String, product: PreviewProduct) -> Unit
    ): Unit? {
        // Stored before any binding, so getProduct reflects the new product, including null.
        this.product = product
        // Decorator
        val decoratorTypeResolved = resolveDecoratorType(product)
        bindDecorator(binding.productsDecorator, decoratorTypeResolved)

        // Preview
        if (product == null) {
            // Cancels any pending image request and drops the old price banner so the card shows
            // no stale data.
            binding.productsImage.dispose()
            binding.productsPriceContainer.removeAllViewsInLayout()
            name = ""
            brand = ""
            // A tap on the emptied view reports no product.
            setOnClickListener(null)
        } else {
            // Only the Product subtype carries a brand; other previews show an empty brand.
            brand = (product as? Product)?.brand.orEmpty()
            name = product.name
            
            setImage(product.images)
            
            // The old banner is removed first so banners do not pile up across rebinds.
            binding.productsPriceContainer.removeAllViewsInLayout()
            val scenario = product.scenario
            // Without a scenario, the factory is asked for a view with no detail, an empty id and
            // no tags.
            val priceView = if (scenario == null) {
                priceScenarioRenderer.createPriceView(
                    null,
                    "",
                    emptyList(),
                    isStoreSelected,
                )
            } else {
                priceScenarioRenderer.createPriceView(
                    scenario.detail,
                    scenario.scenarioId,
                    scenario.tags,
                    isStoreSelected,
                )
            }
            // The factory may return null, which leaves the container empty.
            priceView?.let {
                binding.productsPriceContainer.addView(it)
                // removeAllViewsInLayout does not request a layout itself, so one is requested
                // once the new view is added.
                binding.productsPriceContainer.requestLayout()
            }

            // A null product id is reported as an empty string.
            setDebouncedClickListener {
                interactionListener(product.id.orEmpty(), product)
            }
        }

        // Runs last, so the callback sees the fully bound card.
        return onBind?.invoke(binding.root, product)
    }

    /**
     * Set the image URL for this view
     */
    fun setImage(image: List<ImageElement>) {
        val imageView = binding.productsImage
        // Cancels any earlier request first, so a slow load for a previous product cannot finish
        // into this view after a rebind.
        imageView.dispose()
        // Only the first element is used, and its variant is chosen from the screen density and
        // device class.
        val url = image.firstOrNull()?.let { imageElement ->
            val deviceClass = deviceClass(context)
            val density = density(context)
            val variant = imageElement.selectVariant(density, deviceClass)
            variant?.url
        }
        // An empty list, no matching variant or an empty URL stops here, after the dispose,
        // without starting a load.
        if (url.isNullOrEmpty()) return

        ImageLoader.loadFromUrl(imageView, url) {
            listener(
                onStart = {},
                onCancel = {},
                onError = { _, _ -> imageLoaded = true },
                onSuccess = { _, _ ->
                    imageLoaded = false
                    onImageLoadListener?.onImageLoaded(url)
                },
            )
            // The placeholder shows while loading; the error drawable replaces it on failure.
            placeholder(ResourcesCompat.getDrawable(imageView.resources, R.drawable.products_image_placeholder, imageView.context.theme))
            error(ResourcesCompat.getDrawable(imageView.resources, R.drawable.products_image_error, imageView.context.theme))
        }
    }

    private fun createPriceView(
        bannerImage: Int,
        bannerTextString: String,
        bannerTextColor: Int?,
        prefix1: SpannableString,
        value1: SpannableString,
        prefix2: SpannableString,
        value2: SpannableString,
        disclaimer: SpannableString,
    ): View {
        // Inflated without a parent; the caller adds the returned root to the container.
        val binding = CompactPriceBannerBinding.inflate(LayoutInflater.from(context))
        // value1 is not checked, so a banner with only value1 set still counts as out of stock.
        // For example, value1 = "9.99" with everything else empty selects the empty state.
        val isOutOfStock = prefix1.isEmpty() &&
                prefix2.isEmpty() &&
                value2.isEmpty() &&
                disclaimer.isEmpty() &&
                bannerTextString.isEmpty() &&
                bannerImage == 0

        binding.root.apply {
            when (isOutOfStock) {
                // Switches the banner's MotionLayout to the empty or default constraint state.
                true -> transitionToState(R.id.compact_price_banner_empty)
                false -> transitionToState(R.id.compact_price_banner_default)
            }
        }

        binding.bannerText.text = bannerTextString
        if (bannerTextColor != null) {
            binding.bannerText.setTextColor(bannerTextColor)
        }
        // A resource id of 0 means no image attribute was given, so the default banner drawable is
        // used.
        if (bannerImage == 0) {
            binding.bannerImage.setImageResource(R.drawable.products_banner_default)
        } else {
            binding.bannerImage.setImageResource(bannerImage)
        }
        binding.prefix1.text = prefix1
        binding.value1.text = value1
        binding.prefix2.text = prefix2
        binding.value2.text = value2
        binding.disclaimer.text = disclaimer
        return binding.root
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnImageLoadListener {
        fun onImageLoaded(url: String?)
    }

    /**
     * Bind the decorator text and background tint for the given type
     */
    private fun bindDecorator(decoratorButton: TextView, type: Int) {
        // Type 1 is featured, 2 is coupon, and every other value gets the neutral tint and no
        // text.
        val (colorRes, textRes) = when (type) {
            1 -> R.color.products_decorator_featured to R.string.products_decorator_featured
            2 -> R.color.products_decorator_coupon to R.string.products_decorator_coupon
            else -> R.color.products_decorator_none to null
        }
        // A null string resource clears the badge text rather than leaving the previous label.
        decoratorButton.text = textRes?.let { decoratorButton.resources.getString(it) }
        ViewCompat.setBackgroundTintList(decoratorButton, ResourcesCompat.getColorStateList(decoratorButton.resources, colorRes, decoratorButton.context.theme))
    }
}
