/*
 * Builds one detailed price view for a product's pricing scenario and fills it with list price,
 * rendered price, banner and date text. A single DetailedPriceBinding is inflated once and reused.
 * createPriceView picks a branch from the scenario id, moves the root to a fixed layout state with
 * transitionToState and progress 1, then writes the texts. bindPriceState and applyState choose
 * between banner and no-banner states. getFeatureBannerRes, getBannerText and getPriceText pick
 * the banner drawable, text and color, and bindDorlaVelList fills the product list for
 * mix-and-match and buy-get cases.
 */
package app.fenlalor

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import app.pricing.PriceRenderer
import app.pricing.PriceViewFactory
import app.pricing.formatDiscount
import app.pricing.formatPriceValue
import app.pricing.formatPriceLabel
import databinding.DetailedPriceBinding
import logging.Logger
import model2.DisplayTextSource
import model2.PreviewProduct
import model2.ProductTag
import model2.ScenarioEntry
import model2.getEndDate
import model2.getPriceBigDecimal
import model2.getPriceValue
import model2.getSalePriceBigDecimal
import model2.getSalePriceValue
import model2.getStartDate
import model2.isClearanceTag
import model2.isMixAndMatchPerUnit
import model2.isPerUnitBuyGetFixed
import model2.isPerUnitBuyGetFixedDiscount
import model2.isPerUnitBuyGetMixAndMatch
import model2.isPerUnitBuyGetPercentDiscount
import model2.isPerUnitMixAndMatch
import model2.isPerUnitPromotion
import model2.isPriceDropTag
import model2.isRegularCustomPrice
import model2.isRegularPerUnitFixedPrice
import model2.isSaleTag
import app.ui4.formatDateRange
import util.ViewUtils.hide
import app.android.setOnDebouncedClickListener
import extensions.show
import util.ViewUtils.show as showAll
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date

/**
 * Most branches of createPriceView return the same binding.root. Texts, paint flags and visibility
 * left by an earlier call stay in place unless a later branch writes them again, so each branch
 * sets or clears the strike-through flag explicitly.
 */
