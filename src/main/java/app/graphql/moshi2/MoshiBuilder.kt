/*
 * Registers GraphqlJsonAdapterFactory on a Moshi builder and returns it for chaining.
 */
package app.graphql.moshi2

import com.squareup.moshi.Moshi

fun Moshi.Builder.addGraphqlJsonAdapter(): Moshi.Builder = add(GraphqlJsonAdapterFactory)
