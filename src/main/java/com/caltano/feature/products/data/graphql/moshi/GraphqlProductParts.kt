package com.caltano.feature.products.data.graphql.moshi

import app.ads.request.GraphqlLegacyPriceTagDetailTransform
import app.image.ImageElement
import com.caltano.framework.types.graphql.GraphqlImageRef
import com.squareup.moshi.Json
import model2.Eligibility
import model2.ProductTag
import model2.ProductWarning
import model2.PromotionDeal
import model2.ScenarioEntry

/*
 * The parts of a product as productFragment and productSummaryFragment of ads.query select them
 * (tags, notices, eligibilities, and the "fdPriceTag" price tag with its regular and final price
 * details and savings), read under their JSON names by the named adapters of GraphqlProductJsonAdapters.kt.
 */

/** A product tag; its "id" is the tag's subtitle and its first image the tag's media. */
data class GraphqlProductTag(
    override val code: String,
    override val description: String? = null,
    val id: String,
    val images: List<GraphqlImageRef> = emptyList(),
    override val title: String? = null,
    override val type: String,
    override val value: String? = null,
) : ProductTag {
    override val subtitle: String get() = id
    override val adMedia: ImageElement? get() = images.firstOrNull()
}

/** A product notice; its "__typename" names the kind of warning. */
data class GraphqlProductNotice(
    @Json(name = "__typename") val typename: String = "Other",
    val agency: String,
    override val description: String,
    val detailsUri: String,
    override val images: List<GraphqlImageRef> = emptyList(),
    override val title: String = "",
) : ProductWarning {
    override val kind: String get() = agency
    override val url: String get() = detailsUri
    override val typeCode: Byte get() = ProductWarning.fromTypeName(typename)
}

data class GraphqlProductEligibility(override val eligibilityId: String) : Eligibility

/** A price detail of the price tag (its regular or final price). */
data class GraphqlPriceDetail(
    val buyQuantity: Int? = null,
    val displayPrice: String? = null,
    val effectiveDate: String? = null,
    val expirationDate: String? = null,
    val getQuantity: Int? = null,
    val mixAndMatchId: String? = null,
    val model: String,
    val price: String? = null,
    val quantityLimit: Int? = null,
    val quantityMinimum: Int? = null,
    val soldBy: String? = null,
    val type: String? = null,
)

/** The savings of the price tag's final price. */
data class GraphqlSavingsDetail(
    val mustBuyAtLeast: Int? = null,
    val savingsDisplayAmount: String? = null,
    val savingsDisplayPercent: String? = null,
    val savingsQuantity: Int? = null,
)

/**
 * A product's price tag ("fdPriceTag"): the regular price, and the final price and savings of a
 * promotion. As a ScenarioEntry its detail is the promotion it describes.
 */
data class GraphqlLegacyPriceTag(
    val discountType: String? = null,
    val finalPrice: GraphqlPriceDetail? = null,
    val finalSavings: GraphqlSavingsDetail? = null,
    val priceUri: String? = null,
    val regularPrice: GraphqlPriceDetail,
    val scenario: String,
    override val tags: List<GraphqlProductTag> = emptyList(),
    val termsAndConditions: String? = null,
) : ScenarioEntry {
    override val scenarioId: String get() = scenario
    override val detail: PromotionDeal get() = GraphqlLegacyPriceTagDetailTransform(this)
    override val modelId: Byte get() = detail.modelId
}

/** The ad telemetry a sponsored product carries; nothing reads its fields. */
class GraphqlAdTelemetry

/** A product summary that carries ad telemetry; nothing reads its fields. */
class GraphqlWithAdTelemetry
