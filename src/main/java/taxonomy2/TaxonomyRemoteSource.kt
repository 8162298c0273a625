/*
 * Fetches taxonomy data over the network for TaxonomyRepositoryImpl. Each fetch builds a
 * TaxonomyApi for the request's base URL and renders a GraphQL query using the stored image
 * density. The request context is sent as headers. Results are returned as Single values, and the
 * network call runs only when they are subscribed.
 */
package taxonomy2

import app.graphql.model.OperationDocument
import app.graphql.moshi.taxonomyNodeAdsQuery
import app.graphql.moshi.taxonomyQuery
import app.network.ServiceFactory
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyMenuInfoQueryResponse
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyQueryResponse
import io.reactivex.Single

class TaxonomyRemoteSource(
    private val networkServiceFactory: ServiceFactory,
    private val imageDensity: String
) : TaxonomyRepositoryImpl.TaxonomyFetcher {

    /**
     * A fresh API instance is created on every call, so each request can target its own base URL.
     */
    override fun fetchTaxonomy(taxonomyRequest: TaxonomyRepositoryImpl.TaxonomyRequest): Single<GraphqlTaxonomyQueryResponse> {
        return networkServiceFactory
            .createTaxonomyApi(taxonomyRequest.baseUrl)
            .taxonomy(
                OperationDocument.Factory.taxonomyQuery(taxonomyRequest.taxonomyId, imageDensity),
                taxonomyRequest.requestContext.toMap()
            )
    }

    /**
     * Besides the optional taxonomy id, the ad query carries the request's ad category, screen
     * name, site id and network id.
     */
    override fun fetchTaxonomyMenuInfo(request: TaxonomyRepositoryImpl.TaxonomyAdRequest): Single<GraphqlTaxonomyMenuInfoQueryResponse> {
        return networkServiceFactory
            .createTaxonomyApi(request.baseUrl)
            .run {
                val id = if (request.cachedTaxonomy != null) null else request.taxonomyId // no id when the taxonomy is already cached
                taxonomyMenuInfo(
                    OperationDocument.Factory.taxonomyNodeAdsQuery(id, request.adCategoryId, imageDensity, request.adScreenName, request.siteId, request.networkId),
                    request.requestContext.toMap()
                )
            }
    }
}
