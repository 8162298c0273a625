/*
 * Declares the Kotlin shapes of an offer's parts and binds each one to a reflective JSON adapter.
 * The data classes carry the JSON fields in their constructors and satisfy the offers4 and offers6
 * interfaces through overriding constructor properties or getters that forward to them. Callers
 * therefore read isClaimed, typeName or availableDayInts without knowing the JSON layout. Each
 * adapter class at the end fixes one of these types, or one of the query response types of the
 * same package, as the target of ReflectiveJsonAdapter.
 */
package com.caltano.feature.offers.data.graphql.moshi

import app.offers4.BoGoParameters
import app.offers4.CentsOffParameters
import app.offers4.CompoundCentsOffParameters
import app.offers4.CompoundFixedPriceParameters
import app.offers4.Dimension
import app.offers4.DimensionGroup
import app.offers4.ExpiringOfferDecorator
import app.offers4.FixedPriceParameters
import app.offers4.FreeOfferParameters
import app.offers4.OfferAction
import app.offers4.OfferState
import app.offers4.OrderTotalParameters
import app.offers4.PercentOffParameters
import app.offers6.DayOfWeekSource
import app.offers6.GraphqlOfferDecoratorBase
import app.offers6.dayValues
import com.caltano.feature.storedirectory.data.graphql.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi

/*
 * The parts of an offer as the offer fragments of app.offer select them (shopperOffer, sortGroups,
 * decorators, offerParameters), each with the named adapter that GraphqlOfferJsonAdapterFactory
 * hands out. The parameter kinds read their available days as day names ("MONDAY").
 */

data class GraphqlShopperOffer(
    val claimed: Boolean,
    val loyaltyReward: Boolean,
    val redeemed: Boolean,
    override val source: String,
    override val sourceId: String?,
    override val actions: List<GraphqlShopperOfferAction>,
) : OfferState {
    /**
     * The JSON keeps the short names claimed, redeemed and loyaltyReward, and these getters expose
     * them under the OfferState names. Because the getters have no backing field, they take no
     * part in the data class's equals, hashCode or copy.
     */
    override val isClaimed: Boolean get() = claimed
    override val isRedeemed: Boolean get() = redeemed
    override val isLoyaltyReward: Boolean get() = loyaltyReward
}

/**
 * dateStr holds the action date exactly as the JSON string under the key "date". Nothing here
 * parses it, so any format passes through unchanged.
 */
data class GraphqlShopperOfferAction(
    override val action: String,
    @Json(name = "date") override val dateStr: String,
    override val source: String,
    override val sourceId: String?,
) : OfferAction

data class GraphqlSortGroup(override val groupId: String, override val dimensions: List<GraphqlSortDimension>) : DimensionGroup

/**
 * rank is a Long, so a rank beyond the Int range still fits.
 */
data class GraphqlSortDimension(override val dimensionId: String, override val rank: Long) : Dimension

/**
 * A decorator with no extra data: only priority and type come from JSON.
 */
data class GraphqlBasicOfferDecorator(override val priority: Int, override val type: String) : GraphqlOfferDecoratorBase

data class GraphqlExpiringOfferDecorator(
    override val priority: Int,
    override val type: String,
    @Json(name = "expireDate") override val expireDateStr: String,
) : GraphqlOfferDecoratorBase, ExpiringOfferDecorator {
    /**
     * Resolves typeName through ExpiringOfferDecorator's implementation, so the expiring kind's
     * name follows that interface.
     */
    override val typeName: String get() = super<ExpiringOfferDecorator>.typeName
}

/**
 * buyQuantity is nullable, unlike getQuantity and offerValue, and dayNames takes the JSON list
 * found under availableDays.
 */
data class GraphqlBoGoParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val getQuantity: Int,
    override val offerValue: Int,
) : DayOfWeekSource, BoGoParameters {
    /**
     * typeName comes from BoGoParameters. Each of the next seven parameter classes likewise
     * delegates to the offers4 interface it implements besides DayOfWeekSource.
     */
    override val typeName: String get() = super<BoGoParameters>.typeName
    /**
     * This is a getter with no backing field, so dayValues is evaluated again on each read instead
     * of being stored. Nothing derived from dayNames is kept in the object.
     */
    override val availableDayInts: List<Int> get() = dayValues
}

/**
 * The six classes shaped like this one (dayNames, a nullable buyQuantity, offerValue) share one
 * JSON layout and differ only in the offers4 interface each implements.
 */
