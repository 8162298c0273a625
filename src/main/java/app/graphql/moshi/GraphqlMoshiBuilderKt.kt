package app.graphql.moshi

import ads.model.addGraphqlAdsAdapters
import app.graphql.moshi2.addGraphqlJsonAdapter
import app.image.graphql.addBaseTypesFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Adds the adapters required to serialize/deserialize graphql-type objects.
 *
 * @param shouldAppendGraphqlQueryJsonAdapterFactory pass [true] to also add the GraphQL query adapters
 * @param shouldAppendGraphqlBaseTypesAdapter pass [true] to also add the GraphQL base type adapters
 * @param shouldAppendGraphqlAdsJsonAdapterFactory pass [true] to also add the GraphQL ads adapters
 * @return [Moshi.Builder] to allow for chaining additional adapters as needed
 */
fun Moshi.Builder.addGraphqlAdapters(
    shouldAppendGraphqlQueryJsonAdapterFactory: Boolean = true,
    shouldAppendGraphqlBaseTypesAdapter: Boolean = true,
    shouldAppendGraphqlAdsJsonAdapterFactory: Boolean = true
): Moshi.Builder {
    add(GraphqlTypeAdapterFactory)
    // Each flag skips one group of adapters. All groups are on by default, so callers opt out
    // rather than in.
    if (shouldAppendGraphqlQueryJsonAdapterFactory) {
        addGraphqlJsonAdapter()
    }
    if (shouldAppendGraphqlBaseTypesAdapter) {
        addBaseTypesFactory()
    }
    if (shouldAppendGraphqlAdsJsonAdapterFactory) {
        addGraphqlAdsAdapters()
    }

    return this
}

/**
 * Adds the adapters required to serialize/deserialize graphql-type objects that also should be deserialized into subtypes, based on the result's __typename
 *
 * @param subtypeMap a [Map] associating each subtype of [GraphqlPolymorphicType] to the `__typename` identifier associated with it within the GraphQL response
 * @return [Moshi.Builder] to allow for chaining additional adapters as needed
 */
fun Moshi.Builder.addSubtypes(subtypeMap: Map<Class<out GraphqlPolymorphicType>, String>): Moshi.Builder {
    // An empty map returns the builder untouched, so no polymorphic factory is created for
    // GraphqlPolymorphicType.
    return when(subtypeMap.isEmpty()) {
        true -> this
        false -> {
            // The fold starts from a factory keyed on the "__typename" field and adds one subtype
            // per entry. withSubtype returns a new factory each time. Two entries with the same
            // typename make Moshi throw IllegalArgumentException, because labels must be unique.
            add(
                subtypeMap.entries.fold(
                    PolymorphicJsonAdapterFactory.of(GraphqlPolymorphicType::class.java, "__typename")
                ) { factory, (subclass, value) ->
                    factory.withSubtype(subclass, value)
                }
            )
            // The builder is returned so calls can keep chaining.
            this
        }
    }
}
