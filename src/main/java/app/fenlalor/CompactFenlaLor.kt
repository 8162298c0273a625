/*
 * Builds one compact price view for a product by choosing a layout state from the scenario id and
 * then filling in the price, the promo price, the date range and an optional banner. A null price
 * source gets the no-price state. Otherwise the first matching scenario check picks the branch,
 * and the promotion, mix-and-match and buy-get branches call bindState first. bindState uses
 * getBannerImageRes to choose between the tagged and untagged state, then getBannerText and
 * getPriceDescription for the banner caption. Every call writes into the same binding, so any view
 * a branch does not set keeps the value an earlier call left.
 */
package app.fenlalor

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CompactFenlaLorBinding
import app.logging.Logger
import app.pricing.PriceRenderer
import app.pricing.PriceViewFactory
import app.pricing.formatDiscount
import app.pricing.formatPriceLabel
import app.util.ContextUtils
import util.ViewUtils
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import model2.DisplayTextSource
import model2.PreviewProduct
import model2.ProductTag
import model2.ScenarioEntry
import model2.entryFactory
import model2.getEndDate
import model2.getPriceBigDecimal
import model2.getPriceValue
import model2.getSalePriceBigDecimal
import model2.getSalePriceValue
import model2.getStartDate
import model2.isClearanceTag
import model2.isPerUnitBuyGetFixed
import model2.isPerUnitBuyGetFixedDiscount
import model2.isPerUnitBuyGetMixAndMatch
import model2.isPerUnitBuyGetPercentDiscount
import model2.isPerUnitMixAndMatch
import model2.isPerUnitPromotion
import model2.isPriceDropTag
import model2.isRegularPerUnitFixedPrice
import model2.isSaleTag

/**
 * evaluator is used only to render the promo price in the promotion and mix-and-match branches;
 * the context is used only to get the inflater.
 */
