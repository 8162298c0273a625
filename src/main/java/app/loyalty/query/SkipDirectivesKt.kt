package app.loyalty.query

import app.graphql.model.GraphqlDirective

// No directives when the flag is true, otherwise a directive that skips the field.
internal fun skipIfNotTrue(value: Boolean?): List<GraphqlDirective>? =
    if (value == true) {
        // No directive, so the field is included.
        null
    } else {
        // A null flag counts as false here.
        listOf(GraphqlDirective.skipDirective(true))
    }
