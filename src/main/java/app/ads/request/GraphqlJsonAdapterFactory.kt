/*
 * Picks a Moshi JSON adapter for the GraphQL product, pricing, facet, telemetry and filter-input
 * classes by testing the requested raw type against a fixed list of classes. Moshi calls create
 * whenever it needs an adapter for a type it has not yet cached. The first branch whose class
 * equals the raw type, or is a supertype of it, returns that class's adapter wrapped in nullSafe
 * and built with the requesting Moshi. Every other type gets null, which hands the request to
 * later factories, so collections and polymorphic interfaces are resolved elsewhere and come back
 * here for their element or subtype classes.
 */
package app.ads.request

import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveDate
import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveDateJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveThrough
import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveThroughJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlAdTelemetry
import com.caltano.feature.products.data.graphql.moshi.GraphqlAdTelemetryJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetFixedDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetFixedDiscountJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetFixedPricePrice
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetFixedPricePriceJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetPercentDiscountDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetPercentDiscountDiscountJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlFieldFacet
import com.caltano.feature.products.data.graphql.moshi.GraphqlFieldFacetEntry
import com.caltano.feature.products.data.graphql.moshi.GraphqlFieldFacetEntryJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlFieldFacetJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedCost
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedCostJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedDiscountJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedPricePrice
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedPricePriceJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedSavings
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedSavingsJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlLegacyPriceTag
import com.caltano.feature.products.data.graphql.moshi.GraphqlLegacyPriceTagJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryData
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryDataJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryQueryResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPercentDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlPercentDiscountJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceDetail
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceDetailJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceError
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceErrorJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceInfo
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceInfoJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceMoney
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceMoneyJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceProperties
import com.caltano.feature.products.data.graphql.moshi.GraphqlPricePropertiesJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceResult
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceResultJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProduct
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeQueryResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductEligibility
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductEligibilityJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductMatchInput
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductMatchInputJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductNotice
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductNoticeJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductQueryResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductResult
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductResultJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSearchQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSearchQueryResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSearchResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSearchResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSummary
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSummaryJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductTag
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductTagJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchQueryResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsQueryResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsResponseJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsTaxonomyNodePreview
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsTaxonomyNodePreviewJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlSavingsDetail
import com.caltano.feature.products.data.graphql.moshi.GraphqlSavingsDetailJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlSplitPriceFixedPricePrice
import com.caltano.feature.products.data.graphql.moshi.GraphqlSplitPriceFixedPricePriceJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlWithAdTelemetry
import com.caltano.feature.products.data.graphql.moshi.GraphqlWithAdTelemetryJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.KeywordSearchFilterInput
import com.caltano.feature.products.data.graphql.moshi.KeywordSearchFilterInputJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.MixAndMatchFilterInput
import com.caltano.feature.products.data.graphql.moshi.MixAndMatchFilterInputJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.ProductCategoryFilterInput
import com.caltano.feature.products.data.graphql.moshi.ProductCategoryFilterInputJsonAdapter
import com.caltano.feature.products.data.graphql.moshi.ProductIdFilterInput
import com.caltano.feature.products.data.graphql.moshi.ProductIdFilterInputJsonAdapter

import java.lang.reflect.Type

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * As a Kotlin object there is one stateless instance shared by every builder it is added to; it
 * holds no fields, and each adapter it returns belongs to the Moshi passed into that call.
 */
