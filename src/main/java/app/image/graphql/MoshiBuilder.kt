/*
 * Registers the GraphQL base type adapter factory on a Moshi builder.
 */
package app.image.graphql

import com.squareup.moshi.Moshi

fun Moshi.Builder.addBaseTypesFactory(): Moshi.Builder = add(GraphqlBaseTypesJsonAdapterFactory)
