/*
 * Supplies the variable name desiredDensity and a definition of it with type SwiftlyImageDensity.
 * The image field in imageRefFragment takes its argument from this variable.
 */
package app.taxonomy.query

import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

fun GraphqlVariableDefinition.VariableFactory.desiredDensityName(): String {
    return "desiredDensity"
}

fun GraphqlVariableDefinition.VariableFactory.desiredDensityVariable(): GraphqlVariableDefinition {
    return typedVariable(
        name = GraphqlVariableDefinition.desiredDensityName(),
        type = GraphqlType.named("SwiftlyImageDensity")
    )
}