class CompactFenlaLor(
    context: Context,
    private val evaluator: PriceRenderer
) : PriceViewFactory {
    
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Inflated once per instance with no parent, so each createPriceView call returns this same
     * root object after rewriting its children, rather than building a new view.
     */
    private val binding = CompactFenlaLorBinding.inflate(layoutInflater)

    override fun createPriceView(
        priceSupplier: DisplayTextSource?,
        scenarioId: String,
        tags: List<ProductTag>,
        isStoreSelected: Boolean
    ): View {
        // With no price source, only the no-price state and its message are bound, and no price
        // labels are set.
        return if (priceSupplier == null) {
            // No price available: show the no-price state with a message
            // depending on whether a store is selected.
            binding.root.transitionToState(LatLong.noPriceState)
            // Setting progress to 1 after transitionToState places the root at the end of the
            // transition to the chosen state; every branch that changes state follows this same
            // pairing.
            binding.root.setProgress(1f)
            binding.compactFeatureBanner.setImageResource(DrawableIds.defaultBanner)

            // The banner text is both hidden and faded to alpha 0 because bindState shows it and
            // sets alpha 1 on this shared view, and an earlier call may have done so.
            val currentBanner = binding.compactBannerText
            ViewUtils.hide(currentBanner)
            currentBanner.alpha = 0f

            // The message depends only on isStoreSelected: one text when a store is chosen but has
            // no price, another when no store is chosen.
            binding.compactNoPriceText.text = if (isStoreSelected) {
                binding.root.resources.getText(ProductDetail.storeSelectedNoPrice)
            } else {
                binding.root.resources.getText(ProductDetail.noStoreSelected)
            }
            binding.root
        } else {
            // The checks run top to bottom, so an id that satisfies more than one of them takes
            // the first branch listed.
            when {
                ScenarioEntry.entryFactory.isRegularPerUnitFixedPrice(scenarioId) -> {
                    // Bind up the state for pricing where the price is a fixed set price and it is a normal
                    // per unit price. No banner or colors.
                    binding.root.transitionToState(LatLong.regularPriceState)
                    binding.root.setProgress(1f)
                    binding.compactFeatureBanner.setImageResource(DrawableIds.defaultBanner)
                    binding.compactPriceLabel.apply {
                        // The regular branch shows the sale price value as its single price.
                        text = priceSupplier.getSalePriceValue()
                            ?.formatPriceLabel()
                        // Clearing the strike-through bit with an inverted mask keeps the other
                        // paint flags. For example, flags 17 (anti-alias 1 plus strike-through 16)
                        // become 17 and ~16 = 1. It is needed because a promotion call may have
                        // struck through this shared label.
                        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                    binding.root
                }

                ScenarioEntry.entryFactory.isPerUnitPromotion(scenarioId) -> {
                    // Bind up the state, the struck-through original price, the rendered price and the date range.
                    bindState(
                        binding,
                        priceSupplier,
                        scenarioId,
                        tags,
                        priceStateWithTagId = LatLong.promotionWithTagState,
                        priceStateWithoutTagId = LatLong.promotionState
                    )

                    binding.compactPriceLabel.apply {
                        // The base price is shown struck through, and the evaluator's rendered
                        // promo price is placed beside it below.
                        text = priceSupplier.getPriceValue()
                            ?.formatPriceLabel()

                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    binding.compactPromoPrice.text = evaluator.renderPrice(priceSupplier, scenarioId)

                    // The date range is written only when both the start and the end are present;
                    // otherwise the text from an earlier call stays.
                    priceSupplier.getStartDate()?.let { start ->
                        priceSupplier.getEndDate()?.let { end ->
                            binding.compactDateRange.text = binding.root.resources.getString(
                                ProductDetail.validDateRange,
                                ContextUtils.formatDateRange(
                                    binding.root.context,
                                    Date.from(
                                        start.atStartOfDay(
                                            ZoneId.systemDefault()
                                        ).toInstant()
                                    ),
                                    Date.from(
                                        end.atStartOfDay(
                                            ZoneId.systemDefault()
                                        ).toInstant()
                                    ),
                                    SimpleDateFormat(binding.root.context.getString(ProductDetail.datePattern))
                                )
                            )
                        }
                    }
                    binding.root
                }

                // Binds the same way as the promotion branch and differs only in the two state ids
                // it passes to bindState.
                ScenarioEntry.entryFactory.isPerUnitMixAndMatch(scenarioId) -> {
                    // Bind up the state, the struck-through original price, the rendered price and the date range.
                    bindState(
                        binding,
                        priceSupplier,
                        scenarioId,
                        tags,
                        priceStateWithTagId = LatLong.mixAndMatchWithTagState,
                        priceStateWithoutTagId = LatLong.mixAndMatchState
                    )

                    binding.compactPriceLabel.apply {
                        text = priceSupplier.getPriceValue()
                            ?.formatPriceLabel()

                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    binding.compactPromoPrice.text = evaluator.renderPrice(priceSupplier, scenarioId)

                    priceSupplier.getStartDate()?.let { start ->
                        priceSupplier.getEndDate()?.let { end ->
                            binding.compactDateRange.text = binding.root.resources.getString(
                                ProductDetail.validDateRange,
                                ContextUtils.formatDateRange(
                                    binding.root.context,
                                    Date.from(
                                        start.atStartOfDay(
                                            ZoneId.systemDefault()
                                        ).toInstant()
                                    ),
                                    Date.from(
                                        end.atStartOfDay(
                                            ZoneId.systemDefault()
                                        ).toInstant()
                                    ),
                                    SimpleDateFormat(binding.root.context.getString(ProductDetail.datePattern))
                                )
                            )
                        }
                    }
                    binding.root
                }

                // For buy-get, the base price is shown plainly and compactPromoPrice is not set;
                // the deal is described by the banner text from bindState.
                ScenarioEntry.entryFactory.isPerUnitBuyGetFixed(scenarioId) -> {
                    // Bind up the state but no more than the shared price elements. Just price & date.
                    bindState(
                        binding,
                        priceSupplier,
                        scenarioId,
                        tags,
                        priceStateWithTagId = LatLong.buyGetWithTagState,
                        priceStateWithoutTagId = LatLong.buyGetState
                    )

                    binding.compactPriceLabel.apply {
                        text = priceSupplier.getPriceValue()
                            ?.formatPriceLabel()

                        // Removes any strike-through left by a promotion or mix-and-match call on
                        // this shared label.
                        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }

                    priceSupplier.getStartDate()?.let { start ->
                        priceSupplier.getEndDate()?.let { end ->
                            binding.compactDateRange.text = binding.root.resources.getString(
                                ProductDetail.validDateRange,
                                ContextUtils.formatDateRange(
                                    binding.root.context,
                                    Date.from(
                                        start.atStartOfDay(
                                            ZoneId.systemDefault()
                                        ).toInstant()
                                    ),
                                    Date.from(
                                        end.atStartOfDay(
                                            ZoneId.systemDefault()
                                        ).toInstant()
                                    ),
                                    SimpleDateFormat(
                                        binding.root.context.getString(
                                            ProductDetail.datePattern
                                        )
                                    )
                                )
                            )
                        }
                    }
                    binding.root
                }

                else -> {
                    // Default scenario is that we were given a price but no valid scenario type to
                    // render. In this case, we return a hidden view and log an error.
                    val view = View(binding.root.context)
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // GONE lets the fallback view take no space in its parent, so an unknown
                    // scenario shows nothing instead of stale price content.
                    view.visibility = View.GONE

                    // The scenario id and tags are attached to the error so the scenario without a
                    // match can be identified.
                    Logger.logError(
                        "Default Compact Price was null",
                        attributes = mapOf("scenario" to scenarioId, "tags" to tags.toString())
                    )
                    view
                }
            }
        }
    }

    /**
     * Chooses the tagged or untagged state from the banner image id and, on the tagged path only,
     * may show a coloured caption. When the id is 0 it returns before touching the caption, so the
     * caption keeps its earlier visibility and text. The caller sets the price labels after this
     * method runs.
     */
    fun bindState(
        binding: CompactFenlaLorBinding,
        priceSupplier: DisplayTextSource,
        scenarioId: String,
        tags: List<ProductTag>,
        priceStateWithTagId: Int,
        priceStateWithoutTagId: Int
    ) {
        val bannerDrawable = getBannerImageRes(scenarioId, tags)
        // 0 is never a valid Android resource id, so getBannerImageRes uses it to mean "no
        // banner".
        if (bannerDrawable == 0) {
            binding.root.transitionToState(priceStateWithoutTagId)
            binding.root.setProgress(1f)
            binding.compactFeatureBanner.setImageResource(DrawableIds.defaultBanner)
            return
        }

        binding.root.transitionToState(priceStateWithTagId)
        binding.root.setProgress(1f)

        binding.compactFeatureBanner.setImageResource(bannerDrawable)

        val bannerText = getBannerText(priceSupplier, scenarioId, tags)
        // With no caption, the tagged state and banner image stay, but the caption view is left as
        // it was.
        if (bannerText == null) return

        // The second element is a color resource id, resolved into an actual color below.
        val (textToDisplay, textColor) = bannerText
        ViewUtils.show(binding.compactBannerText)
        binding.compactBannerText.alpha = 1f
        binding.compactBannerText.run {
            text = textToDisplay
            setTextColor(
                binding.root.context.resources.getColor(
                    textColor
                )
            )
        }
    }

    /**
     * Returns the banner drawable id, or 0 when there is no banner. The order matters: buy-get
     * fixed discount with a sale or price-drop tag, then promotion with a clearance tag, then any
     * buy-get fixed scenario. For example, a promotion with no clearance tag gets 0, and bindState
     * uses its untagged state.
     */
    fun getBannerImageRes(scenarioId: String, tags: List<ProductTag>): Int {
        if (ScenarioEntry.entryFactory.isPerUnitBuyGetFixedDiscount(scenarioId)
            && tags.any { it.isSaleTag() || it.isPriceDropTag() }
        ) {
            return DrawableIds.defaultBanner
        }

        if (ScenarioEntry.entryFactory.isPerUnitPromotion(scenarioId)
            && tags.any { it.isClearanceTag() }
        ) {
            return DrawableIds.clearanceBanner
        }

        return if (ScenarioEntry.entryFactory.isPerUnitBuyGetFixed(scenarioId)) {
            DrawableIds.buyGetBanner
        } else {
            0
        }
    }

    /**
     * Returns the caption and its color for the banner, using the same scenario and tag checks as
     * getBannerImageRes. Price drop is checked before sale, so tags that include both give the
     * price-drop label. Null means no caption is shown.
     */
    fun getBannerText(
        priceSupplier: DisplayTextSource,
        scenarioId: String,
        tags: List<ProductTag>
    ): Pair<String, Int>? {
        if (ScenarioEntry.entryFactory.isPerUnitBuyGetFixedDiscount(scenarioId)
            && tags.any { it.isPriceDropTag() }
        ) {
            return binding.root.resources.getString(
                ProductDetail.priceDropLabel
            ) to SearchColors.priceDropColor
        }

        if (ScenarioEntry.entryFactory.isPerUnitBuyGetFixedDiscount(scenarioId)
            && tags.any { it.isSaleTag() }
        ) {
            return binding.root.resources.getString(
                ProductDetail.saleLabel
            ) to SearchColors.saleColor
        }

        if (ScenarioEntry.entryFactory.isPerUnitPromotion(scenarioId)
            && tags.any { it.isClearanceTag() }
        ) {
            return binding.root.resources.getString(
                ProductDetail.clearanceLabel
            ) to SearchColors.clearanceColor
        }

        // For other buy-get fixed scenarios, the caption is the deal description in the buy-get
        // color; a null description gives no caption.
        return if (ScenarioEntry.entryFactory.isPerUnitBuyGetFixed(scenarioId)) {
            getPriceDescription(priceSupplier, scenarioId)?.let { it to SearchColors.buyGetColor }
        } else {
            null
        }
    }

    /**
     * Fills the deal description templates from the price source. The percent variant passes the
     * required quantity, the formatted sale discount and the discounted quantity. The
     * mix-and-match variant passes its quantity and the price formatted as an amount. Any other
     * scenario returns null.
     */
    fun getPriceDescription(priceSupplier: DisplayTextSource, scenarioId: String): String? {
        return when {
            ScenarioEntry.entryFactory.isPerUnitBuyGetPercentDiscount(scenarioId) -> {
                binding.root.resources.getString(
                    ProductDetail.buyGetPercentDescription,
                    priceSupplier.requiredQuantity.toString(),
                    (priceSupplier.getSalePriceBigDecimal()
                        ?.formatDiscount()).toString(),
                    priceSupplier.discountedQuantity().toString()
                )
            }

            ScenarioEntry.entryFactory.isPerUnitBuyGetMixAndMatch(scenarioId) -> {
                binding.root.resources.getString(
                    ProductDetail.mixAndMatchDescription,
                    priceSupplier.mixAndMatchQuantity().toString(),
                    priceSupplier.getPriceBigDecimal()?.formatDiscount(isAmount = true).toString()
                )
            }

            else -> null
        }
    }

    override fun createProductPriceView(
        productSummary: PreviewProduct,
        isStoreSelected: Boolean
    ): View? {
        return null
    }
}
