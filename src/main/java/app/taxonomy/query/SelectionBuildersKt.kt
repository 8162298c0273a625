/*
 * Wraps the GraphQL model's factories and builders in helpers with named, defaulted parameters, so
 * taxonomy selections can be written without knowing each factory's parameter order; each helper
 * only reorders its arguments and forwards them to one model call.
 */
package app.taxonomy.query

import app.graphql.model.AdRequestConfig
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirectedSelection
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Query
import app.graphql.model.TypeCondition

/*
 * The short forms the taxonomy selections are written with, on the GraphQL model's own builders.
 */

internal fun Field2.Factory.field(
    name: String,
    alias: String? = null,
    arguments: List<GraphqlArgument>? = null,
    directives: List<GraphqlDirective>? = null,
    selectionSet: List<GraphqlDirectedSelection>? = null,
): Field2 = create(alias, arguments, name, directives, selectionSet)

/**
 * Forwards the bare name to ofName; field takes optional parts besides it.
 */
internal fun Field2.Factory.scalarField(name: String): Field2 = ofName(name)

internal fun Field2.Factory.typenameField(): Field2 = typename()

/**
 * A spread of the fragment named [name], forwarded to ofName.
 */
internal fun FragmentSpread.Factory.of(name: String): FragmentSpread = ofName(name)

/**
 * Reorders into build's (name, selectionSet, typeCondition) order, so callers pass the type
 * condition second.
 */
internal fun Fragment.FragmentBuilder.fragment(
    name: String,
    typeCondition: TypeCondition,
    selectionSet: List<GraphqlDirectedSelection>,
): Fragment = build(name, selectionSet, typeCondition)

/**
 * Takes a literal Boolean only and passes it to skipDirective.
 */
internal fun GraphqlDirective.DirectiveFactory.skip(literal: Boolean): GraphqlDirective = skipDirective(literal)

/** A query operation named [name] over [rootSelectionSet], declaring [variables]. */
internal fun Query.QueryBuilder.query(
    name: String,
    rootSelectionSet: List<GraphqlDirectedSelection>,
    variables: List<GraphqlVariableDefinition>,
): AdRequestConfig = object : AdRequestConfig, Query by build(name, variables, rootSelectionSet) {}