class DetailedPriceViewFactory(
    private val context: Context,
    private val evaluator: PriceRenderer,
    private val mixAndMatchHandler: ProductRowBinder? = null,
    private val selectAStoreHandler: ViewClickListener? = null
) : PriceViewFactory {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Inflated once with no parent at construction. Every method here reads or writes this one
     * binding rather than the binding passed in elsewhere.
     */
    private val binding = DetailedPriceBinding.inflate(layoutInflater)

    /**
     * Shared path for per-unit mix-and-match and per-unit promotion scenarios. For example,
     * isMixAndMatch true with a non-zero banner drawable moves the root to state_mix_match_banner,
     * and false with no banner moves it to state_default.
     */
    private fun bindPriceState(isMixAndMatch: Boolean, priceSupplier: DisplayTextSource, tags: List<ProductTag>, scenarioId: String) {
        applyState(
            binding = binding,
            priceSupplier = priceSupplier,
            scenarioId = scenarioId,
            tags = tags,
            stateWithTag = if (isMixAndMatch) R.id.state_mix_match_banner else R.id.state_banners,
            stateWithoutTag = if (isMixAndMatch) R.id.state_mix_match else R.id.state_default
        )

        binding.label.text = binding.root.resources.getString(R.string.supertext)

        // A null price value leaves the list price text null.
        binding.listPrice.text = priceSupplier.getPriceValue()?.let { it.formatPriceLabel() }
        // OR-ing adds strike-through on top of any existing flags; the other branches remove it
        // again with AND and the inverted flag.
        binding.listPrice.paintFlags = binding.listPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.priceText.text = evaluator.renderPrice(priceSupplier, scenarioId)
        binding.styledPriceText.text = evaluator.renderStyledPrice(priceSupplier, scenarioId)
        binding.dateText.text = getDateRangeText(binding.root, priceSupplier)

        if (isMixAndMatch) {
            val products = priceSupplier.products
            // The list subtitle is the same rendered price as priceText, with null replaced by an
            // empty string.
            val subtitle = evaluator.renderPrice(priceSupplier, scenarioId)
            bindDorlaVelList(binding, products, subtitle ?: "")
        }
    }

    /**
     * Branches are tested in order and the first matching scenario predicate wins, so a scenario
     * id matching several predicates takes the earliest branch.
     */
    override fun createPriceView(priceSupplier: DisplayTextSource?,
                                 scenarioId: String,
                                 tags: List<ProductTag>,
                                 isStoreSelected: Boolean): View {
        // No price data: show the missing state, whose action text depends on whether a store is
        // selected.
        return if (priceSupplier == null) {
            binding.root.transitionToState(R.id.state_missing)
            binding.root.progress = 1f
            with(binding.actionText) {
                if (isStoreSelected) {
                    text = binding.root.resources.getText(R.string.store_not_selected_action_text_full)
                    setTextColor(resources.getColor(SearchColors.grey))
                    // Clears any click listener set by an earlier call, so the grey text is not
                    // clickable.
                    setOnClickListener(null)
                } else {
                    text = binding.root.resources.getText(R.string.store_not_selected_action_text)
                    setTextColor(resources.getColor(SearchColors.button_text_gold))
                    // Clicks are debounced and forwarded to selectAStoreHandler; with no handler a
                    // click does nothing.
                    setOnDebouncedClickListener {
                        selectAStoreHandler?.onClick(it)
                    }
                }
            }
            binding.root
        } else if (ScenarioEntry.isPerUnitMixAndMatch(scenarioId)) {
            // Whether mix-and-match layout states are used depends on both the scenario and the
            // product list.
            bindPriceState(
                isMixAndMatch = ScenarioEntry.isMixAndMatchPerUnit(scenarioId, priceSupplier.products),
                priceSupplier = priceSupplier,
                tags = tags,
                scenarioId)
            binding.root
        } else if (ScenarioEntry.isPerUnitPromotion(scenarioId)) {
            bindPriceState(
                isMixAndMatch = false,
                priceSupplier = priceSupplier,
                tags = tags,
                scenarioId = scenarioId)
            binding.root
        } else if (ScenarioEntry.isPerUnitBuyGetFixed(scenarioId)) {
            // Buy-get scenarios skip bindPriceState and pick between two dedicated states.
            val isMixAndMatch = ScenarioEntry.isMixAndMatchPerUnit(scenarioId, priceSupplier.products)
            val stateId = if (isMixAndMatch) {
                R.id.state_buy_get_mix_match
            } else {
                R.id.state_buy_get
            }
            binding.root.transitionToState(stateId)
            binding.root.progress = 1f
            // Inside this branch getFeatureBannerRes always yields ic_product_flag_banner, because
            // either its first or its second condition holds.
            binding.featureBanner.setImageResource(getFeatureBannerRes(scenarioId, tags))
            val bannerText = getBannerText(priceSupplier, scenarioId, tags)
            bannerText?.let { (text, color) ->
                binding.bannerText.text = text
                binding.bannerText.setTextColor(binding.root.context.resources.getColor(color))
            }
            // With no banner text, clears the text left by a previous call; the text color is left
            // unchanged.
            if (bannerText == null) binding.bannerText.text = ""
            binding.listPrice.text = priceSupplier.getPriceValue()?.let { it.formatPriceLabel() }
            // Unlike bindPriceState, buy-get list prices are shown without strike-through.
            binding.listPrice.paintFlags = binding.listPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.dateText.text = getDateRangeText(binding.root, priceSupplier)
            // With no banner text the list gets an empty subtitle. bindDorlaVelList hides the
            // whole list block when the products are null or empty.
            bindDorlaVelList(binding, priceSupplier.products, bannerText?.first ?: "")
            binding.root
        } else if (ScenarioEntry.isRegularPerUnitFixedPrice(scenarioId)) {
            // The returned text is the date range joined with the fallback text, or the fallback
            // alone. Only a null or empty result selects the buyable state, and only a non-empty
            // one is written to dateText.
            val dateOrFallback = getDateRangeText(binding.root, priceSupplier)
            if (dateOrFallback.isNullOrEmpty()) {
                binding.root.transitionToState(R.id.state_per_unit_simple_buyable)
            } else {
                binding.root.transitionToState(R.id.state_per_unit_simple_not_buyable)
                binding.dateText.text = dateOrFallback
            }
            binding.root.progress = 1f
            binding.listPrice.text =
                if (scenarioId == "RegularPerUnitSplitPriceFixedPrice")
                    context.getString(
                        R.string.per_unit_fixed_price,
                        priceSupplier.getSalePriceValue()?.let { it.formatPriceLabel() },
                        priceSupplier.getQuantity.toString())
                else
                    priceSupplier.getSalePriceValue()?.let { it.formatPriceLabel() }
            binding.label.text = ""
            binding.listPrice.paintFlags = binding.listPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.root
        } else if (ScenarioEntry.isRegularCustomPrice(scenarioId)) {
            binding.root.transitionToState(R.id.state_per_unit_simple_not_buyable)
            binding.root.progress = 1f
            // Custom prices show the supplier's display text unchanged, without a formatted price.
            binding.listPrice.text = priceSupplier.getDisplayText()
            binding.label.text = ""
            binding.listPrice.paintFlags = binding.listPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.dateText.text = getDateRangeText(binding.root, priceSupplier)
            binding.root
        } else {
            // Unsupported scenario: hand back a hidden placeholder and report it
            val blankView = View(binding.root.context)
            ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            // GONE so the placeholder takes no space in its parent.
            blankView.visibility = View.GONE
            // Logs the scenario id and tags so the unsupported combination can be traced.
            Logger.error(
                "Default Detailed Price was null",
                attributes = mapOf("scenario" to scenarioId, "tags" to tags.toString()))
            blankView
        }
    }

    /**
     * A banner drawable id of 0 selects stateWithoutTag and leaves the banner views untouched.
     * Otherwise it selects stateWithTag, makes the banner image visible and opaque, and updates
     * the banner text only when getBannerText returns a pair.
     */
    fun applyState(binding: DetailedPriceBinding,
                   priceSupplier: DisplayTextSource,
                   scenarioId: String,
                   tags: List<ProductTag>,
                   stateWithTag: Int,
                   stateWithoutTag: Int) {
        val bannerRes = getFeatureBannerRes(scenarioId, tags)
        if (bannerRes == 0) {
            binding.root.transitionToState(stateWithoutTag)
            binding.root.progress = 1f
        } else {
            binding.root.transitionToState(stateWithTag)
            binding.root.progress = 1f

            binding.featureBanner.alpha = 1f
            binding.featureBanner.show()
            binding.featureBanner.setImageResource(bannerRes)

            val bannerText = getBannerText(priceSupplier, scenarioId, tags)
            bannerText?.let { (text, color) ->
                binding.bannerText.alpha = 1f
                binding.bannerText.show()
                binding.bannerText.text = text
                binding.bannerText.setTextColor(binding.root.context.resources.getColor(color))
            }
        }
    }

    /**
     * A null or empty product list hides all five list views and returns, so no listeners,
     * renderers or insertion are set up.
     */
    private fun bindDorlaVelList(binding: DetailedPriceBinding, products: List<PreviewProduct>?, subtitle: String) {
        if (products.isNullOrEmpty()) {
            binding.run { hide(mixSubtitle, mixTitle, dorlaVelBorder, dorlaVelBackground, dorlaVelList) }
            return
        }

        binding.run { showAll(mixSubtitle, mixTitle, dorlaVelBorder, dorlaVelBackground, dorlaVelList) }

        binding.mixSubtitle.text = subtitle

        with(binding.dorlaVelList) {
            // Replaces any earlier layout params with full width and wrapping height.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)

            // Row-binding callbacks are assigned only when a handler exists; otherwise the list
            // keeps whatever callbacks it already had.
            mixAndMatchHandler?.let {
                onBind = it::bindProductView

                onBindCompose = it::bindProductHolder
            }

            // The argument is ignored, and each call builds a new ScenarioPriceFormatter.
            priceRendererCreator = { _ ->
                val formatter = ScenarioPriceFormatter(context)
                // The handler's price display is used when a handler exists and returns one.
                // Otherwise a CompactFenlaLor is built with the same formatter.
                mixAndMatchHandler?.createPriceDisplay(formatter) ?: CompactFenlaLor(context, formatter)
            }

            // Insertion waits until just before the list's next draw and uses the products
            // captured in this call.
            doOnPreDraw {
                insertProducts(products, "", "", true)
            }

            // Set to null when no handler exists, which replaces any earlier listener.
            interactionListener = mixAndMatchHandler?.interactionListener
        }
    }

    /** Returns the banner drawable for the scenario and tags, or 0 when no banner applies. */
    fun getFeatureBannerRes(scenarioId: String, tags: List<ProductTag>): Int {
        // Order decides the drawable. A per-unit promotion with a clearance tag gets the green
        // banner, the same promotion without clearance gets 0, and both buy-get checks give the
        // same drawable.
        return if (ScenarioEntry.isPerUnitBuyGetFixedDiscount(scenarioId) && (tags.any { it.isSaleTag() } ||
                    tags.any { it.isPriceDropTag() })) {
            R.drawable.ic_product_flag_banner
        } else if (ScenarioEntry.isPerUnitBuyGetFixed(scenarioId)) {
            R.drawable.ic_product_flag_banner
        } else if (ScenarioEntry.isPerUnitPromotion(scenarioId) && (tags.any { it.isClearanceTag() })) {
            R.drawable.ic_green_product_flag_banner
        } else 0
    }

    /**
     * Returns the banner text with a color resource id, or null when no banner text applies. A
     * scenario matching both fixed-discount checks with both a price-drop and a sale tag gets
     * price_drop, because that check comes first.
     */
    fun getBannerText(priceSupplier: DisplayTextSource,
                      scenarioId: String,
                      tags: List<ProductTag>): Pair<String?, Int>? {
        return if (ScenarioEntry.isPerUnitBuyGetFixed(scenarioId)) {
            // A null price text from getPriceText makes the whole result null, so no banner text
            // is written.
            getPriceText(priceSupplier, scenarioId)?.let {
                Pair(it, SearchColors.white)
            }
        } else if (ScenarioEntry.isPerUnitBuyGetFixedDiscount(scenarioId) && (tags.any { it.isPriceDropTag() })) {
            Pair(binding.root.resources.getString(R.string.price_drop), SearchColors.button_text_blue)
        } else if (ScenarioEntry.isPerUnitBuyGetFixedDiscount(scenarioId) && (tags.any { it.isSaleTag() })) {
            Pair(binding.root.resources.getString(R.string.multi_buy_banner_title_2), SearchColors.button_text_lime)
        } else if (ScenarioEntry.isPerUnitPromotion(scenarioId) && (tags.any { it.isClearanceTag() })) {
            // The clearance banner embeds the sale price formatted as a plain value.
            val quantityReplacement = priceSupplier.getSalePriceBigDecimal()?.let { it.formatPriceValue() }
            val txt = binding.root.resources.getString(
                R.string.multi_buy_banner_fixed_price_2,
                quantityReplacement.toString()
            )
            Pair(txt, SearchColors.button_text_green)
        } else {
            null
        }
    }

    /**
     * Only percent-discount and mix-and-match buy-get scenarios have price text; every other
     * scenario gets null.
     */
    fun getPriceText(priceSupplier: DisplayTextSource, scenarioId: String): String? {
        return if (ScenarioEntry.isPerUnitBuyGetPercentDiscount(scenarioId)) {
            binding.root.resources.getString(
                R.string.per_unit_title_buy_get_percent_discount,
                priceSupplier.getPerUnitLabel().toString(),
                priceSupplier.getSalePriceBigDecimal()?.let { it.formatPriceValue() }.toString(),
                priceSupplier.getQuantity.toString()
            )
        } else if (ScenarioEntry.isPerUnitBuyGetMixAndMatch(scenarioId)) {
            binding.root.resources.getString(
                R.string.mix_match_price,
                priceSupplier.getUnitCount().toString(),
                priceSupplier.getPriceBigDecimal()?.let { it.formatDiscount(true) }.toString()
            )
        } else {
            null
        }
    }

    fun getDateRangeText(root: View,
                         priceSupplier: DisplayTextSource): String? {
        val start = priceSupplier.getStartDate()
        // The end date is read only when a start date exists.
        val end = start?.let { priceSupplier.getEndDate() }

        val expiry = if (start != null && end != null) {
            // Both dates are taken at the start of their day in the device's default time zone and
            // formatted with a new SimpleDateFormat built from the date_format resource.
            root.resources.getString(
                R.string.multi_buy_banner_expiry,
                root.context.formatDateRange(
                    Date.from(start.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                    Date.from(end.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                    SimpleDateFormat(root.context.getString(R.string.date_format))
                )
            )
        } else {
            null
        }

        return if (expiry != null) {
            // For example, with both dates present the result is the expiry string, then " | ",
            // then the fallback text.
            expiry + " | " + priceSupplier.getFallbackText()
        } else {
            priceSupplier.getFallbackText()
        }
    }

    /**
     * This factory always returns null for per-product views.
     */
    override fun createProductPriceView(
        productSummary: PreviewProduct,
        isStoreSelected: Boolean
    ): View? {
        return null
    }
}