object GraphqlJsonAdapterFactory : JsonAdapter.Factory {
    /**
     * The annotations set is never read, so a request for one of these classes that carries a
     * qualifier annotation still receives the plain adapter. Moshi caches the returned adapter, so
     * for a given Moshi this is normally reached once per type.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Types.getRawType drops generic arguments. A request for List<GraphqlProduct> yields
        // List, which matches no branch, so Moshi's collection adapter handles the list and then
        // asks again for GraphqlProduct, which reaches its branch below.
        val rawType = Types.getRawType(type)

        // Branches are checked top to bottom and the first match wins. Because isAssignableFrom
        // also accepts subclasses, a class that extends one listed above it gets that earlier
        // adapter, so a more specific class must sit above its supertype to receive its own
        // adapter.
        return when {
            // nullSafe reads a JSON null as a Kotlin null and writes a null value as JSON null
            // without calling the wrapped adapter, so that adapter only ever sees non-null values.
            // The PriceTagDetail polymorphic adapter in the Moshi setup looks up this class for
            // the "PriceProperties" label and so gets this adapter. Any subclass of
            // GraphqlPriceProperties also stops here.
            GraphqlPriceProperties::class.java.isAssignableFrom(rawType) -> GraphqlPricePropertiesJsonAdapter(moshi).nullSafe()
            // Asking Moshi for GraphqlMerchandizedProductCategoryQueryResponse returns this
            // adapter. Any nested field type that adapter asks Moshi for comes back through this
            // same method and is served only if it is listed here.
            GraphqlMerchandizedProductCategoryQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlMerchandizedProductCategoryQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlMerchandizedProductCategoryData::class.java.isAssignableFrom(rawType) -> GraphqlMerchandizedProductCategoryDataJsonAdapter(moshi).nullSafe()
            GraphqlProductsQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductsQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductsResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductsResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductSearchQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductSearchQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductSearchResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductSearchResponseJsonAdapter(moshi).nullSafe()
            // All response classes are tested before the model classes below, so a response class
            // that also extends one of those models is still decoded by its own response adapter.
            GraphqlProductWithMixAndMatchQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductWithMixAndMatchQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductWithMixAndMatchResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductWithMixAndMatchResponseJsonAdapter(moshi).nullSafe()

            // A class left out of this list gets null here. Moshi then falls back to later
            // factories or its built-in adapters, or fails if none can handle it, so a new model
            // class needs its own branch and import.
            GraphqlProductByBarcodeQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductByBarcodeQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductByBarcodeResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductByBarcodeResponseJsonAdapter(moshi).nullSafe()

            // GraphqlProductResult is tested before GraphqlProductSummary and GraphqlProduct. If
            // it were a supertype of either, those classes would receive its adapter instead of
            // their own.
            GraphqlProductResult::class.java.isAssignableFrom(rawType) -> GraphqlProductResultJsonAdapter(moshi).nullSafe()

            GraphqlFieldFacet::class.java.isAssignableFrom(rawType) -> GraphqlFieldFacetJsonAdapter(moshi).nullSafe()
            GraphqlFieldFacetEntry::class.java.isAssignableFrom(rawType) -> GraphqlFieldFacetEntryJsonAdapter(moshi).nullSafe()

            GraphqlProductSummary::class.java.isAssignableFrom(rawType) -> GraphqlProductSummaryJsonAdapter(moshi).nullSafe()
            // GraphqlWithAdTelemetry is checked before GraphqlProduct, so a product class that
            // extended it would be handled by this adapter rather than the product one.
            GraphqlWithAdTelemetry::class.java.isAssignableFrom(rawType) -> GraphqlWithAdTelemetryJsonAdapter(moshi).nullSafe()
            GraphqlAdTelemetry::class.java.isAssignableFrom(rawType) -> GraphqlAdTelemetryJsonAdapter(moshi).nullSafe()
            GraphqlProduct::class.java.isAssignableFrom(rawType) -> GraphqlProductJsonAdapter(moshi).nullSafe()
            GraphqlProductNotice::class.java.isAssignableFrom(rawType) -> GraphqlProductNoticeJsonAdapter(moshi).nullSafe()

            // Any subclass of GraphqlPriceProperties already matched the first branch, so it never
            // reaches these price tag and detail branches.
            GraphqlLegacyPriceTag::class.java.isAssignableFrom(rawType) -> GraphqlLegacyPriceTagJsonAdapter(moshi).nullSafe()
            GraphqlSavingsDetail::class.java.isAssignableFrom(rawType) -> GraphqlSavingsDetailJsonAdapter(moshi).nullSafe()
            GraphqlPriceDetail::class.java.isAssignableFrom(rawType) -> GraphqlPriceDetailJsonAdapter(moshi).nullSafe()
            GraphqlProductTag::class.java.isAssignableFrom(rawType) -> GraphqlProductTagJsonAdapter(moshi).nullSafe()

            // Input Object Adapters
            GraphqlProductMatchInput::class.java.isAssignableFrom(rawType) -> GraphqlProductMatchInputJsonAdapter(moshi).nullSafe()
            // The same lookup serves writing as well as reading, so these adapters also produce
            // the JSON when filter-input values are serialized.
            ProductCategoryFilterInput::class.java.isAssignableFrom(rawType) -> ProductCategoryFilterInputJsonAdapter(moshi).nullSafe()
            MixAndMatchFilterInput::class.java.isAssignableFrom(rawType) -> MixAndMatchFilterInputJsonAdapter(moshi).nullSafe()
            ProductIdFilterInput::class.java.isAssignableFrom(rawType) -> ProductIdFilterInputJsonAdapter(moshi).nullSafe()
            KeywordSearchFilterInput::class.java.isAssignableFrom(rawType) -> KeywordSearchFilterInputJsonAdapter(moshi).nullSafe()

            // Pricing Related Adapters
            GraphqlPriceResult::class.java.isAssignableFrom(rawType) -> GraphqlPriceResultJsonAdapter(moshi).nullSafe()
            // Only concrete pricing classes resolve here. A request for the ActiveThroughProvider
            // interface matches none of them as long as no listed class is its supertype, so it
            // falls through to the polymorphic factory registered in the Moshi setup.
            GraphqlFixedCost::class.java.isAssignableFrom(rawType) -> GraphqlFixedCostJsonAdapter(moshi).nullSafe()
            GraphqlFixedSavings::class.java.isAssignableFrom(rawType) -> GraphqlFixedSavingsJsonAdapter(moshi).nullSafe()
            GraphqlPriceInfo::class.java.isAssignableFrom(rawType) -> GraphqlPriceInfoJsonAdapter(moshi).nullSafe()
            GraphqlPriceError::class.java.isAssignableFrom(rawType) -> GraphqlPriceErrorJsonAdapter(moshi).nullSafe()
            // All seven subtypes named by the ActiveThroughProvider polymorphic adapter resolve in
            // these branches. For example, a "__typename" of "PercentDiscount" selects
            // GraphqlPercentDiscount, and that class's adapter comes from the branch for it below.
            GraphqlBuyGetFixedDiscount::class.java.isAssignableFrom(rawType) -> GraphqlBuyGetFixedDiscountJsonAdapter(moshi).nullSafe()
            GraphqlBuyGetFixedPricePrice::class.java.isAssignableFrom(rawType) -> GraphqlBuyGetFixedPricePriceJsonAdapter(moshi).nullSafe()
            GraphqlBuyGetPercentDiscountDiscount::class.java.isAssignableFrom(rawType) -> GraphqlBuyGetPercentDiscountDiscountJsonAdapter(moshi).nullSafe()
            GraphqlFixedDiscount::class.java.isAssignableFrom(rawType) -> GraphqlFixedDiscountJsonAdapter(moshi).nullSafe()
            GraphqlFixedPricePrice::class.java.isAssignableFrom(rawType) -> GraphqlFixedPricePriceJsonAdapter(moshi).nullSafe()
            GraphqlPercentDiscount::class.java.isAssignableFrom(rawType) -> GraphqlPercentDiscountJsonAdapter(moshi).nullSafe()
            GraphqlSplitPriceFixedPricePrice::class.java.isAssignableFrom(rawType) -> GraphqlSplitPriceFixedPricePriceJsonAdapter(moshi).nullSafe()

            // GraphqlActiveThrough and GraphqlPriceMoney are the types of the nullable
            // activeThrough and price fields on ActiveThroughProvider, and nullSafe lets a JSON
            // null decode to that null.
            GraphqlActiveThrough::class.java.isAssignableFrom(rawType) -> GraphqlActiveThroughJsonAdapter(moshi).nullSafe()
            GraphqlActiveDate::class.java.isAssignableFrom(rawType) -> GraphqlActiveDateJsonAdapter(moshi).nullSafe()
            GraphqlPriceMoney::class.java.isAssignableFrom(rawType) -> GraphqlPriceMoneyJsonAdapter(moshi).nullSafe()
            GraphqlProductEligibility::class.java.isAssignableFrom(rawType) -> GraphqlProductEligibilityJsonAdapter(moshi).nullSafe()
            // This branch compares with == instead of isAssignableFrom, so only the exact class
            // GraphqlProductsTaxonomyNodePreview gets this adapter. A subclass request returns
            // null and is left to later factories, such as the subtype registration in the Moshi
            // setup.
            rawType == GraphqlProductsTaxonomyNodePreview::class.java -> GraphqlProductsTaxonomyNodePreviewJsonAdapter(moshi).nullSafe()
            else -> null
        }
    }
}
