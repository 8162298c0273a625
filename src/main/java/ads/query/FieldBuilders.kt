package ads.query

import app.graphql.model.Field
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirectedSelection
import app.graphql.model.GraphqlDirective

/** A field with any of alias, arguments, directives and selections, as the product builders write it. */
fun Field.Factory.field(
    alias: String? = null,
    arguments: List<GraphqlArgument>? = null,
    name: String,
    directives: List<GraphqlDirective>? = null,
    selections: List<GraphqlDirectedSelection>? = null
): Field = build(name, alias, arguments, directives, selections)

/** A leaf field. */
fun Field.Factory.scalar(name: String): Field = build(name)

/** The directives of an optional selection: none when it is included, else @skip(if: true). */
fun Field.Factory.adSelections(include: Boolean): List<GraphqlDirective>? =
    if (include) null else listOf(GraphqlDirective.skipDirective(true))
