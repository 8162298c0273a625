/*
 * Converts any GraphqlError or GraphqlLocation to its Moshi form, which the JSON adapters need
 * before writing.
 */
package app.graphql.moshi2

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlLocation
import com.caltano.net.graphql.moshi.MoshiGraphqlErrorMessage
import com.caltano.net.graphql.moshi.MoshiGraphqlQueryLocation

/**
 * Reuses the instance when it already has the Moshi type; otherwise it copies message, locations,
 * path and extensions into a new one.
 */
fun GraphqlError.toMoshiErrorMessage(): MoshiGraphqlErrorMessage =
    if (this is MoshiGraphqlErrorMessage) this
    else MoshiGraphqlErrorMessage(message, locations, path, extensions)

fun GraphqlLocation.toMoshiQueryLocation(): MoshiGraphqlQueryLocation =
    if (this is MoshiGraphqlQueryLocation) this
    else MoshiGraphqlQueryLocation(line, column)
