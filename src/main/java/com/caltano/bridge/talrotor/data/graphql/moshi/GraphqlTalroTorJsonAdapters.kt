/*
 * Binds each sponsored-page and product-with-offers model to ReflectiveJsonAdapter with nothing
 * added, so the reading rules come only from each model's constructor, defaults and @Json names; a
 * model added to the factory needs a matching one-line class here.
 */
package com.caltano.bridge.talrotor.data.graphql.moshi

import com.caltano.feature.storedirectory.data.graphql.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/*
 * The named adapters that app.ads2's TalroTorJsonAdapterFactory hands out: each reads and writes its type's
 * constructor properties under their JSON names through moshi-kotlin; nested types go through the Moshi
 * instance it is given.
 */

class GraphqlMerchandizedCategoryDataJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlMerchandizedCategoryData>(moshi, GraphqlMerchandizedCategoryData::class.java)

/**
 * Response wrappers read data and errors; errors falls back to its declared null default when the
 * key is absent.
 */
class GraphqlMerchandizedCategoryQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlMerchandizedCategoryQueryResponse>(moshi, GraphqlMerchandizedCategoryQueryResponse::class.java)

/**
 * The ProductWithOffers, SpecificProductsWithOffers and barcode responses all nest
 * GraphqlTalroTorProductDetails, so those reads depend on this type's adapter.
 */
class GraphqlTalroTorProductDetailsJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlTalroTorProductDetails>(moshi, GraphqlTalroTorProductDetails::class.java)

class GraphqlProductWithOffersByBarcodeQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductWithOffersByBarcodeQueryResponse>(moshi, GraphqlProductWithOffersByBarcodeQueryResponse::class.java)

class GraphqlProductWithOffersByBarcodeResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductWithOffersByBarcodeResponse>(moshi, GraphqlProductWithOffersByBarcodeResponse::class.java)

/**
 * product is typed as the ProductWithOffers interface, so reading it needs the given Moshi
 * instance to supply an adapter for that interface.
 */
class GraphqlProductWithOffersWithMixAndMatchJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductWithOffersWithMixAndMatch>(moshi, GraphqlProductWithOffersWithMixAndMatch::class.java)

class GraphqlProductWithOffersWithMixAndMatchQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlProductWithOffersWithMixAndMatchQueryResponse>(moshi, GraphqlProductWithOffersWithMixAndMatchQueryResponse::class.java)

/**
 * A new page item kind needs an adapter here as well as its type name in the TitledItem adapter
 * that picks among these six.
 */
class GraphqlSLPTitleItemJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSLPTitleItem>(moshi, GraphqlSLPTitleItem::class.java)

class GraphqlSLPAdItemJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSLPAdItem>(moshi, GraphqlSLPAdItem::class.java)

class GraphqlSLPProductGridItemJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSLPProductGridItem>(moshi, GraphqlSLPProductGridItem::class.java)

class GraphqlSLPProductListItemJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSLPProductListItem>(moshi, GraphqlSLPProductListItem::class.java)

class GraphqlSLPOfferListItemJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSLPOfferListItem>(moshi, GraphqlSLPOfferListItem::class.java)

class GraphqlSLPOfferGridItemJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSLPOfferGridItem>(moshi, GraphqlSLPOfferGridItem::class.java)

/**
 * GraphqlSearchResponse.products is non-null with no default, so a search answer lacking products
 * fails to read.
 */
class GraphqlSearchQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSearchQueryResponse>(moshi, GraphqlSearchQueryResponse::class.java)

class GraphqlSearchResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlSearchResponse>(moshi, GraphqlSearchResponse::class.java)

/**
 * An absent adList reads as an empty list through its default; an absent items list fails the
 * read.
 */
class GraphqlPelbeVexDataJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPelbeVexData>(moshi, GraphqlPelbeVexData::class.java)

class GraphqlPelbeVexPageResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPelbeVexPageResponse>(moshi, GraphqlPelbeVexPageResponse::class.java)

class GraphqlPelbeVexQueryResponseJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GraphqlPelbeVexQueryResponse>(moshi, GraphqlPelbeVexQueryResponse::class.java)
