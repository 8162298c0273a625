/*
 * Maps each GraphQL response and SLP item class listed below to its own JsonAdapter class, and
 * declines every other type. Moshi calls create for each type it needs an adapter for, and a null
 * return passes the type on to the next factory. Every adapter is wrapped with nullSafe, so a JSON
 * null reads as null and a null value writes as null without reaching the wrapped adapter. Each
 * adapter gets the Moshi instance, so any adapter it looks up comes from the same registry.
 */
package app.ads2

import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMerchandizedCategoryData;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMerchandizedCategoryDataJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMerchandizedCategoryQueryResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMerchandizedCategoryQueryResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlTalroTorProductDetails;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlTalroTorProductDetailsJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersByBarcodeQueryResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersByBarcodeQueryResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersByBarcodeResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersByBarcodeResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatch;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatchJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatchQueryResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatchQueryResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPAdItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPAdItemJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPOfferGridItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPOfferGridItemJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPOfferListItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPOfferListItemJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPProductGridItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPProductGridItemJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPProductListItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPProductListItemJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPTitleItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPTitleItemJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSearchQueryResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSearchQueryResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSearchResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSearchResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexData;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexDataJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexPageResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexPageResponseJsonAdapter;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexQueryResponse;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexQueryResponseJsonAdapter;

import java.lang.reflect.Type;

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Factory creates Json Adapters for the Offers and Products feature.
 * */
object TalroTorJsonAdapterFactory : JsonAdapter.Factory {
    /**
     * The annotations are never checked, so a request carrying a qualifier annotation for a listed
     * class still gets that class's adapter here.
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Parameterized types reduce to their raw class. A request for List<GraphqlSearchResponse>
        // yields List, matches no branch and returns null, which leaves the list to Moshi's
        // collection adapter; that adapter then asks again for GraphqlSearchResponse.
        val rawType = Types.getRawType(type)
        // Branches are tried from top to bottom. isAssignableFrom also holds when the requested
        // class is a subclass of a listed one, so a subclass gets the listed class's adapter, and
        // a type assignable to two listed classes takes the earlier branch.
        return when {
            // A new adapter is built on every call. Moshi caches the adapter it gets back for that
            // type, so create is not run again for each value read.
            GraphqlMerchandizedCategoryQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlMerchandizedCategoryQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlMerchandizedCategoryData::class.java.isAssignableFrom(rawType) -> GraphqlMerchandizedCategoryDataJsonAdapter(moshi).nullSafe()

            GraphqlProductWithOffersByBarcodeQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductWithOffersByBarcodeQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductWithOffersByBarcodeResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductWithOffersByBarcodeResponseJsonAdapter(moshi).nullSafe()

            GraphqlSearchQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlSearchQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlSearchResponse::class.java.isAssignableFrom(rawType) -> GraphqlSearchResponseJsonAdapter(moshi).nullSafe()

            GraphqlTalroTorProductDetails::class.java.isAssignableFrom(rawType) -> GraphqlTalroTorProductDetailsJsonAdapter(moshi).nullSafe()

            GraphqlProductWithOffersWithMixAndMatchQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlProductWithOffersWithMixAndMatchQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlProductWithOffersWithMixAndMatch::class.java.isAssignableFrom(rawType) -> GraphqlProductWithOffersWithMixAndMatchJsonAdapter(moshi).nullSafe()

            GraphqlPelbeVexQueryResponse::class.java.isAssignableFrom(rawType) -> GraphqlPelbeVexQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlPelbeVexPageResponse::class.java.isAssignableFrom(rawType) -> GraphqlPelbeVexPageResponseJsonAdapter(moshi).nullSafe()
            GraphqlPelbeVexData::class.java.isAssignableFrom(rawType) -> GraphqlPelbeVexDataJsonAdapter(moshi).nullSafe()

            // These six classes are the subtypes of the TitledItem polymorphic adapter in
            // AdapterRegistry. That adapter reads each subtype through the adapter Moshi returns
            // for it, which comes from here because this factory is added before the polymorphic
            // one.
            GraphqlSLPTitleItem::class.java.isAssignableFrom(rawType) -> GraphqlSLPTitleItemJsonAdapter(moshi).nullSafe()
            GraphqlSLPAdItem::class.java.isAssignableFrom(rawType) -> GraphqlSLPAdItemJsonAdapter(moshi).nullSafe()
            GraphqlSLPProductGridItem::class.java.isAssignableFrom(rawType) -> GraphqlSLPProductGridItemJsonAdapter(moshi).nullSafe()
            GraphqlSLPProductListItem::class.java.isAssignableFrom(rawType) -> GraphqlSLPProductListItemJsonAdapter(moshi).nullSafe()
            GraphqlSLPOfferListItem::class.java.isAssignableFrom(rawType) -> GraphqlSLPOfferListItemJsonAdapter(moshi).nullSafe()
            GraphqlSLPOfferGridItem::class.java.isAssignableFrom(rawType) -> GraphqlSLPOfferGridItemJsonAdapter(moshi).nullSafe()

            else -> null
        }
    }
}
