package app.graphql

import app.container.GraphqlError
import app.container.Location

/**
 * Returns the receiver itself when it already is a KxsGraphqlErrorMessage; otherwise copies every
 * field, converting each location as well.
 */
public fun GraphqlError.toSerializableSelection(): KxsGraphqlErrorMessage =
    if (this is KxsGraphqlErrorMessage) this else KxsGraphqlErrorMessage(
        message = message,
        locations = locations.map { location -> location.toSerializableArgument() },
        path = path,
        extensions = extensions,
    )

/**
 * Returns the receiver itself when it already is a KxsGraphqlQueryLocation; otherwise copies line and
 * column.
 */
public fun Location.toSerializableArgument(): KxsGraphqlQueryLocation =
    if (this is KxsGraphqlQueryLocation) this else KxsGraphqlQueryLocation(
        line = line,
        column = column,
    )
