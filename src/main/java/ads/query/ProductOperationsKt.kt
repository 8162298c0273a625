package ads.query

import ads.fragment.buildAdFields
import ads.fragment.buildHeroBottomAd
import ads.fragment.buildHeroTopAd
import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlDirectedSelection
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlVariableDefinition
import app.taxonomy.query.browseSubcategories
import app.taxonomy.query.desiredDensityVariable
import app.taxonomy.query.navOptionsCategories
import app.taxonomy.query.previewCategories
import app.taxonomy.query.taxonomyField
import model2.AdSlot
import model2.RuleSet

/*
 * The product operations of the ads requests (app.ads.request): each selects its products with the
 * product fields of ProductQuery.kt and the hero ads of ads.fragment, and declares the ad variables
 * (adCapabilityPackId, networkId, siteId) and $desiredDensity that those fields read.
 */

private fun productVariables(vararg more: GraphqlVariableDefinition): List<GraphqlVariableDefinition> =
    GraphqlVariableDefinition.buildAdFields(false, false) + GraphqlVariableDefinition.desiredDensityVariable() + more

// No directives when the selection is wanted, otherwise @skip(if: true).
private fun Boolean.skipUnless(): List<GraphqlDirective>? =
    if (this) null else listOf(GraphqlDirective.skipDirective(true))

private fun heroAds(adsScreenName: String, directives: List<GraphqlDirective>? = null, categoryId: String? = null, searchTerm: String? = null) =
    listOf(
        Field.buildHeroTopAd(adsScreenName = adsScreenName, directives = directives, adsCategoryID = categoryId, searchTerm = searchTerm),
        Field.buildHeroBottomAd(adsScreenName = adsScreenName, directives = directives, adsCategoryID = categoryId, searchTerm = searchTerm)
    )

/** One product by id, with its hero ads. */
fun AdRequestConfig.Builder.productQuery(adsScreenName: String, productId: String, storeId: String?): AdRequestConfig =
    adRequestConfig(
        "Product",
        productVariables(),
        listOf(Field.product(productId = productId, storeId = storeId)) + heroAds(adsScreenName)
    )

/** One product by the $barcode variable, with its hero ads. */
fun AdRequestConfig.Builder.productByBarcodeQuery(storeId: Int?, adsScreenName: String): AdRequestConfig =
    adRequestConfig(
        "ProductByBarcode",
        productVariables(GraphqlVariableDefinition.stringVariable("barcode")),
        listOf(Field.productByBarcode(storeId?.toString(), null, null)) + heroAds(adsScreenName)
    )

/**
 * The product and, under "products", the products that [match] selects (its mix-and-match
 * partners); [additionalSelections] go into the product field.
 */
fun AdRequestConfig.Builder.productWithMixAndMatchQuery(
    adsScreenName: String,
    productId: String,
    storeId: String?,
    offset: Int,
    limit: Int,
    match: ProductsMatchProvider,
    cookie: String? = null,
    additionalSelections: List<GraphqlDirectedSelection>? = null
): AdRequestConfig =
    adRequestConfig(
        "ProductWithMixAndMatch",
        productVariables(),
        listOf(
            Field.product(productId = productId, storeId = storeId, additionalSelections = additionalSelections),
            Field.productSearch(
                cookie = cookie,
                storeNumber = storeId?.toIntOrNull(),
                match = match,
                limit = limit,
                offset = offset
            )
        ) + heroAds(adsScreenName)
    )

/** The products that [match] selects and the hero ads for its keyword, each left out by its flag. */
fun AdRequestConfig.Builder.searchProductsQuery(
    includeProducts: Boolean,
    includeAds: Boolean,
    adsScreenName: String,
    cookie: String?,
    storeNumber: Int?,
    match: RuleSet,
    limit: Int,
    offset: Int,
    sortBy: String?
): AdRequestConfig =
    adRequestConfig(
        "SearchProducts",
        productVariables(),
        listOf(
            Field.productSearch(
                directives = includeProducts.skipUnless(),
                cookie = cookie,
                storeNumber = storeNumber,
                match = match,
                limit = limit,
                offset = offset,
                sortBy = sortBy
            )
        ) + heroAds(adsScreenName, includeAds.skipUnless(), searchTerm = match.keyword?.value)
    )

/**
 * A merchandized category page: the taxonomy, the node's subcategories, navigation options and
 * category previews, the products of the node (or of [taxonomyNodeIdsForProducts] when given) and
 * the hero ads; each section is left out by its flag.
 */
fun AdRequestConfig.Builder.merchandizedCategoryQuery(
    adsScreenName: String,
    taxonomyNodeId: String,
    taxonomyNodeIdsForProducts: List<String>,
    taxonomyId: String,
    productLimit: Int,
    productOffset: Int,
    productSortBy: String?,
    productStoreNumber: Int?,
    includeCategoryPreviews: Boolean,
    includeBrowseSubcategories: Boolean,
    includeNavOptionsCategories: Boolean,
    includeProducts: Boolean,
    includeTaxonomy: Boolean,
    fieldFacets: List<AdSlot>,
    vararg categoryPreviewAdPositions: String
): AdRequestConfig =
    adRequestConfig(
        "MerchandizedCategory",
        productVariables(),
        listOf<GraphqlDirectedSelection>(
            Field2.taxonomyField(directives = includeTaxonomy.skipUnless(), taxonomyId = taxonomyId),
            Field2.browseSubcategories(taxonomyNodeId, includeBrowseSubcategories.skipUnless(), taxonomyId),
            Field2.navOptionsCategories(
                directives = includeNavOptionsCategories.skipUnless(),
                taxonomyId = taxonomyId,
                taxonomyNodeId = taxonomyNodeId
            ),
            Field2.previewCategories(
                additionalSelections = listOf(FragmentSpread.ofName(Fragment.PRODUCT_CATEGORY_PREVIEW)),
                taxonomyNodeId = taxonomyNodeId,
                storeId = productStoreNumber?.toString(),
                taxonomyId = taxonomyId,
                directives = includeCategoryPreviews.skipUnless(),
                positions = categoryPreviewAdPositions
            ),
            Field.productSearchWithTaxonomy(
                directives = includeProducts.skipUnless(),
                match = RuleSet.buildProductsFilter(
                    taxonomyNodeIds = taxonomyNodeIdsForProducts.ifEmpty { listOf(taxonomyNodeId) },
                    fieldFacet = fieldFacets
                ),
                limit = productLimit,
                offset = productOffset,
                sortBy = productSortBy,
                storeNumber = productStoreNumber,
                taxonomyId = taxonomyId
            )
        ) + heroAds(adsScreenName, categoryId = taxonomyNodeId)
    )

/** [Field.product] as the Field2 builders name it: the product [nodeId] with [selections] after its fragment. */
fun Field2.Factory.productNode(
    alias: String? = null,
    nodeId: String,
    storeId: String?,
    selections: List<GraphqlDirectedSelection>? = null
): Field = Field.product(alias = alias, productId = nodeId, storeId = storeId, additionalSelections = selections)
