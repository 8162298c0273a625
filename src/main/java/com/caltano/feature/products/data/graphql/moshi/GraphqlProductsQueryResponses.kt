package com.caltano.feature.products.data.graphql.moshi

import ads.model.combineRefLists
import ads.model.toPlacedAd
import ads2.AdPlacement
import ads2.HeroAdAggregate
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import app.graphql.moshi.GraphqlPolymorphicType
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefList
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAd
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomy
import com.squareup.moshi.Json
import model2.AdSlot
import model2.CountedItem
import model2.PreviewProduct
import model2.Product
import model2.ProductDetailResult

/*
 * The answers to the product documents of app.ads.request (buildProductQuery, buildBarcodeQuery,
 * buildProductSearchQuery, buildCategoryPreviewsQuery) as ProductGraphqlService reads them: each
 * holds the query's data, or, without data, the errors that say why.
 */

/** The answer to the product query. */
data class GraphqlProductQueryResponse(
    override val data: GraphqlProductResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductResponse>

/** The answer to the products query. */
data class GraphqlProductsQueryResponse(
    override val data: GraphqlProductsResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductsResponse>

data class GraphqlProductsResponse(val products: GraphqlProductResult?)

/** The answer to the product query with the products of its mix-and-match. */
data class GraphqlProductWithMixAndMatchQueryResponse(
    override val data: GraphqlProductWithMixAndMatchResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductWithMixAndMatchResponse>

/** The answer to the merchandized category query. */
data class GraphqlMerchandizedProductCategoryQueryResponse(
    override val data: GraphqlMerchandizedProductCategoryData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlMerchandizedProductCategoryData>

/**
 * A product detail as the product, barcode and mix-and-match queries give it: the product (null
 * when none was found) and the hero ads around it.
 */
abstract class GraphqlProductDetailBase(
    heroTopAd: GraphqlAdRefList?,
    heroBottomAd: GraphqlAdRefList?,
) : ProductDetailResult, HeroAdAggregate by combineRefLists(
    heroTopAd ?: GraphqlAdRefList("", emptyList()),
    heroBottomAd ?: GraphqlAdRefList("", emptyList()),
) {
    private val heroAds = listOfNotNull(heroTopAd, heroBottomAd)

    abstract val productOrNull: GraphqlProduct?

    override val adList: List<AdPlacement>
        get() = heroAds.flatMap { it.ads }.map { it.toPlacedAd() }

    override val product: Product
        get() = checkNotNull(productOrNull) { "the answer holds no product" }

    override val title: String? get() = null

    override val subtitle: String? get() = null
}

data class GraphqlProductResponse(
    @Json(name = "product") override val productOrNull: GraphqlProduct?,
    val heroTopAd: GraphqlAdRefList? = null,
    val heroBottomAd: GraphqlAdRefList? = null,
) : GraphqlProductDetailBase(heroTopAd, heroBottomAd)

data class GraphqlProductByBarcodeResponse(
    @Json(name = "productByBarcode") override val productOrNull: GraphqlProduct?,
    val heroTopAd: GraphqlAdRefList? = null,
    val heroBottomAd: GraphqlAdRefList? = null,
) : GraphqlProductDetailBase(heroTopAd, heroBottomAd)

/** The product with the products its mix-and-match takes in. */
data class GraphqlProductWithMixAndMatchResponse(
    @Json(name = "product") override val productOrNull: GraphqlProduct?,
    val products: GraphqlProductResult? = null,
    val heroTopAd: GraphqlAdRefList? = null,
    val heroBottomAd: GraphqlAdRefList? = null,
) : GraphqlProductDetailBase(heroTopAd, heroBottomAd)

/** A page of products ("products" of a search) with its field facets. */
data class GraphqlProductResult(
    val cookie: String? = null,
    val count: Int = 0,
    val fieldFacets: List<GraphqlFieldFacet>? = null,
    @Json(name = "products") val items: List<GraphqlProductSummary> = emptyList(),
) {
    val products: List<PreviewProduct> get() = items

    val resultItems: List<AdSlot> get() = fieldFacets.orEmpty()
}

/** A facet of a search; its "field" is the filterable field's name. */
data class GraphqlFieldFacet(
    val displayName: String,
    val entries: List<GraphqlFieldFacetEntry>,
    @Json(name = "field") val filterableField: String,
) : AdSlot {
    override val fieldName: String get() = displayName
    override val facets: List<CountedItem> get() = entries
    override val fieldType: Byte get() = AdSlot.fromFieldName(filterableField)
}

data class GraphqlFieldFacetEntry(override val count: Int, val entry: String) : CountedItem {
    override val fieldName: String get() = entry
}

/**
 * The merchandized category's data: the hero ads come as the query's heroTopAd and heroBottomAd
 * aliases; the previews, subcategory ids, nav option ids, products and taxonomy are null when the
 * query skipped them.
 */
data class GraphqlMerchandizedProductCategoryData(
    val heroTopAd: GraphqlSingleAd,
    val heroBottomAd: GraphqlSingleAd,
    @Json(name = "previewCategories") val previews: List<GraphqlProductsTaxonomyNodePreview>? = null,
    @Json(name = "browseSubcategories") val merchandisedIds: List<String>? = null,
    @Json(name = "navOptionsCategories") val itemIds: List<String>? = null,
    val products: GraphqlProductResult? = null,
    val taxonomy: GraphqlTaxonomy? = null,
) {
    val primaryGroup: GraphqlAdRefList get() = heroTopAd.adList
    val secondaryGroup: GraphqlAdRefList get() = heroBottomAd.adList
}

/** One previewed category: its type name, id, ads and products. */
data class GraphqlProductsTaxonomyNodePreview(
    @Json(name = "__typename") val type: String,
    @Json(name = "categoryId") val id: String,
    val ads: List<GraphqlAdWithPlacement>,
    @Json(name = "items") val products: List<GraphqlProductSummary> = emptyList(),
) : GraphqlPolymorphicType

/*
 * The product filter inputs that a products match carries.
 */

data class ProductCategoryFilterInput(val taxonomyId: String)

data class ProductIdFilterInput(val plu: String)

data class KeywordSearchFilterInput(val keyword: String)

data class MixAndMatchFilterInput(val mixAndMatchId: String)

/** A products match: the filters it is made of, each null when not used. */
data class GraphqlProductMatchInput(
    val keyword: KeywordSearchFilterInput? = null,
    val mixAndMatch: MixAndMatchFilterInput? = null,
    val productCategory: ProductCategoryFilterInput? = null,
    val productId: ProductIdFilterInput? = null,
)
