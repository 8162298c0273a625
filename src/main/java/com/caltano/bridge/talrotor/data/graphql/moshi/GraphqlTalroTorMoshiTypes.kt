package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import app.sponsored.DescribedItem
import app.sponsored.KeywordProduct
import app.sponsored.ProductListItem
import app.sponsored.TaggedOffer
import app.sponsored.TaggedProduct
import app.sponsored.TitledEntry
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffer
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductResult
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAd
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomy
import com.squareup.moshi.Json

/*
 * The sponsored landing page's items and the product-with-offers answers that app.ads2's
 * TalroTorJsonAdapterFactory hands adapters out for, under the JSON names of their kxs forms
 * (app.talrotor.serializers' KxsSLP*Item, talrotor.graphql's Kxs*ResponseData), but for the id lists
 * of the page items, read as the slp item fragment selects them (products, offers). The page items are
 * picked by their type name through appendAdapters' TitledItem adapter.
 */

data class GraphqlSLPTitleItem(override val title: String?) : TitledEntry

data class GraphqlSLPAdItem(val adRef: String?, override val title: String?) : DescribedItem {
    override val description: String get() = adRef.orEmpty()
}

data class GraphqlSLPOfferGridItem(@Json(name = "offers") val offerIds: List<String>, override val title: String?) : TaggedOffer {
    override val tags: List<String> get() = offerIds
}

data class GraphqlSLPOfferListItem(@Json(name = "offers") val offerIds: List<String>, override val title: String?) : TaggedProduct {
    override val tags: List<String> get() = offerIds
}

data class GraphqlSLPProductGridItem(@Json(name = "products") val productIds: List<String>, override val title: String?) : KeywordProduct {
    override val keywords: List<String> get() = productIds
}

data class GraphqlSLPProductListItem(@Json(name = "products") override val productIds: List<String>, override val title: String?) : ProductListItem

/** The offers a product with offers carries. */
data class GraphqlTalroTorOffersCountContainer(val offers: List<GraphqlOffer> = emptyList())

/** The answer to the merchandized category query of the sponsored pages. */
data class GraphqlMerchandizedCategoryQueryResponse(
    override val data: GraphqlMerchandizedCategoryData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlMerchandizedCategoryData>

/** A merchandized category with its offers and products; what the query skipped is null. */
data class GraphqlMerchandizedCategoryData(
    @Json(name = "browseSubcategories") val browseSubcategoryIds: List<String>? = null,
    val claimedOffers: List<GraphqlOffer>? = null,
    val heroTopAd: GraphqlSingleAd? = null,
    val heroBottomAd: GraphqlSingleAd? = null,
    @Json(name = "navOptionsCategories") val navOptionsCategoryIds: List<String>? = null,
    val products: GraphqlProductResult? = null,
    val rankedOffers: List<GraphqlOffer>? = null,
    val redeemedOffers: List<GraphqlOffer>? = null,
    val taxonomy: GraphqlTaxonomy? = null,
)

/** The answer to the product-with-offers barcode query. */
data class GraphqlProductWithOffersByBarcodeQueryResponse(
    override val data: GraphqlProductWithOffersByBarcodeResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductWithOffersByBarcodeResponse>

data class GraphqlProductWithOffersByBarcodeResponse(
    val heroTopAd: GraphqlSingleAd? = null,
    val heroBottomAd: GraphqlSingleAd? = null,
    val mixAndMatchProducts: GraphqlProductResult? = null,
    val offers: List<GraphqlOffer> = emptyList(),
    val product: GraphqlTalroTorProductDetails? = null,
)

/** The answer to the search query of the sponsored pages. */
data class GraphqlSearchQueryResponse(
    override val data: GraphqlSearchResponse?,
    val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlSearchResponse>

data class GraphqlSearchResponse(
    val heroTopAd: GraphqlSingleAd? = null,
    val heroBottomAd: GraphqlSingleAd? = null,
    val products: GraphqlProductResult,
    val offers: List<GraphqlOffer> = emptyList(),
)
