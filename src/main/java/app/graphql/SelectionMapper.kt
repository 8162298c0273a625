package app.graphql

import app.container.GraphqlError
import app.container.Location

/**
 * Returns the receiver itself when it already is a SerializableSelection; otherwise copies every
 * field, converting each location as well.
 */
public fun GraphqlError.toSerializableSelection(): SerializableSelection =
    if (this is SerializableSelection) this else SerializableSelection(
        message = message,
        locations = locations.map { location -> location.toSerializableArgument() },
        path = path,
        extensions = extensions,
    )

/**
 * Returns the receiver itself when it already is a GraphqlQueryLocation; otherwise copies line and
 * column.
 */
public fun Location.toSerializableArgument(): GraphqlQueryLocation =
    if (this is GraphqlQueryLocation) this else GraphqlQueryLocation(
        line = line,
        column = column,
    )
