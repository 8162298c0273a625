package com.caltano.feature.products.data.graphql.moshi

import app.ads.request.ActiveThroughProvider
import app.ads.request.PriceTagDetail
import com.squareup.moshi.Json
import model2.LabeledValue
import model2.ValueGroup
import model2.ValueLabel

/*
 * A product's price as the price fragments of ads.query select it (priceResultPricePropertiesFragment with its
 * info, cost and savings, priceModelPropertiesFragment, failure). GraphqlPricePropertiesJsonAdapter and
 * GraphqlPriceResultJsonAdapter read the outer two; the price models ("base", "promotion") are picked by their
 * "__typename" through configure's ActiveThroughProvider adapter; the rest go through the named adapters of
 * GraphqlProductJsonAdapters.kt under their JSON names.
 */

/** The "success" of a price result. A price without a base model gives an empty one as baseInfo. */
data class GraphqlPriceProperties(
    val typename: String,
    val info: List<GraphqlPriceInfo>,
    override val scenario: String,
    override val soldBy: String,
    override val unit: String,
    val mixAndMatchId: String?,
    val base: ActiveThroughProvider?,
    val cost: GraphqlFixedCost?,
    val promotion: ActiveThroughProvider?,
    val savings: GraphqlFixedSavings?,
) : PriceTagDetail {
    override val priceInfo: List<LabeledValue> get() = info
    override val baseInfo: ValueGroup get() = base ?: EmptyPriceModelProperties()
}

/** The "failure" of a price result. */
data class GraphqlPriceError(val message: String? = null, val type: String)

data class GraphqlPriceInfo(
    override val code: String,
    override val id: String,
    override val type: String,
    override val value: String? = null,
) : LabeledValue

data class GraphqlPriceMoney(
    override val currency: String,
    override val denomination: String,
    override val value: String,
) : ValueLabel

data class GraphqlActiveDate(val date: String, val time: String? = null)

/** The dates a price model is active between. */
data class GraphqlActiveThrough(val start: GraphqlActiveDate, val end: GraphqlActiveDate)

data class GraphqlFixedCost(val purchaseQuantity: String? = null, val totalCost: GraphqlPriceMoney? = null, val type: String)

data class GraphqlFixedSavings(
    val savingsQuantity: String? = null,
    val totalSavingsAmount: GraphqlPriceMoney? = null,
    val percentSaved: String? = null,
    val type: String,
)

/*
 * The price models, one per "__typename" that configure registers. Each reads the fields of
 * priceModelPropertiesFragment; its "model" is the promotion model.
 */

data class GraphqlFixedPricePrice(
    val model: String,
    override val type: String,
    override val price: GraphqlPriceMoney,
    val amountOff: GraphqlPriceMoney? = null,
    val buyQuantity: Int? = null,
    val getQuantity: Int? = null,
    val percentOff: String? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}

data class GraphqlFixedDiscount(
    val model: String,
    override val type: String,
    val amountOff: GraphqlPriceMoney,
    override val price: GraphqlPriceMoney? = null,
    val buyQuantity: Int? = null,
    val getQuantity: Int? = null,
    val percentOff: String? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}

data class GraphqlPercentDiscount(
    val model: String,
    override val type: String,
    val percentOff: String,
    override val price: GraphqlPriceMoney? = null,
    val amountOff: GraphqlPriceMoney? = null,
    val buyQuantity: Int? = null,
    val getQuantity: Int? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}

data class GraphqlBuyGetFixedDiscount(
    val model: String,
    override val type: String,
    val amountOff: GraphqlPriceMoney,
    val buyQuantity: Int,
    val getQuantity: Int,
    override val price: GraphqlPriceMoney? = null,
    val percentOff: String? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}

data class GraphqlBuyGetFixedPricePrice(
    val model: String,
    override val type: String,
    override val price: GraphqlPriceMoney,
    val buyQuantity: Int,
    val getQuantity: Int,
    val amountOff: GraphqlPriceMoney? = null,
    val percentOff: String? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}

data class GraphqlBuyGetPercentDiscountDiscount(
    val model: String,
    override val type: String,
    val percentOff: String,
    val buyQuantity: Int,
    val getQuantity: Int,
    override val price: GraphqlPriceMoney? = null,
    val amountOff: GraphqlPriceMoney? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}

data class GraphqlSplitPriceFixedPricePrice(
    val model: String,
    override val type: String,
    override val price: GraphqlPriceMoney,
    val getQuantity: Int,
    val buyQuantity: Int? = null,
    val amountOff: GraphqlPriceMoney? = null,
    val percentOff: String? = null,
    override val activeThrough: GraphqlActiveThrough? = null,
) : ActiveThroughProvider {
    override val promotionModel: String get() = model
}
