/*
 * Declares one adapter class per GraphQL product type, each binding ReflectiveJsonAdapter to that
 * type's Class and adding no members of its own. The classes do not refer to each other, and none
 * of them holds state beyond what the base class keeps. For the types whose declarations appear
 * here, a property with no default that is not nullable is one the JSON must supply. Derived
 * getters such as subtitle, detail or products are not constructor properties, so they stay out of
 * the JSON.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.caltano.feature.storedirectory.data.graphql.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/*
 * The named adapters that GraphqlJsonAdapterFactory hands out for the product types that have no hand-written
 * adapter: each reads and writes its type's constructor properties under their JSON names through moshi-kotlin;
 * nested types go through the Moshi instance it is given.
 */

class GraphqlActiveDateJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlActiveDate>(moshi, GraphqlActiveDate::class.java)

class GraphqlActiveThroughJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlActiveThrough>(moshi, GraphqlActiveThrough::class.java)

/**
 * GraphqlAdTelemetry declares no constructor properties, so this adapter has no field to fill.
 */
class GraphqlAdTelemetryJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlAdTelemetry>(moshi, GraphqlAdTelemetry::class.java)

class GraphqlBuyGetFixedDiscountJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlBuyGetFixedDiscount>(moshi, GraphqlBuyGetFixedDiscount::class.java)

class GraphqlBuyGetFixedPricePriceJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlBuyGetFixedPricePrice>(moshi, GraphqlBuyGetFixedPricePrice::class.java)

class GraphqlBuyGetPercentDiscountDiscountJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlBuyGetPercentDiscountDiscount>(moshi, GraphqlBuyGetPercentDiscountDiscount::class.java)

/**
 * Reads "field" into filterableField; displayName and entries have no defaults.
 */
class GraphqlFieldFacetJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFieldFacet>(moshi, GraphqlFieldFacet::class.java)

/**
 * count and entry are both required, since neither has a default.
 */
class GraphqlFieldFacetEntryJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFieldFacetEntry>(moshi, GraphqlFieldFacetEntry::class.java)

class GraphqlFixedCostJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFixedCost>(moshi, GraphqlFixedCost::class.java)

class GraphqlFixedDiscountJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFixedDiscount>(moshi, GraphqlFixedDiscount::class.java)

class GraphqlFixedPricePriceJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFixedPricePrice>(moshi, GraphqlFixedPricePrice::class.java)

class GraphqlFixedSavingsJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlFixedSavings>(moshi, GraphqlFixedSavings::class.java)

/**
 * regularPrice and scenario are the only properties without defaults. tags falls back to an empty
 * list, and the remaining properties fall back to null.
 */
class GraphqlLegacyPriceTagJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlLegacyPriceTag>(moshi, GraphqlLegacyPriceTag::class.java)

/**
 * heroTopAd and heroBottomAd have no defaults. The lists come from "previewCategories",
 * "browseSubcategories" and "navOptionsCategories".
 */
class GraphqlMerchandizedProductCategoryDataJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlMerchandizedProductCategoryData>(moshi, GraphqlMerchandizedProductCategoryData::class.java)

/**
 * data is nullable with no default, and errors defaults to null.
 */
class GraphqlMerchandizedProductCategoryQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlMerchandizedProductCategoryQueryResponse>(moshi, GraphqlMerchandizedProductCategoryQueryResponse::class.java)

class GraphqlPercentDiscountJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPercentDiscount>(moshi, GraphqlPercentDiscount::class.java)

/**
 * model is the only property of a price detail without a default; every other property defaults to
 * null.
 */
class GraphqlPriceDetailJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPriceDetail>(moshi, GraphqlPriceDetail::class.java)

class GraphqlPriceErrorJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPriceError>(moshi, GraphqlPriceError::class.java)

class GraphqlPriceInfoJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPriceInfo>(moshi, GraphqlPriceInfo::class.java)

class GraphqlPriceMoneyJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPriceMoney>(moshi, GraphqlPriceMoney::class.java)

class GraphqlProductByBarcodeQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductByBarcodeQueryResponse>(moshi, GraphqlProductByBarcodeQueryResponse::class.java)

/**
 * The product is read from "productByBarcode" rather than "product".
 */
class GraphqlProductByBarcodeResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductByBarcodeResponse>(moshi, GraphqlProductByBarcodeResponse::class.java)

/**
 * A single required property, eligibilityId.
 */
class GraphqlProductEligibilityJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductEligibility>(moshi, GraphqlProductEligibility::class.java)

class GraphqlProductJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProduct>(moshi, GraphqlProduct::class.java)

/**
 * All four filters default to null, so a match sets only the filters it uses.
 */
class GraphqlProductMatchInputJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductMatchInput>(moshi, GraphqlProductMatchInput::class.java)

/**
 * "__typename" goes to typename, which defaults to "Other". title defaults to "" and images to an
 * empty list.
 */
class GraphqlProductNoticeJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductNotice>(moshi, GraphqlProductNotice::class.java)

class GraphqlProductQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductQueryResponse>(moshi, GraphqlProductQueryResponse::class.java)

/**
 * The product is read from "product" into productOrNull; both hero ad lists default to null.
 */
class GraphqlProductResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductResponse>(moshi, GraphqlProductResponse::class.java)

/**
 * The "products" array fills items, and count defaults to 0 when absent.
 */
class GraphqlProductResultJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductResult>(moshi, GraphqlProductResult::class.java)

/**
 * code, id and type are required, and images defaults to empty.
 */
class GraphqlProductTagJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductTag>(moshi, GraphqlProductTag::class.java)

class GraphqlProductWithMixAndMatchQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductWithMixAndMatchQueryResponse>(moshi, GraphqlProductWithMixAndMatchQueryResponse::class.java)

/**
 * Besides "product", it reads products, the mix-and-match page, which defaults to null.
 */
class GraphqlProductWithMixAndMatchResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductWithMixAndMatchResponse>(moshi, GraphqlProductWithMixAndMatchResponse::class.java)

class GraphqlProductsQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductsQueryResponse>(moshi, GraphqlProductsQueryResponse::class.java)

/**
 * products is nullable but has no default.
 */
class GraphqlProductsResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductsResponse>(moshi, GraphqlProductsResponse::class.java)

/**
 * Reads "__typename", "categoryId" and "items" into type, id and products. ads is required.
 */
class GraphqlProductsTaxonomyNodePreviewJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductsTaxonomyNodePreview>(moshi, GraphqlProductsTaxonomyNodePreview::class.java)

/**
 * Every savings property defaults to null.
 */
class GraphqlSavingsDetailJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSavingsDetail>(moshi, GraphqlSavingsDetail::class.java)

class GraphqlSplitPriceFixedPricePriceJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSplitPriceFixedPricePrice>(moshi, GraphqlSplitPriceFixedPricePrice::class.java)

/**
 * GraphqlWithAdTelemetry has no constructor properties either.
 */
class GraphqlWithAdTelemetryJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlWithAdTelemetry>(moshi, GraphqlWithAdTelemetry::class.java)

/**
 * keyword is the only property, and it is required.
 */
class KeywordSearchFilterInputJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<KeywordSearchFilterInput>(moshi, KeywordSearchFilterInput::class.java)

/**
 * mixAndMatchId is the only property, and it is required.
 */
class MixAndMatchFilterInputJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<MixAndMatchFilterInput>(moshi, MixAndMatchFilterInput::class.java)