data class GraphqlCentsOffParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, CentsOffParameters {
    override val typeName: String get() = super<CentsOffParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

data class GraphqlCompoundCentsOffParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, CompoundCentsOffParameters {
    override val typeName: String get() = super<CompoundCentsOffParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

data class GraphqlCompoundFixedPriceParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, CompoundFixedPriceParameters {
    override val typeName: String get() = super<CompoundFixedPriceParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

data class GraphqlFixedPriceParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, FixedPriceParameters {
    override val typeName: String get() = super<FixedPriceParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

data class GraphqlFreeOfferParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, FreeOfferParameters {
    override val typeName: String get() = super<FreeOfferParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

/**
 * Unlike the other kinds, this one has no buyQuantity. It carries optional minPurchase and
 * maxPurchase as Int and maxRewardQuantity as Long, plus the required offerValue.
 */
data class GraphqlOrderTotalParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val maxPurchase: Int?,
    override val maxRewardQuantity: Long?,
    override val minPurchase: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, OrderTotalParameters {
    override val typeName: String get() = super<OrderTotalParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

data class GraphqlPercentOffParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val buyQuantity: Int?,
    override val offerValue: Int,
) : DayOfWeekSource, PercentOffParameters {
    override val typeName: String get() = super<PercentOffParameters>.typeName
    override val availableDayInts: List<Int> get() = dayValues
}

/** The base (generic) parameter kind: its available days and value, of no narrower kind. */
data class GraphqlBaseOfferParameters(
    @Json(name = "availableDays") override val dayNames: List<String>,
    override val offerValue: Int,
) : DayOfWeekSource {
    /**
     * This class implements DayOfWeekSource alone, so it has no typeName override and none of the
     * narrower interfaces. dayNames and offerValue are its whole JSON shape.
     */
    override val availableDayInts: List<Int> get() = dayValues
}

/**
 * Each adapter class only fixes one target type, passing the Moshi instance and the matching Class
 * object to ReflectiveJsonAdapter. The type argument and the Class must name the same type, so a
 * new part needs its own line here with both.
 */
class GraphqlOfferJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlOffer>(moshi, GraphqlOffer::class.java)
class GraphqlShopperOfferJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlShopperOffer>(moshi, GraphqlShopperOffer::class.java)
class GraphqlShopperOfferActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlShopperOfferAction>(moshi, GraphqlShopperOfferAction::class.java)
class GraphqlSortGroupJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSortGroup>(moshi, GraphqlSortGroup::class.java)
class GraphqlSortDimensionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSortDimension>(moshi, GraphqlSortDimension::class.java)
class GraphqlBasicOfferDecoratorJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlBasicOfferDecorator>(moshi, GraphqlBasicOfferDecorator::class.java)
class GraphqlExpiringOfferDecoratorJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlExpiringOfferDecorator>(moshi, GraphqlExpiringOfferDecorator::class.java)
class GraphqlBoGoParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlBoGoParameters>(moshi, GraphqlBoGoParameters::class.java)
class GraphqlCentsOffParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlCentsOffParameters>(moshi, GraphqlCentsOffParameters::class.java)
class GraphqlCompoundCentsOffParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlCompoundCentsOffParameters>(moshi, GraphqlCompoundCentsOffParameters::class.java)
class GraphqlCompoundFixedPriceParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlCompoundFixedPriceParameters>(moshi, GraphqlCompoundFixedPriceParameters::class.java)
class GraphqlFixedPriceParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFixedPriceParameters>(moshi, GraphqlFixedPriceParameters::class.java)
class GraphqlFreeOfferParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFreeOfferParameters>(moshi, GraphqlFreeOfferParameters::class.java)
class GraphqlOrderTotalParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlOrderTotalParameters>(moshi, GraphqlOrderTotalParameters::class.java)
class GraphqlPercentOffParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPercentOffParameters>(moshi, GraphqlPercentOffParameters::class.java)
class GraphqlBaseOfferParametersJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlBaseOfferParameters>(moshi, GraphqlBaseOfferParameters::class.java)
class GraphqlMerchandizedOfferCategoryQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlMerchandizedOfferCategoryQueryResponse>(moshi, GraphqlMerchandizedOfferCategoryQueryResponse::class.java)
class GraphqlMerchandizedOfferCategoryDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlMerchandizedOfferCategoryData>(moshi, GraphqlMerchandizedOfferCategoryData::class.java)
class GraphqlOffersTaxonomyNodePreviewJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlOffersTaxonomyNodePreview>(moshi, GraphqlOffersTaxonomyNodePreview::class.java)
/**
 * Each response adapter here targets a wrapper that holds possibly null data beside an optional
 * list of errors, as GraphqlFragmentsHolder declares them.
 */
class GraphqlRankedOffersQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlRankedOffersQueryResponse>(moshi, GraphqlRankedOffersQueryResponse::class.java)
class GraphqlClaimedAndRedeemedQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlClaimedAndRedeemedQueryResponse>(moshi, GraphqlClaimedAndRedeemedQueryResponse::class.java)
class GraphqlClaimOfferQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlClaimOfferQueryResponse>(moshi, GraphqlClaimOfferQueryResponse::class.java)
class GraphqlCategoryDetailQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlCategoryDetailQueryResponse>(moshi, GraphqlCategoryDetailQueryResponse::class.java)
