/*
 * Registers the loyalty GraphQL adapters on a Moshi builder, with optional ads, date-time and
 * query adapters.
 */
package app.loyalty.graphql

import ads.model.addGraphqlAdapters
import app.graphql.moshi2.addGraphqlJsonAdapter
import app.json.adapter.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import java.time.OffsetDateTime

fun Moshi.Builder.withLoyaltyAdapters(
    appendGraphqlAdsJsonAdapterFactory: Boolean = true,
    appendOffsetDateTimeAdapter: Boolean = true,
    appendGraphqlQueryJsonAdapterFactory: Boolean = true
) = apply {
    // This factory is added first and unconditionally, so it takes precedence over
    // later-registered factories for its model types.
    add(GraphqlJsonAdapterFactory)
    if (appendGraphqlAdsJsonAdapterFactory) {
        addGraphqlAdapters()
    }
    if (appendOffsetDateTimeAdapter) {
        add(
            OffsetDateTime::class.java,
            OffsetDateTimeAdapter
        )
    }
    if (appendGraphqlQueryJsonAdapterFactory) {
        addGraphqlJsonAdapter()
    }
}
