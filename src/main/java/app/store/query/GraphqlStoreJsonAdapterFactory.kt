/*
 * Maps each store-directory GraphQL model class to its dedicated JsonAdapter so that Moshi can
 * read and write those types. Moshi calls create for each type it needs. The raw class is tested
 * against the listed models in order, and the first assignable match gets a new adapter built with
 * this Moshi and wrapped in nullSafe. Any other type yields null, so Moshi moves on to its next
 * registered factory or its built-in adapters. The object holds no state, so it can be added to
 * any number of Moshi builders.
 */
package app.store.query

import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainAmenityData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainAmenityDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainBrandingData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainBrandingDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigWrapperData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigWrapperDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationQueryResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoreData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoreDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresQueryResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberQueryResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreContactData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreContactDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailImageData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailImageDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsQueryResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsResponseJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreEntryData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreEntryDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreHoursEntryData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreHoursEntryDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreHoursOfDayData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreHoursOfDayDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreStatusData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreStatusDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreStringDescribableData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreStringDescribableDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreWebsiteData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreWebsiteDataJsonAdapter
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlSwiftlyServiceData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlSwiftlyServiceDataJsonAdapter
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Responsible for generating adapters for GraphQL Store domain elements.
 */
internal object GraphqlStoreJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * The annotations set is not consulted, so a type carrying a JsonQualifier still matches a
     * branch here.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // getRawType strips generics: for List<GraphqlStoreEntryData> it gives List, which matches
        // nothing here. Moshi's collection adapter then asks for the element type, and that
        // request reaches this factory again.
        val rawType = Types.getRawType(type)
        // Moshi caches the adapter returned for each type and annotation set, so these
        // constructors run once per type per Moshi rather than once per parse.
        return when {
            // isAssignableFrom also accepts subclasses and implementations, so the first branch
            // that fits wins. A new model that extends a listed class must go above that class, or
            // it receives the supertype's adapter.
            GraphqlStoreDetailsQueryResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreDetailsQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlStoreDetailsResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreDetailsResponseJsonAdapter(moshi).nullSafe()
            GraphqlStoreByNumberQueryResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreByNumberQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlStoreByNumberResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreByNumberResponseJsonAdapter(moshi).nullSafe()
            GraphqlNearbyStoresQueryResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlNearbyStoresQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlNearbyStoresResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlNearbyStoresResponseJsonAdapter(moshi).nullSafe()
            // nullSafe handles a JSON null before the wrapped adapter sees it: reading gives null
            // and writing a null emits null.
            GraphqlStoreEntryData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreEntryDataJsonAdapter(moshi).nullSafe()
            GraphqlNearbyStoreData::class.java.isAssignableFrom(rawType) ->
                GraphqlNearbyStoreDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreDetailsData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreDetailsDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreDetailImageData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreDetailImageDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreHoursEntryData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreHoursEntryDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreHoursOfDayData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreHoursOfDayDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreStatusData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreStatusDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreContactData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreContactDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreWebsiteData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreWebsiteDataJsonAdapter(moshi).nullSafe()
            GraphqlStoreStringDescribableData::class.java.isAssignableFrom(rawType) ->
                GraphqlStoreStringDescribableDataJsonAdapter(moshi).nullSafe()
            // Each adapter is given the Moshi instance, from which it can obtain adapters for its
            // fields. A model without a branch here gets null from this factory.
            GraphqlChainConfigurationQueryResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlChainConfigurationQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlChainConfigurationResponse::class.java.isAssignableFrom(rawType) ->
                GraphqlChainConfigurationResponseJsonAdapter(moshi).nullSafe()
            GraphqlChainConfigWrapperData::class.java.isAssignableFrom(rawType) ->
                GraphqlChainConfigWrapperDataJsonAdapter(moshi).nullSafe()
            GraphqlChainBrandingData::class.java.isAssignableFrom(rawType) ->
                GraphqlChainBrandingDataJsonAdapter(moshi).nullSafe()
            GraphqlChainConfigurationData::class.java.isAssignableFrom(rawType) ->
                GraphqlChainConfigurationDataJsonAdapter(moshi).nullSafe()
            GraphqlChainAmenityData::class.java.isAssignableFrom(rawType) ->
                GraphqlChainAmenityDataJsonAdapter(moshi).nullSafe()
            // When no class above matches, create returns null.
            GraphqlSwiftlyServiceData::class.java.isAssignableFrom(rawType) ->
                GraphqlSwiftlyServiceDataJsonAdapter(moshi).nullSafe()
            else -> null
        }
    }
}
